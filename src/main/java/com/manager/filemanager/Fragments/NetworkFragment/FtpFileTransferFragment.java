/*
 * Starts and stops an embedded Apache FtpServer that shares the folder given in the "path"
 * argument through a single password account, and shows its status, address and login on screen.
 * Start and stop each run on a worker thread and report back through the main-thread handler. The
 * busy flag ignores button taps while one of them is in flight, and server is non-null only while
 * this fragment holds a started server. Callbacks check binding for null because the view may be
 * destroyed while a worker runs. The server itself lives until onDestroy.
 */
package com.manager.filemanager.Fragments.NetworkFragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.manager.filemanager.R;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.databinding.FragmentFtpFileTransferBinding;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Collections;

/**
 * Serves one folder over FTP with Apache FtpServer. Settings: pref_ftp_port (int, 2121),
 * pref_ftp_host (listen address, empty = every interface), pref_ftp_user, pref_ftp_password
 * (made once when unset).
 */
public class FtpFileTransferFragment extends Fragment {
    public static final String PREF_PORT = "pref_ftp_port";
    public static final String PREF_HOST = "pref_ftp_host";
    public static final String PREF_USER = "pref_ftp_user";
    public static final String PREF_PASSWORD = "pref_ftp_password";

    FragmentFtpFileTransferBinding binding;
    FtpServer server;
    /**
     * The last values read by readSettings. updateView shows them, and each start copies them.
     */
    String path, host, user, password;
    int port;
    /**
     * True from the moment a start or stop begins until its worker posts back. Taps on the action
     * button are ignored in that time.
     */
    boolean busy;
    final Handler handler = new Handler(Looper.getMainLooper());

    public static FtpFileTransferFragment show(String startPath) {
        FtpFileTransferFragment fragment = new FtpFileTransferFragment();
        Bundle args = new Bundle();
        args.putString("path", startPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFtpFileTransferBinding.inflate(inflater, container, false);
        // The shared folder comes from the arguments set by show() and becomes the account's home
        // directory.
        path = getArguments().getString("path");
        binding.icon.setImageResource(R.drawable.ic_ftp);
        binding.action.setOnClickListener(v -> {
            if (busy) return;
            if (server == null) startServer();
            else stopServer();
        });
        // Reading the settings here makes sure a password exists before the first updateView
        // displays it.
        readSettings();
        updateView(null);
        return binding.getRoot();
    }

    private void readSettings() {
        Context c = requireContext();
        port = (Integer) PreferencesUtils.getValueFromPreference(c, Integer.class, PREF_PORT, 2121);
        host = (String) PreferencesUtils.getValueFromPreference(c, String.class, PREF_HOST, "");
        user = (String) PreferencesUtils.getValueFromPreference(c, String.class, PREF_USER, "ftp");
        password = (String) PreferencesUtils.getValueFromPreference(c, String.class, PREF_PASSWORD, "");
        if (password.isEmpty()) {
            // 64 random bits written in base 36, at most 13 characters. The value is saved, so the
            // same password is shown and used until the preference is cleared.
            password = new BigInteger(64, new SecureRandom()).toString(36);
            PreferencesUtils.saveToPreference(c, PREF_PASSWORD, password);
        }
    }

    private void startServer() {
        // Settings are re-read on each start, so preference changes made since the view opened
        // take effect.
        readSettings();
        busy = true;
        binding.status.setText(R.string.ftp_status_starting);
        // Copied into finals so the worker uses one consistent set of values even if the fields
        // change meanwhile.
        final String h = host, u = user, p = password, dir = path;
        final int po = port;
        new Thread(() -> {
            FtpServer s = null;
            String error = null;
            try {
                FtpServerFactory factory = new FtpServerFactory();
                ListenerFactory listener = new ListenerFactory();
                listener.setPort(po);
                // An empty host leaves the address unset, so the listener binds every interface.
                if (!h.isEmpty()) listener.setServerAddress(h);
                factory.addListener("default", listener.createListener());
                BaseUser account = new BaseUser();
                account.setName(u);
                account.setPassword(p);
                account.setHomeDirectory(dir);
                // WritePermission gives the account write access, not only read access.
                account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
                factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
                // Registers the single account. Logins use its name and password.
                factory.getUserManager().save(account);
                s = factory.createServer();
                // start() binds the port, so a port in use or a bad host lands in the catch with
                // its message.
                s.start();
            } catch (Exception e) {
                s = null;
                // String.valueOf turns a null message into the text "null" instead of null, which
                // updateView would otherwise read as success.
                error = String.valueOf(e.getMessage());
            }
            final FtpServer started = s;
            final String err = error;
            handler.post(() -> {
                busy = false;
                // If the view was destroyed meanwhile, the newly started server is stopped at once
                // rather than kept.
                server = binding != null ? started : null;
                if (binding != null) updateView(err);
                else if (started != null) started.stop();
            });
        }).start();
    }

    private void stopServer() {
        final FtpServer s = server;
        // Cleared before stopping, so a tap during the stop cannot reach this server again, and
        // the view reports it stopped.
        server = null;
        busy = true;
        new Thread(() -> {
            // Runs on the worker, like the start, keeping the main thread free. busy blocks taps
            // until the worker posts back.
            s.stop();
            handler.post(() -> {
                busy = false;
                if (binding != null) updateView(null);
            });
        }).start();
    }

    private void updateView(String error) {
        boolean running = server != null;
        binding.status.setText(error != null ? getString(R.string.ftp_status_failed, error)
                : getString(running ? R.string.ftp_status_running : R.string.ftp_status_stopped));
        binding.action.setText(running ? R.string.ftp_stop : R.string.lbl_ftp_start);
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The warning shows when there is no connected active network. The server state is not
        // affected.
        binding.warning.setText(info != null && info.isConnected() ? "" : getString(R.string.ftp_no_network));
        // With no host set, the device's own IPv4 address is shown, since the server then listens
        // on every interface.
        binding.address.setText(getString(R.string.ftp_address, host.isEmpty() ? deviceAddress() : host, port));
        binding.username.setText(getString(R.string.ftp_username, user));
        binding.password.setText(getString(R.string.ftp_password, password));
        binding.path.setText(getString(R.string.ftp_path, path));
    }

    /** The first IPv4 address of an up, non-loopback interface. */
    static String deviceAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Skips interfaces that are down or loopback, and within each interface skips
                // addresses that are not IPv4.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address) return a.getHostAddress();
            }
        } catch (Exception ignored) {
        }
        // Loopback fallback for when no interface qualifies or the enumeration throws.
        return "127.0.0.1";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that pending worker callbacks skip view updates. The server keeps running as
        // long as the fragment lives.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The server is stopped here, on the main thread, when the fragment is destroyed.
        if (server != null) server.stop();
        server = null;
    }
}
