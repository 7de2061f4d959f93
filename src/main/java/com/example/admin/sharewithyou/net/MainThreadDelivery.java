/*
 * Runnable posted to the main looper that delivers one request outcome to a DataCallBack. A
 * non-null error goes to requestFailure, and otherwise the answer text goes to requestSuccess.
 */
package com.example.admin.sharewithyou.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;

class MainThreadDelivery implements Runnable {
    final OkhttpUtil.DataCallBack cb;
    final Request request;
    final String result;
    final IOException error;

    MainThreadDelivery(OkhttpUtil.DataCallBack cb, Request request, String result, IOException error) {
        this.cb = cb;
        this.request = request;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        // The error is checked first, so a result is ignored whenever an error is present.
        if (error != null) {
            cb.requestFailure(request, error);
            return;
        }
        // A JSONException from the callback is logged with the raw answer and the tag
        // "OkhttpUtil", so a malformed answer does not propagate to the looper.
        try {
            cb.requestSuccess(result);
        } catch (JSONException e) {
            Log.e("OkhttpUtil", "bad answer: " + result, e);
        }
    }
}
