/*
 * Sends form POSTs through one shared OkHttp client and reports the answer to a DataCallBack on
 * the main thread. Each URL first goes through serverUrl, so a system property can point all
 * requests at another server while keeping path and query. Sending is asynchronous, and postAsyncT
 * returns before any answer.
 */
package com.example.admin.sharewithyou.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;

/** Form POSTs to the server; answers come back on the main thread. */
public class OkhttpUtil {
    /**
     * One client for all calls, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void postAsyncT(String url, Map<String, String> params, DataCallBack cb) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings rather than left out.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(body.build()).build();
        client.newCall(request).enqueue(new OkhttpCallback(cb));
    }

    /** The url with its scheme and host(:port) replaced by the system property "sharewithyou.server" when set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("sharewithyou.server");
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || parsed == null) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * Both methods are called on the main thread. A JSONException thrown by requestSuccess is
     * caught and logged for the caller.
     */
    public interface DataCallBack {
        void requestSuccess(String result) throws JSONException;

        void requestFailure(Request request, IOException e);
    }
}
