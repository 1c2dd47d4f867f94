/*
 * Stand-in for the share/sign-in SDK's WeChat platform: its user answer carries openid,
 * nickname, headimgurl and unionid.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userFields(PlatformDb db) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("openid", db.getUserId());
        fields.put("nickname", db.getUserName());
        fields.put("headimgurl", db.getUserIcon());
        fields.put("unionid", db.getUserId());
        return fields;
    }
}
