package com.elbedex.jiaomatravel.plugin.banner;

/**
 * One banner entry: the image url and a short label.
 */
public class ADInfo {
    private String url = "";
    private String content = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
