// Replacement for com.zhy okhttputils (not served): collects the url and form fields of one POST.
package com.zhy.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A null value is sent as an empty field; a repeated name keeps the last value. */
    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val == null ? "" : val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params);
    }
}
