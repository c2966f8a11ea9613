/*
 * Shows an FTP file transfer screen: a toolbar titled FTP with an up button, plus an
 * FtpFileTransferFragment placed in frameLayoutLAN with a root path taken from preferences. The up
 * button is routed to onBackPressed.
 */
package com.manager.filemanager.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.manager.filemanager.Fragments.NetworkFragment.FtpFileTransferFragment;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.databinding.ActivityNetworkFtpBinding;

public class NetworkFTPActivity extends BaseActivity {

  ActivityNetworkFtpBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_network_ftp);

    binding.toolbar.setTitle("FTP");
    setSupportActionBar(binding.toolbar);
    // setSupportActionBar has just run, so getSupportActionBar is non-null here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    initView();
  }
  private void initView() {
    // The fallback applies only when the key is missing; a stored empty string comes back
    // unchanged, so the check below also maps it to the external storage root.
    String ftpPath = (String) PreferencesUtils.getValueFromPreference(this, String.class, "pref_ftp_path", Environment.getExternalStorageDirectory().toString());
    if (ftpPath.isEmpty())
      ftpPath = Environment.getExternalStorageDirectory().toString();

    FtpFileTransferFragment ftpFileTransferFragment = FtpFileTransferFragment.show(ftpPath);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.frameLayoutLAN,ftpFileTransferFragment);
    transaction.commit();

  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
