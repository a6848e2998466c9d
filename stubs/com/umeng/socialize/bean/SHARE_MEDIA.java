// Stand-in for Umeng share's SHARE_MEDIA: the platforms this app names.
package com.umeng.socialize.bean;

/** Share and login platforms. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, FACEBOOK
}
