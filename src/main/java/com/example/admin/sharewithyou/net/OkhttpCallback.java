/*
 * OkHttp callback that runs on a network thread. It turns non-2xx responses and body-read errors
 * into IOException failures. Each outcome is wrapped in a MainThreadDelivery and posted to the
 * main looper, so every DataCallBack method runs on the main thread.
 */
package com.example.admin.sharewithyou.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class OkhttpCallback implements Callback {
    final OkhttpUtil.DataCallBack cb;

    OkhttpCallback(OkhttpUtil.DataCallBack cb) {
        this.cb = cb;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new MainThreadDelivery(cb, call.request(), null, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // For example, a 404 becomes IOException("HTTP 404") and goes through the normal
            // failure path.
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            // The body is read fully into a string here, because the response is closed in finally
            // before the posted delivery runs.
            String result = response.body().string();
            new Handler(Looper.getMainLooper()).post(new MainThreadDelivery(cb, call.request(), result, null));
        } catch (IOException e) {
            // A read error ends up in the same failure path as a network error.
            onFailure(call, e);
        } finally {
            // Closes the response on every path, including non-2xx and read errors.
            response.close();
        }
    }
}
