/*
 * Stand-in for the share/sign-in SDK's WeChat Moments platform (used for sharing only).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userFields(PlatformDb db) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("nickname", db.getUserName());
        return fields;
    }
}
