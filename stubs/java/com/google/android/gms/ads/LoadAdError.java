// Stand-in for Google Mobile Ads' LoadAdError: why a load failed; the stand-in loads only ever answer code 3, no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
