// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the share platforms.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, QQ, QZONE, ALIPAY, RENREN, DOUBAN, SMS, EMAIL,
    YNOTE, EVERNOTE, LAIWANG, LAIWANG_DYNAMIC, LINKEDIN, YIXIN, YIXIN_CIRCLE, TENCENT, FACEBOOK,
    TWITTER, WHATSAPP, GOOGLEPLUS, LINE, INSTAGRAM, KAKAO, PINTEREST, POCKET, TUMBLR, FLICKR,
    FOURSQUARE, MORE;

    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
