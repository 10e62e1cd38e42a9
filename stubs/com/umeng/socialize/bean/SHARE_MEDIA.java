// Stand-in (stubs/) for UMeng share: the share platforms, with the app package each hands to.
package com.umeng.socialize.bean;

/**
 * Only these platforms exist in this stub, while UMeng's enum also has others, such as QQ and
 * SINA.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("朋友圈", "com.tencent.mm"),
    WEIXIN_FAVORITE("微信收藏", "com.tencent.mm"),
    SMS("短信", null),
    EMAIL("邮件", null),
    MORE("更多", null),
    FLICKR("Flickr", "com.yahoo.mobile.client.android.flickr"),
    FOURSQUARE("Foursquare", "com.joelapenna.foursquared"),
    TUMBLR("Tumblr", "com.tumblr"),
    POCKET("Pocket", "com.ideashower.readitlater.pro"),
    PINTEREST("Pinterest", "com.pinterest"),
    INSTAGRAM("Instagram", "com.instagram.android"),
    YNOTE("有道云笔记", "com.youdao.note"),
    EVERNOTE("印象笔记", "com.evernote");

    public final String showWord;
    public final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }
}
