// Replacement for com.zhy okhttputils (not served): entry point for a form POST through okhttp3, callbacks on the main thread.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    /** The one client every request shares (per-call timeouts derive from it via newBuilder()). */
    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
