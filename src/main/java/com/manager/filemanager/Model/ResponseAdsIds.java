/*
 * Gson envelope whose "AdsIds" JSON key is unwrapped into one AdsIds, which stays null when that
 * key is missing.
 */
package com.manager.filemanager.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseAdsIds {
    @SerializedName("AdsIds")
    private AdsIds adsIds;

    public AdsIds getAdsIds() {
        return adsIds;
    }

    /**
     * Delegates to AdsIds.toString, and prints null when nothing was parsed.
     */
    @Override
    public String toString() {
        return "ResponseAdsIds{" +
                "adsIds=" + adsIds +
                '}';
    }
}
