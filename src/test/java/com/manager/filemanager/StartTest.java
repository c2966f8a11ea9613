/*
 * Launch-path tests. They cover the language picker on a first launch, with or without all-files
 * access, and going straight to MainActivity once a language is stored. They also cover a splash
 * paused past its delay, the permission screen's two buttons, and the drawer's theme switch and
 * About screen. Most tests start from the launcher intent and follow the started activities
 * through Launch.follow. Others build single activities after splashShown. spanish resolves a
 * string under an "es" configuration and asserts it differs from English, so the Spanish checks
 * cannot pass on untranslated text.
 */
package com.manager.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.activity.AboutActivity;
import com.manager.filemanager.activity.LanguageActivity;
import com.manager.filemanager.activity.PermissionActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import java.util.Locale;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J1-J4, J8: the launch, permission screen, language picker, drawer and About. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
    @Test public void freshLaunch() throws Exception {
        MediaStoreProvider.install();
        // Starts from the launcher intent with no language stored, which must land on the language
        // picker.
        ActivityController<? extends Activity> c = Launch.follow(Launch.launcherIntent());
        assertTrue(c.get() instanceof LanguageActivity);
        // pick English and confirm
        RecyclerView rv = c.get().findViewById(R.id.recycleLanguage);
        // Raw ints are passed as measure specs. Their mode bits are zero (UNSPECIFIED), so they
        // only lay the list out enough for findViewHolderForAdapterPosition to return row holders.
        rv.measure(1080, 1920); rv.layout(0,0,1080,1920);
        // Row 1 is the one whose selection the assertion below requires to store "en".
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_selectLanguage).performClick();
        c.get().findViewById(R.id.iv_mark_language).performClick();
        assertEquals("en", PreferencesUtils.getLang(c.get()));
        // The picker starts MainActivity through the application, so the intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The string as an "es" configuration resolves it, checked to differ from the English one. */
    private static String spanish(int id) {
        Context app = RuntimeEnvironment.getApplication();
        // Copies the current configuration, so only the locale changes.
        Configuration es = new Configuration(app.getResources().getConfiguration());
        es.setLocale(new Locale("es"));
        // en is copied from es, so the two configurations differ only in locale and the
        // assertNotEquals compares just the translation.
        Configuration en = new Configuration(es);
        en.setLocale(Locale.ENGLISH);
        String text = app.createConfigurationContext(es).getString(id);
        assertNotEquals(app.createConfigurationContext(en).getString(id), text);
        return text;
    }

    @Test public void pickSpanish() throws Exception {
        MediaStoreProvider.install();
        ActivityController<? extends Activity> c = Launch.follow(Launch.launcherIntent());
        RecyclerView rv = c.get().findViewById(R.id.recycleLanguage);
        Screens.layout(rv);
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        // Before clicking, the test checks that row 2 is labeled Spanish, so it does not rely on
        // list order alone.
        assertTrue(Launch.texts(row).contains("Spanish"));
        row.findViewById(R.id.rb_selectLanguage).performClick();
        c.get().findViewById(R.id.iv_mark_language).performClick();
        Activity m = Launch.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        // MainActivity's window shows the Spanish images title, so the choice applied on the first
        // screen after the picker.
        assertTrue(Launch.texts(m.getWindow().getDecorView()).contains(spanish(R.string.title_images)));
        // the device turns: the system's (English) configuration comes back; then the drawer's About
        RuntimeEnvironment.setQualifiers("+land");
        RecyclerView nav = m.findViewById(R.id.navigationList);
        Screens.layout(nav);
        // Row 2 of the drawer is the About entry, as the instanceof check below confirms.
        nav.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity about = Launch.follow(shadowOf(m).getNextStartedActivity()).get();
        assertTrue(about instanceof AboutActivity);
        // After the qualifier change, About still shows Spanish, so the stored language wins over
        // the system configuration.
        assertTrue(Launch.texts(about.getWindow().getDecorView()).contains(spanish(R.string.about)));
    }

    @Test public void freshLaunchNoAllFiles() throws Exception {
        PermissionHost.revokeAllFilesAccess();
        ActivityController<? extends Activity> c = Launch.follow(Launch.launcherIntent());
        // Even without all-files access, a first launch still reaches the language picker.
        assertTrue(c.get() instanceof LanguageActivity);
    }

    @Test public void secondLaunch() throws Exception {
        PermissionHost.revokeAllFilesAccess();
        PermissionHost.grantStorage();
        // A stored language marks this as a later launch. With storage granted, the flow skips the
        // picker.
        PreferencesUtils.setLang(RuntimeEnvironment.getApplication(), "es");
        ActivityController<? extends Activity> c = Launch.follow(Launch.launcherIntent());
        assertTrue(c.get() instanceof MainActivity);
        // MainActivity shows the stored Spanish without the picker being shown again.
        assertTrue(Launch.texts(c.get().getWindow().getDecorView()).contains(spanish(R.string.title_images)));
    }

    @Test public void splashPausedAndResumed() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.pause();
        // 3000 ms pass while the splash is paused. The flow moves on only after resume, which is
        // checked by the prompt intent found next.
        Launch.passTime(3000);
        c.resume();
        assertTrue(PermissionHost.isPrompt(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        PermissionHost.allow(c.get());
        Launch.passTime(1000);
        // Allowing the prompt, then passing 1000 ms, starts the language picker.
        assertEquals(LanguageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was queued, so the paused wait did not start the next screen twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The splash has fetched the ad ids that every later screen reads. */
    private static void splashShown() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
    }

    @Test public void permissionNotNow() throws Exception {
        PermissionHost.revokeAllFilesAccess();
        splashShown();
        ActivityController<PermissionActivity> c = Robolectric.buildActivity(PermissionActivity.class).setup();
        c.get().findViewById(R.id.actionNotNow).performClick();
        // "Not now" simply finishes the permission screen.
        assertTrue(c.get().isFinishing());
    }

    @Test public void permissionAllow() throws Exception {
        PermissionHost.revokeAllFilesAccess();
        splashShown();
        ActivityController<PermissionActivity> c = Robolectric.buildActivity(PermissionActivity.class).setup();
        c.get().findViewById(R.id.actionAllow).performClick();
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(PermissionHost.isPrompt(prompt));
        PermissionHost.allow(c.get());
        // After the runtime prompt is allowed, the screen opens settings for a result. Its intent
        // and request code are passed back through allowInSettings.
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        PermissionHost.allowInSettings(c, settings.intent, settings.requestCode);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // With access granted in settings, the screen starts the language picker and finishes
        // itself.
        assertTrue(c.get().isFinishing());
    }

    @Test public void drawerThemeAndAbout() throws Exception {
        splashShown();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView nav = c.get().findViewById(R.id.navigationList);
        // An 800 px-wide layout makes the drawer rows children, so view holders exist for the
        // clicks.
        nav.measure(800, 1920); nav.layout(0,0,800,1920);
        // Drawer row 1 switches the theme. The assertion reads the dark_theme preference, with
        // false as the default when unset.
        nav.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue((Boolean) PreferencesUtils.getValueFromPreference(c.get(), Boolean.class, "dark_theme", false));
        // The activity is recreated, and the next lines take the new instance from the controller
        // and look its views up again, since the old references belong to the destroyed activity.
        c.recreate();
        MainActivity m = c.get();
        nav = m.findViewById(R.id.navigationList);
        nav.measure(800, 1920); nav.layout(0,0,800,1920);
        nav.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent about = shadowOf(m).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About screen shows this exact version label.
        assertEquals("Version 4.4", ((TextView) a.findViewById(R.id.versionName)).getText().toString());
    }
}
