// Stand-in for the Umeng share SDK (share service, not rebuilt): open() shares nothing and reports the share cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) { return this; }
    public ShareAction withTitle(String title) { return this; }
    public ShareAction withMedia(UMImage image) { return this; }
    public ShareAction withTargetUrl(String url) { return this; }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Calls onCancel(first platform of the display list) later on the main thread. */
    public void open() {
        final UMShareListener l = listener;
        if (l == null) return;
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(platform);
            }
        });
    }
}
