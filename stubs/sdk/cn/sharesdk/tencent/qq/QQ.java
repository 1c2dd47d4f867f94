/*
 * Stand-in for the share/sign-in SDK's QQ platform: its user answer carries nickname and
 * figureurl_qq_2; the id stays in the PlatformDb.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userFields(PlatformDb db) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("nickname", db.getUserName());
        fields.put("figureurl_qq_2", db.getUserIcon());
        return fields;
    }
}
