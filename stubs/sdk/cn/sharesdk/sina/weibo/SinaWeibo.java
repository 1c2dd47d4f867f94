/*
 * Stand-in for the share/sign-in SDK's Sina Weibo platform: its user answer carries name and
 * avatar_large; the id stays in the PlatformDb.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userFields(PlatformDb db) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("name", db.getUserName());
        fields.put("avatar_large", db.getUserIcon());
        return fields;
    }
}
