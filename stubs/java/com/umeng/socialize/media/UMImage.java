// Stand-in for the Umeng share SDK (share service, not rebuilt): an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "UMImage(" + imageUrl + ")";
    }
}
