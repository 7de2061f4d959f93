// Stand-in for com.zhy.http.okhttp (the multipart upload helper): post() starts a form that RequestCall sends for real.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
