// Stand-in for com.zhy.http.okhttp (the multipart upload helper): hands an answer or an error to the callback on
// the main thread.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

class MainThreadDelivery implements Runnable {
    final StringCallback callback;
    final Request request;
    final String result;
    final Exception error;

    MainThreadDelivery(StringCallback callback, Request request, String result, Exception error) {
        this.callback = callback;
        this.request = request;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null) {
            callback.onError(request, error);
            return;
        }
        callback.onResponse(result);
    }
}
