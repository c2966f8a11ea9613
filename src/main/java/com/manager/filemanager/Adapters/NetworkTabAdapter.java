/*
 * Feeds a tab pager with two network screens: a LAN computers list at position 0, and an FTP
 * transfer screen rooted at the external storage directory at position 1.
 */
package com.manager.filemanager.Adapters;

import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.manager.filemanager.Fragments.NetworkFragment.FtpFileTransferFragment;
import com.manager.filemanager.Fragments.NetworkFragment.LanComputers;

public class NetworkTabAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public NetworkTabAdapter(FragmentManager fm, int numberOfTabsArg) {
        super ( fm );
        this.tabCount = numberOfTabsArg;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 build a fragment; any other position falls through to null.
        switch (position) {
            case 0:
                return new LanComputers ();
            case 1:
                return FtpFileTransferFragment.show ( Environment.getExternalStorageDirectory ().toString () );

        }
        return null;
    }

    @Override
    public int getCount() {
        // The caller sets this count in the constructor, and it is not checked against the switch
        // cases above.
        return tabCount;
    }
}
