/*
 * Stand-in for the share/sign-in SDK's cn.sharesdk.framework.Platform (no registry serves it).
 * No third-party service is reached: showUser signs in a user made from the platform's name
 * (kept in getDb, after which isAuthValid is true) and answers onComplete with that user's
 * fields under the keys the platform's subclass names; share answers onComplete with the sent
 * parameters. Listeners are called on the calling thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    private static final int ACTION_USER_INFO = 1;
    private static final int ACTION_SHARE = 2;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * No client app is used here, so the choice between client and web sign-in changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * @param account the user to show; null means the one signing in
     */
    public void showUser(String account) {
        String id = name.toLowerCase(Locale.ROOT) + "_" + (account == null ? "user" : account);
        db.put(PlatformDb.KEY_USER_ID, id);
        db.put(PlatformDb.KEY_USER_NAME, name + " " + (account == null ? "user" : account));
        authValid = true;
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFO, userFields(db));
        }
    }

    /**
     * The user as this platform's user-info answer names its fields.
     */
    protected abstract HashMap<String, Object> userFields(PlatformDb db);

    public void share(ShareParams params) {
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("title", params.title);
            result.put("url", params.url != null ? params.url : params.titleUrl);
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    public static class ShareParams {

        String title;
        String text;
        String url;
        String titleUrl;
        String imageUrl;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
