// Stand-in for com.zhy.http.okhttp (the multipart upload helper): collects the url, files and fields of a
// multipart/form-data POST.
package com.zhy.http.okhttp.builder;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

public class PostFormBuilder {
    private String url;
    private final MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);

    /** The url, pointed at the server setting like every other server call. */
    public PostFormBuilder url(String url) {
        this.url = OkhttpUtil.serverUrl(url);
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        if (type == null) {
            type = "application/octet-stream";
        }
        body.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse(type), file));
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        body.addFormDataPart(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
