// The host's part: the start command's runner. Does what the device does when the user taps the
// app's icon: starts the manifest's launcher activity under Robolectric, lets time pass, starts
// each activity and service the app starts, answers the permission prompt with "allow", then
// prints the texts shown on the screen reached and saves a PNG of it (target/start.png).
// Run: mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
package com.manager.filemanager.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MediaStoreProvider.install();
        MediaPlayerHost.install();
        readyNativeGraphics();
        ActivityController<? extends Activity> screen = follow(launcherIntent());
        Activity activity = screen.get();
        System.out.println("Screen reached: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println("  [dialog] " + text);
        }
        File png = new File("target/start.png");
        savePng(activity.getWindow().getDecorView(), png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Readies native graphics on the calling thread: their JNI constants are set up once, by the
     * first thread that copies a buffer or decodes a file, and two background threads (decoders)
     * doing that at once can abort the JVM ("JniConstants: Class not found: java/nio/FloatBuffer").
     */
    public static void readyNativeGraphics() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    /** The manifest's MAIN/LAUNCHER activity, resolved through the PackageManager. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        return intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Starts the intent's activity, then, until the app starts nothing more: lets time pass, runs
     * the services it starts, answers permission prompts with allow, starts the next activity
     * (pausing and stopping the one below) and, when the top one finishes, destroys it and brings
     * back the one below. Returns the activity on top at the end.
     */
    public static ActivityController<? extends Activity> follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(start(intent));
        for (int round = 0; round < 50; round++) {
            passTime(5000);
            runStartedServices();
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next == null) {
                if (!stack.peek().get().isFinishing() || stack.size() == 1) break;
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                continue;
            }
            if (PermissionHost.isPrompt(next.intent)) {
                PermissionHost.allow(stack.peek().get());
                continue;
            }
            Intent target = resolve(next.intent);
            if (target == null) {
                if (PermissionHost.isAccessSettings(next.intent)) {
                    PermissionHost.allowInSettings(stack.peek(), next.intent, next.requestCode);
                } else {
                    System.out.println("Not an activity of the app, left alone: " + next.intent);
                }
                continue;
            }
            ActivityController<? extends Activity> previous = stack.peek();
            previous.pause();
            stack.push(start(target));
            if (previous.get().isFinishing()) {
                stack.remove(previous);
                previous.stop().destroy();
            } else {
                previous.stop();
            }
        }
        return stack.peek();
    }

    /** The intent with the app's own activity set as its component, or null when none of the app's activities takes it. */
    static Intent resolve(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null) return null;
            intent = new Intent(intent).setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        return intent.getComponent().getPackageName().equals(app.getPackageName()) ? intent : null;
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Advances the main looper's clock by the given time in small steps, letting background work post back. */
    public static void passTime(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 250) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(250));
        }
    }

    /** Creates and starts each service of the app that the app asked to start. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        int id = 0;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) continue;
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, ++id);
        }
    }

    /** The texts of the TextViews (buttons, edit boxes included) that are shown, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text == null || text.length() == 0) text = ((TextView) v).getHint();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the view into a bitmap of its size and writes it as a PNG. */
    public static void savePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
