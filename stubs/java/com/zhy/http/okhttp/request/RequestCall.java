// Stand-in for com.zhy.http.okhttp (the multipart upload helper): sends the built request over OkHttp 2.7.5,
// asynchronously; the callback hears the answer on the main thread.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestCall {
    private static final OkHttpClient client = new OkHttpClient();
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(StringCallback callback) {
        client.newCall(request).enqueue(new ResponseCallback(callback));
    }
}
