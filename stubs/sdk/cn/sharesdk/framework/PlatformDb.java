/*
 * Stand-in for the share/sign-in SDK's cn.sharesdk.framework.PlatformDb: the signed-in user a
 * Platform keeps after showUser.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    static final String KEY_USER_ID = "userID";
    static final String KEY_USER_NAME = "nickname";
    static final String KEY_USER_ICON = "icon";

    private final Map<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public String getUserIcon() {
        return get(KEY_USER_ICON);
    }
}
