/*
 * Shows the LAN screen: a toolbar titled LAN with an up button and a LanComputers fragment placed
 * in frameLayoutLAN, with the up button routed to onBackPressed.
 */
package com.manager.filemanager.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.manager.filemanager.Fragments.NetworkFragment.LanComputers;
import com.manager.filemanager.R;
import com.manager.filemanager.databinding.ActivityNetworkLanBinding;

public class NetworkLANActivity extends BaseActivity {

  ActivityNetworkLanBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_network_lan);

    binding.toolbar.setTitle("LAN");
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    initView();
  }
  private void initView() {
    // A new fragment is created on each onCreate, and replace swaps out whatever the container
    // held, so after recreation the container holds a single LanComputers.
    LanComputers lanComputers = new LanComputers();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.frameLayoutLAN, lanComputers);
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
