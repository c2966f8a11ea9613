package com.manager.filemanager.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.manager.filemanager.R;

/**
 * Exit prompt shown on back from the home screen while a native ad is loaded: the ad, then
 * "Exit" (closes the app's task) and "Cancel".
 */
public class ExitDialogNative extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit_native, container, false);
        AdvertiseHandler.getInstance(requireActivity()).finalLoadNativeAds(requireActivity(), null,
                view.findViewById(R.id.nativeAdFrame), R.layout.layout_big_native_ad_mob, true, null, false);
        view.findViewById(R.id.btnExit).setOnClickListener(v -> {
            android.app.Activity activity = requireActivity();
            dismiss();
            AdvertiseHandler.getInstance(activity).isAppStartUpAdsEnabled = true;
            activity.finishAffinity();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
