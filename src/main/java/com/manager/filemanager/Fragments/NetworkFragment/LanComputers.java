/*
 * Scans a range of IPv4 addresses for hosts that accept a TCP connection on port 445 and lists
 * each one with its resolved name. scan takes the range from the preference or the Wi-Fi subnet,
 * turns both ends into numbers with toLong, and hands each address to a pool of 32 worker threads.
 * Hits are posted to the main thread and inserted in address order into computers, which the
 * adapter reads through its Rows callbacks. scanId ties each posted result to the scan that made
 * it, so a rescan or onDestroyView makes older results drop. Tapping a row opens the connection
 * screen for that address.
 */
package com.manager.filemanager.Fragments.NetworkFragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Fragments.CreateConnectionFragment;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.PreferencesUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Lists the computers that answer on the SMB port (445) in the address range of the setting
 * pref_lan_range ("a.b.c.d-a.b.c.e" or one address; default: the Wi-Fi subnet, none without a
 * Wi-Fi address). A tap opens CreateConnectionFragment on that computer.
 */
public class LanComputers extends Fragment {
    public static final String PREF_RANGE = "pref_lan_range";
    static final int SMB_PORT = 445;

    TextView status;
    /**
     * Kept sorted by numeric address, and changed only on the main thread by the tasks that scan
     * posts.
     */
    final ArrayList<String[]> computers = new ArrayList<>(); // {ip, name}
    NetworkListAdapter adapter;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Number of the latest scan; a posted result whose captured id differs is discarded.
     */
    int scanId;

    /** jcifs settings, before any of its classes load: DNS only, no broadcast off this machine. */
    public static synchronized void setUpJcifs() {
        jcifs.Config.setProperty("jcifs.resolveOrder", "DNS");
        jcifs.Config.setProperty("jcifs.netbios.baddr", "127.255.255.255");
        jcifs.Config.setProperty("jcifs.smb.client.dfs.disabled", "true");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation; a repeat call sets the same values again.
        setUpJcifs();
        View v = inflater.inflate(R.layout.fragment_lan_computers, container, false);
        status = v.findViewById(R.id.lanStatus);
        RecyclerView list = v.findViewById(R.id.lanList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NetworkListAdapter(new NetworkListAdapter.Rows() {
            public int count() { return computers.size(); }
            public void bind(int position, NetworkListAdapter.Holder h) {
                h.icon.setImageResource(R.drawable.ic_computer);
                h.name.setText(computers.get(position)[1]);
                h.detail.setText(computers.get(position)[0]);
                h.check.setVisibility(View.GONE);
            }
            public void click(int position) { open(computers.get(position)[0]); }
        });
        list.setAdapter(adapter);
        v.findViewById(R.id.lanRescan).setOnClickListener(x -> scan());
        scan();
        return v;
    }

    void open(String ip) {
        // Replaces whatever fills this fragment's parent container with the connection screen and
        // adds the change to the back stack, so back returns to the list; getView must be non-null
        // here.
        getParentFragmentManager().beginTransaction()
                .replace(((View) getView().getParent()).getId(), CreateConnectionFragment.newInstance(ip))
                .addToBackStack(null).commit();
    }

    /** The setting, or the Wi-Fi subnet ("" when this device has no Wi-Fi address). */
    static String range(Context c) {
        String range = (String) PreferencesUtils.getValueFromPreference(c, String.class, PREF_RANGE, "");
        if (!range.isEmpty()) return range;
        WifiManager wifi = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress packs the address low byte first, and 0 means this device has no Wi-Fi
        // address.
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) return "";
        String net = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
        return net + "1-" + net + "254";
    }

    static long toLong(String ip) {
        long n = 0;
        for (String part : ip.trim().split("\\.")) n = n * 256 + Integer.parseInt(part);
        return n;
    }

    static String toIp(long n) {
        return (n >> 24 & 0xff) + "." + (n >> 16 & 0xff) + "." + (n >> 8 & 0xff) + "." + (n & 0xff);
    }

    void scan() {
        // The new id is taken first, so any result still on its way from an earlier scan fails the
        // id check.
        final int id = ++scanId;
        computers.clear();
        adapter.notifyDataSetChanged();
        final String range = range(requireContext());
        if (range.isEmpty()) {
            status.setText(R.string.lan_no_range);
            return;
        }
        status.setText(getString(R.string.lan_scanning, range));
        String[] ends = range.split("-");
        // A single address splits into one part, so first equals last; if first is above last, the
        // loop runs no times and zero computers are reported.
        final long first = toLong(ends[0]), last = toLong(ends[ends.length - 1]);
        new Thread(() -> {
            // Up to 32 probes run at once; this outer thread only queues them and then waits.
            ExecutorService pool = Executors.newFixedThreadPool(32);
            for (long n = first; n <= last; n++) {
                final String ip = toIp(n);
                pool.execute(() -> {
                    try (Socket s = new Socket()) {
                        // 700 ms timeout; any failure, whether refused or timed out, skips the
                        // address.
                        s.connect(new InetSocketAddress(ip, SMB_PORT), 700);
                    } catch (Exception e) {
                        return;
                    }
                    String name;
                    try {
                        // Reverse lookup; an exception falls back to showing the address itself.
                        name = InetAddress.getByName(ip).getHostName();
                    } catch (Exception e) {
                        name = ip;
                    }
                    final String[] found = {ip, name};
                    handler.post(() -> {
                        if (id != scanId) return;
                        // Drops results of a superseded scan or a destroyed view, then walks to
                        // the first entry with a higher address so the list stays ordered, e.g. .7
                        // goes between .5 and .9.
                        int at = 0;
                        while (at < computers.size() && toLong(computers.get(at)[0]) < toLong(ip)) at++;
                        computers.add(at, found);
                        adapter.notifyItemInserted(at);
                    });
                });
            }
            pool.shutdown();
            try {
                // Waits at most five minutes for the probes, then posts the count even if some are
                // still running.
                pool.awaitTermination(5, TimeUnit.MINUTES);
            } catch (InterruptedException ignored) {
            }
            handler.post(() -> {
                // status is null once the view is gone, and onDestroyView also bumps scanId.
                if (id == scanId && status != null) status.setText(getString(R.string.lan_found, computers.size()));
            });
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Invalidates the running scan, so its posted tasks skip the adapter and status of the
        // destroyed view.
        scanId++;
        status = null;
    }
}
