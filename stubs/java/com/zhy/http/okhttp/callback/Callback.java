// Replacement for com.zhy okhttputils (not served): the callback a form POST reports to, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on okhttp's worker thread, only for a 2xx answer; throwing turns it into onError. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Network failure, non-2xx status, or a parse failure. */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
