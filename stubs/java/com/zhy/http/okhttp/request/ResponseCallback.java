// Stand-in for com.zhy.http.okhttp (the multipart upload helper): reads the answer off the main thread; the body
// of a 2xx answer goes to onResponse, a failure or any other answer to onError.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

class ResponseCallback implements Callback {
    final StringCallback callback;

    ResponseCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        new Handler(Looper.getMainLooper()).post(new MainThreadDelivery(callback, request, null, e));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                response.body().close();
                onFailure(response.request(), new IOException("HTTP " + response.code()));
                return;
            }
            String result = response.body().string();
            new Handler(Looper.getMainLooper()).post(new MainThreadDelivery(callback, response.request(), result, null));
        } catch (IOException e) {
            onFailure(response.request(), e);
        }
    }
}
