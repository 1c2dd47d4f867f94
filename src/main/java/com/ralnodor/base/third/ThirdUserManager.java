/*
 * Fetches a third-party user's id, avatar, nickname and union id through ShareSDK and hands them
 * to a Callback as a ThirdUserModel. When the platform already holds a valid authorization, the
 * values come from its local PlatformDb and the callback runs synchronously. Otherwise a listener
 * is attached and showUser starts the fetch, and the listener maps the returned field map per
 * platform. The listener clears itself from the Platform after it delivers a result.
 */
package com.ralnodor.base.third;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.licola.llogger.LLogger;
import com.ralnodor.base.third.exception.ThirdCallbackCancelException;
import com.ralnodor.base.third.exception.ThirdCallbackEmptyException;
import com.ralnodor.base.third.exception.ThirdCallbackErrorException;
import com.ralnodor.base.third.model.ThirdUserModel;

import java.util.HashMap;

public class ThirdUserManager {

    private ThirdUserManager() {

    }

    public static ThirdUserManager create() {
        return new ThirdUserManager();
    }

    /**
     * The same callback as the package's Callback, under the name older callers use.
     */
    public interface Callback<T> extends com.ralnodor.base.third.Callback<T> {
    }

    /**
     * The callback must be non-null, because the cached-authorization path calls onSuccess on it
     * directly. An unknown platform code returns without invoking it at all.
     */
    public void onFetchUser(int platformNum, com.ralnodor.base.third.Callback<ThirdUserModel> callback) {
        Platform platform = ThirdPlatform.getPlatform(platformNum);

        if (platform == null) {
            return;
        }

        PlatformDb db;
        String userId;
        String userIcon;
        String userNickname;
        String userUnionId;

        platform.SSOSetting(false);
        if (platform.isAuthValid()) {
            db = platform.getDb();

            userId = db.getUserId();
            userIcon = db.getUserIcon();
            userNickname = db.getUserName();
            // The union id is read by key from the stored data, and whatever comes back, null
            // included, goes into the model.
            userUnionId = db.get("unionid");

            callback.onSuccess(new ThirdUserModel(userId, userIcon, userNickname, userUnionId));
        } else {
            // The listener is registered before showUser is called, because results from this path
            // arrive only through it.
            platform.setPlatformActionListener(new BasePlatformActionListener(callback));
            platform.showUser(null);
        }
    }

    /**
     * Turns ShareSDK's per-platform response maps into a ThirdUserModel, and turns errors and
     * cancels into this module's exceptions.
     */
    private static class BasePlatformActionListener implements PlatformActionListener {

        protected com.ralnodor.base.third.Callback<ThirdUserModel> throwableCallback;

        public BasePlatformActionListener(com.ralnodor.base.third.Callback<ThirdUserModel> throwableCallback) {
            this.throwableCallback = throwableCallback;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LLogger.d(platform, i);

            String userId = null;
            String userNickname = null;
            String userAvatar = null;
            String userUnionId = null;

            // WeChat's map supplies openid as the id and also a unionid. QQ and Sina Weibo take
            // the id from the PlatformDb and leave the union id null. Any other platform leaves
            // every field null and so ends in the empty-data failure below.
            if ((Wechat.NAME).equals(platform.getName())) {
                userId = (String) hashMap.get("openid");
                userAvatar = (String) hashMap.get("headimgurl");
                userNickname = (String) hashMap.get("nickname");
                userUnionId = (String) hashMap.get("unionid");
            } else if (QQ.NAME.equals(platform.getName())) {
                userId = platform.getDb().getUserId();
                userNickname = (String) hashMap.get("nickname");
                userAvatar = (String) hashMap.get("figureurl_qq_2");
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                userId = platform.getDb().getUserId();
                userNickname = (String) hashMap.get("name");
                userAvatar = (String) hashMap.get("avatar_large");
            }

            // A null or empty id counts as failure. For example, a QQ response with a nickname but
            // an empty stored user id goes to onFail with ThirdCallbackEmptyException, not
            // onSuccess.
            if (userId == null || userId.isEmpty()) {
                throwableCallback.onFail(new ThirdCallbackEmptyException("返回的数据为空"));
                platform.setPlatformActionListener(null);
            } else {
                if (throwableCallback != null) {
                    throwableCallback.onSuccess(new ThirdUserModel(userId, userAvatar, userNickname,
                            userUnionId));
                }
                platform.setPlatformActionListener(null);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LLogger.d(platform, i);
            LLogger.e(throwable);

            if (throwableCallback != null) {
                throwableCallback.onFail(new ThirdCallbackErrorException("授权异常", throwable));
            }
            platform.setPlatformActionListener(null);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LLogger.d(platform, i);

            if (throwableCallback != null) {
                throwableCallback.onFail(new ThirdCallbackCancelException("用户取消授权"));
            }
            platform.setPlatformActionListener(null);
        }
    }
}
