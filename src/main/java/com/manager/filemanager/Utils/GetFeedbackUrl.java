/*
 * Receives the HTTP answer to a feedback submission and only writes it to the log with its status
 * code. The activity supplies the package name for the success line.
 */
package com.manager.filemanager.Utils;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of the feedback POST. The user was already thanked, so both outcomes are only logged.
 */
public class GetFeedbackUrl extends AsyncHttpResponseHandler {
    private static final String TAG = "GetFeedbackUrl";
    private final Activity activity;

    public GetFeedbackUrl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.i(TAG, activity.getPackageName() + " feedback sent: " + statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The throwable is passed to Log.e, so its stack trace is logged with the message.
        Log.e(TAG, "feedback not sent: " + statusCode, error);
    }
}
