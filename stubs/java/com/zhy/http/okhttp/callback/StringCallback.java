// Stand-in for com.zhy.http.okhttp (the multipart upload helper): the callback an upload answers to, on the main
// thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    /** The answer body, a String. */
    public abstract void onResponse(Object response);

    /** A failed request, or an answer that is not 2xx. */
    public abstract void onError(Request request, Exception e);
}
