/*
 * Exercises the FTP server and the LAN (SMB) browser through real loopback sockets. The FTP test
 * points the server preferences at a fresh folder and a free port, starts the server from its
 * activity and talks to it with a commons-net FTPClient. The LAN tests start a real smbd on port
 * 445 from a throwaway config in a temp folder, browse it in NetworkLANActivity and remove
 * everything in finally. drawer() reaches each activity as the drawer does, and row() and waitFor
 * poll the screen while background work runs, moving the looper with Launch.passTime.
 */
package com.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Fragments.DialogDirectory.InternalStorageDialogTabFragment;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.activity.NetworkFTPActivity;
import com.manager.filemanager.activity.NetworkLANActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J18 FTP and J19 LAN, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkTest {
    /** Taps the drawer entry at the given flat position and returns the intent it starts. */
    private static Intent drawer(int position) throws Exception {
        // Splash runs first, and time passes, before MainActivity is built on its own.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView nav = m.findViewById(R.id.navigationList);
        // A fixed measure and layout binds the drawer rows; findViewHolderForAdapterPosition
        // returns null for a position that was not laid out.
        nav.measure(800, 1920); nav.layout(0, 0, 800, 1920);
        nav.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(m).getNextStartedActivity();
    }

    /**
     * Returns the text after the first ": ", e.g. "User: abc" gives "abc"; text without ": " loses
     * only its first character, since indexOf gives -1.
     */
    private static String value(Activity a, int id) {
        String s = ((TextView) a.findViewById(id)).getText().toString();
        return s.substring(s.indexOf(": ") + 2);
    }

    /**
     * Polls until the status matches, then asserts again so a timeout reports the expected and the
     * actual text.
     */
    private static void waitFor(Activity a, String status) throws Exception {
        Screens.runUntil(() -> ((TextView) a.findViewById(R.id.status)).getText().toString().equals(status));
        assertEquals(status, ((TextView) a.findViewById(R.id.status)).getText().toString());
    }

    @Test public void ftpServesFolder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "served");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, "hello.txt"))) { o.write("hi".getBytes()); }
        int port;
        // Binding port 0 gets a free port from the system, and the socket closes at the end of the
        // try so the FTP server can bind that port.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Preferences are saved before the activity is built, so it reads this folder, port and
        // host.
        PreferencesUtils.saveToPreference(app, "pref_ftp_path", dir.getPath());
        PreferencesUtils.saveToPreference(app, "pref_ftp_port", port);
        PreferencesUtils.saveToPreference(app, "pref_ftp_host", "127.0.0.1");

        Intent intent = drawer(3);
        assertEquals(NetworkFTPActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(NetworkFTPActivity.class, intent).setup().get();
        // The address shown is built from the saved host and port.
        assertEquals("ftp://127.0.0.1:" + port, value(a, R.id.address));
        a.findViewById(R.id.action).performClick();
        waitFor(a, a.getString(R.string.ftp_status_running));

        FTPClient ftp = new FTPClient();
        ftp.connect("127.0.0.1", port);
        // Logs in with the username and password the activity displays.
        assertTrue(ftp.login(value(a, R.id.username), value(a, R.id.password)));
        // Passive mode makes the client open the data connection, which a listing and an upload
        // need.
        ftp.enterLocalPassiveMode();
        assertTrue(Arrays.asList(ftp.listNames()).contains("hello.txt"));
        assertTrue(ftp.storeFile("up.txt", new ByteArrayInputStream("uploaded".getBytes())));
        ftp.logout();
        ftp.disconnect();
        // The upload must land in the served folder with its exact contents.
        assertEquals("uploaded", new String(Files.readAllBytes(new File(dir, "up.txt").toPath())));

        a.findViewById(R.id.action).performClick();
        waitFor(a, a.getString(R.string.ftp_status_stopped));
        // After stopping, a connect must throw ConnectException; fail() is reached only if the
        // connect succeeds, and its AssertionError is not caught below.
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
            fail("server still listening");
        } catch (java.net.ConnectException expected) {
        }
    }

    /** The names shown in the list, laid out so every row is bound. */
    private static RecyclerView rows(Activity a, int id) {
        // A 1080×1920 layout binds every row that fits, so callers can read the children.
        RecyclerView rv = a.findViewById(id);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Up to 80 rounds, each laying the list out, matching the name or the detail text, then
     * sleeping 100 ms and moving the looper 250 ms; throws naming the row if none appears.
     */
    private static android.view.View row(Activity a, int id, String name) throws Exception {
        for (int i = 0; i < 80; i++) {
            RecyclerView rv = rows(a, id);
            for (int c = 0; c < rv.getChildCount(); c++) {
                android.view.View v = rv.getChildAt(c);
                if (name.equals(((TextView) v.findViewById(R.id.networkName)).getText().toString())
                        || name.equals(((TextView) v.findViewById(R.id.networkDetail)).getText().toString())) return v;
            }
            Thread.sleep(100);
            Launch.passTime(250);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Any failure within the 500 ms connect timeout counts as not listening.
     */
    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Debian's smbd on loopback only, SMB1 allowed, a writable guest share, all its state under base. */
    private static Process startSamba(File base, File share) throws Exception {
        // Port 445 must be free first, so a server left running elsewhere is not mistaken for the
        // one started here.
        assertFalse("port 445 is already taken on this machine", listening(445));
        StringBuilder conf = new StringBuilder("[global]\nserver role = standalone server\nserver min protocol = NT1\n"
                + "interfaces = lo\nbind interfaces only = yes\ndisable netbios = yes\nsmb ports = 445\n"
                + "rpc start on demand helpers = no\nmap to guest = Bad User\nload printers = no\n"
                + "printcap name = /dev/null\ndisable spoolss = yes\nusershare max shares = 0\n");
        // Each directory setting gets its own folder under base, the name's spaces turned to
        // underscores, e.g. "private dir" becomes base/private_dir, which the passdb path below
        // relies on.
        for (String d : new String[]{"pid directory", "lock directory", "state directory", "cache directory",
                "private dir", "ncalrpc dir", "binddns dir"}) {
            File f = new File(base, d.replace(' ', '_'));
            f.mkdirs();
            conf.append(d).append(" = ").append(f).append('\n');
        }
        conf.append("log file = ").append(new File(base, "log.smbd")).append('\n')
                .append("passdb backend = tdbsam:").append(new File(base, "private_dir/passdb.tdb")).append('\n')
                .append("[share]\npath = ").append(share).append("\nguest ok = yes\nread only = no\n");
        File file = new File(base, "smb.conf");
        Files.write(file.toPath(), conf.toString().getBytes());
        // Uses /usr/sbin/smbd when present, else whatever smbd is on the PATH.
        String smbd = new File("/usr/sbin/smbd").exists() ? "/usr/sbin/smbd" : "smbd";
        // Run in the foreground so this Process is the server itself and destroy() stops it; all
        // output goes to smbd.out under base.
        Process p = new ProcessBuilder(smbd, "--foreground", "-s", file.getPath())
                .redirectErrorStream(true).redirectOutput(new File(base, "smbd.out")).start();
        // Waits up to 100 × 100 ms = 10 s for the port to open.
        for (int i = 0; i < 100 && !listening(445); i++) Thread.sleep(100);
        assertTrue("smbd did not start, see " + base, listening(445));
        return p;
    }

    @Test public void lanBrowsesAndCopies() throws Exception {
        File base = Files.createTempDirectory("samba").toFile(), share = new File(base, "share");
        share.mkdirs();
        // Lets every user traverse base and write to the share, which the guest share's uploads
        // need.
        base.setExecutable(true, false);
        share.setWritable(true, false);
        Files.write(new File(share, "remote.txt").toPath(), "from the share".getBytes());
        Process smbd = startSamba(base, share);
        try {
            // A range of only loopback makes the scan list just this machine.
            PreferencesUtils.saveToPreference(RuntimeEnvironment.getApplication(), "pref_lan_range", "127.0.0.1");
            Intent intent = drawer(4);
            assertEquals(NetworkLANActivity.class.getName(), intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(NetworkLANActivity.class, intent).setup().get();
            // Host row, then the share, then the remote.txt row, re-read for up to 40 rounds until
            // its check box shows so the click selects it.
            row(a, R.id.lanList, "127.0.0.1").performClick();
            Launch.passTime(250);
            row(a, R.id.connList, "share").performClick();
            android.view.View file = row(a, R.id.connList, "remote.txt");
            for (int i = 0; i < 40 && file.findViewById(R.id.networkCheck).getVisibility() != android.view.View.VISIBLE; i++) {
                Launch.passTime(250);
                file = row(a, R.id.connList, "remote.txt");
            }
            file.performClick();
            a.findViewById(R.id.connCopy).performClick();
            Launch.passTime(500);
            // The copy goes to the current folder of the internal-storage picker's file manager.
            File copied = new File(InternalStorageDialogTabFragment.mFileMag.getCurrentDir(), "remote.txt");
            androidx.fragment.app.Fragment conn = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frameLayoutLAN);
            // Confirms the paste in the path dialog that the LAN fragment shows under this tag.
            conn.getChildFragmentManager().findFragmentByTag("SelectExtractPathDialog").getView().findViewById(R.id.dialog_paste).performClick();
            // Runs the copy service the paste started; the loop then waits until the copy has its
            // full length.
            Launch.runStartedServices();
            Screens.runUntil(() -> copied.length() == "from the share".length());
            assertEquals("from the share", new String(Files.readAllBytes(copied.toPath())));
            // and back: the storage browser's selection pasted into the share
            File local = new File(copied.getParentFile(), "local.txt");
            Files.write(local.toPath(), "from the device".getBytes());
            // Upload reads the storage browser's static selection, so the local file is put there
            // directly.
            StorageFragmentMain.mMultiSelectData = new java.util.ArrayList<>(Arrays.asList(local.getPath()));
            a.findViewById(R.id.connUpload).performClick();
            Launch.runStartedServices();
            // Waits for the uploaded file to appear in the share listing.
            row(a, R.id.connList, "local.txt");
            File uploaded = new File(share, "local.txt");
            Screens.runUntil(() -> uploaded.length() == "from the device".length());
            assertEquals("from the device", new String(Files.readAllBytes(uploaded.toPath())));
        } finally {
            // Stops smbd and waits for it, then deletes base deepest path first, since reverse
            // order lists children before their folders.
            smbd.destroy();
            smbd.waitFor();
            try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(base.toPath())) {
                all.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    /**
     * Adds a Samba user for the current account with a password fed on stdin; the exit code must
     * be 0 before logging in with a wrong password.
     */
    @Test public void lanWrongPasswordShowsTheFailure() throws Exception {
        File base = Files.createTempDirectory("samba").toFile(), share = new File(base, "share");
        share.mkdirs();
        base.setExecutable(true, false);
        Process smbd = startSamba(base, share);
        try {
            String user = System.getProperty("user.name");
            Process add = new ProcessBuilder("smbpasswd", "-c", new File(base, "smb.conf").getPath(), "-a", "-s", user).start();
            add.getOutputStream().write("right-secret\nright-secret\n".getBytes());
            add.getOutputStream().close();
            assertEquals(0, add.waitFor());
            PreferencesUtils.saveToPreference(RuntimeEnvironment.getApplication(), "pref_lan_range", "127.0.0.1");
            // Built directly rather than through the drawer; the saved range still applies.
            Activity a = Robolectric.buildActivity(NetworkLANActivity.class).setup().get();
            row(a, R.id.lanList, "127.0.0.1").performClick();
            Launch.passTime(250);
            // the guest listing first, its rows read to the end (none left reading when smbd stops)
            Screens.runUntil(() -> !((TextView) row(a, R.id.connList, "share").findViewById(R.id.networkDetail)).getText().toString().isEmpty());
            ((TextView) a.findViewById(R.id.connUser)).setText(user);
            ((TextView) a.findViewById(R.id.connPassword)).setText("wrong-secret");
            a.findViewById(R.id.connConnect).performClick();
            // The expected error carries the share URL, and the shown text must not contain the
            // typed password.
            String shown = a.getString(R.string.lan_login_error, "smb://127.0.0.1/");
            Screens.runUntil(() -> ((TextView) a.findViewById(R.id.connEmpty)).getText().toString().equals(shown));
            assertFalse(((TextView) a.findViewById(R.id.connEmpty)).getText().toString().contains("wrong-secret"));
        } finally {
            smbd.destroy();
            smbd.waitFor();
            try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(base.toPath())) {
                all.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }
}
