// Replacement for com.zhy okhttputils (not served): sends the form POST with okhttp3 enqueue and hands the answer to the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the form fields as one okhttp3 POST and posts the outcome to the main thread: a 2xx body
 * is parsed on the worker thread and then given to onResponse, while a network failure, non-2xx
 * status or parse exception goes to onError.
 */
public class RequestCall {
    private final String url;
    private final Map<String, String> params;
    private long connTimeOut, readTimeOut, writeTimeOut;

    RequestCall(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public RequestCall connTimeOut(long ms) { connTimeOut = ms; return this; }
    public RequestCall readTimeOut(long ms) { readTimeOut = ms; return this; }
    public RequestCall writeTimeOut(long ms) { writeTimeOut = ms; return this; }

    /** A missing or malformed url throws here, before anything is sent. */
    public <T> void execute(final Callback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        Request request = new Request.Builder().url(url).post(form.build()).build();

        OkHttpClient client = OkHttpUtils.client();
        // Zero or negative timeouts keep the shared client's values.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(main, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback == null ? null : callback.parseNetworkResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    error(main, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void error(Handler main, final Call call, final Exception e, final Callback<?> callback) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
