#!/usr/bin/env bash
# Maven's generate-sources step: puts the AARs' classes in target/classes, compiles src/main/res
# and the AARs' res with Debian's aapt2 into target/res.ap_, writes the R classes (the app's, and
# each library package's from its R.txt, pointing at the app's ids) and Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.manager.filemanager
GEN=$T/generated-sources/r

# AARs: classes, test-only classes and compiled res, redone when the AAR set changes
if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aars $T/test-aars -newer $T/aar/.done -name '*.aar')" ]; then
  rm -rf $T/aar $T/test-libs && mkdir -p $T/aar $T/classes $T/test-libs
  for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then $AAPT2 compile --dir "$d/res" -o "$d.zip"; fi
  done
  for a in $T/test-aars/*.aar; do
    unzip -p "$a" classes.jar > $T/aar/test.jar && unzip -qo $T/aar/test.jar -d $T/test-libs -x 'META-INF/*'
  done
  touch $T/aar/.done
fi

# the committed androidx.cardview R keeps its ids
awk '/static final class/ {type=$5} type == "styleable" {next} /static final int [A-Za-z_]+ = [0-9]+;/ {
       name=$5; if (type == "style") gsub("_", ".", name)
       printf "'$APP':%s/%s = 0x%08x\n", type, name, $7 }' src/main/java/androidx/cardview/R.java > $T/aar/stable-ids.txt

rm -rf $GEN $T/flat && mkdir -p $GEN $T/flat
$AAPT2 compile --dir src/main/res -o $T/flat/app.zip
libs=()
for z in $T/aar/*.zip; do libs+=(-R "$z"); done
$AAPT2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $T/flat/app.zip \
  --auto-add-overlay --stable-ids $T/aar/stable-ids.txt --java $GEN -o $T/res.ap_

# each library's R names the app's ids (androidx.cardview's R is committed)
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ "$pkg" != $APP ] || continue
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" -v app="$APP" '
    FNR == NR { if ($4 == "class") t = $5; else if (match($0, /[A-Za-z0-9_]+=/)) have[t "." substr($0, RSTART, RLENGTH - 1)]; next }
    !(($2 "." $3) in have) { next }
    { t = $2; if (!(t in body)) order[++k] = t
      body[t] = body[t] "    public static final " $1 " " $3 " = " app ".R." t "." $3 ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= k; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
          print "}" }' $GEN/${APP//.//}/R.java "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done

mkdir -p $T/classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/res.ap_" $APP > $T/classes/com/android/tools/test_config.properties
