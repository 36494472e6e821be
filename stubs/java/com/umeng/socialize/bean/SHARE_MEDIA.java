// Stand-in for the Umeng share SDK (share service, not rebuilt): the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, QZONE, WEIXIN_FAVORITE
}
