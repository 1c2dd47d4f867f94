/*
 * Shares a web page to a third-party platform through ShareSDK and reports the result to an
 * optional callback. onShareWeb resolves the Platform from an int code and fills ShareParams with
 * title, text, link and image. It then registers a listener and starts the share. The listener
 * removes itself from the Platform after completion, error or cancel, so it cannot fire again for
 * a later action on the same Platform.
 */
package com.ralnodor.base.third;

import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnodor.base.third.exception.ThirdCallbackCancelException;
import com.ralnodor.base.third.exception.ThirdCallbackErrorException;

import java.util.HashMap;

public class ThirdShareManager {

    private ThirdShareManager() {

    }

    /**
     * Each call returns a new instance; the class keeps no state between calls.
     */
    public static ThirdShareManager create() {
        return new ThirdShareManager();
    }

    public void onShareWeb(int platformNum, String title, String desc, String shareUrl, String icon,
                           @Nullable final Callback<Void> callback) {
        final Platform platform = ThirdPlatform.getPlatform(platformNum);

        // An unknown platform code ends the call silently, and the callback is never invoked for
        // this case.
        if (platform == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(title);
        sp.setText(desc);

        // Codes 1, 2 and 4 put the link in the URL field, while code 3 puts it in the title URL
        // field. Any other code sets neither link nor image, so only title and text are sent.
        switch (platformNum) {
            case 1:

                sp.setUrl(shareUrl);
                sp.setImageUrl(icon);

                break;

            case 2:

                sp.setUrl(shareUrl);
                sp.setImageUrl(icon);

                break;
            case 3:

                sp.setTitleUrl(shareUrl);
                sp.setImageUrl(icon);

                break;
            case 4:
                sp.setUrl(shareUrl);
                sp.setImageUrl(icon);

                break;
            default:

                break;
        }

        // 网页分享
        sp.setShareType(4);

        // Success passes null because the callback type is Void. Errors reach onFail as
        // ThirdCallbackErrorException wrapping the platform's throwable, and cancels as
        // ThirdCallbackCancelException.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                platform.setPlatformActionListener(null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(new ThirdCallbackErrorException("授权异常", throwable));
                }
                platform.setPlatformActionListener(null);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (callback != null) {
                    callback.onFail(new ThirdCallbackCancelException("用户取消授权"));
                }
                platform.setPlatformActionListener(null);
            }
        });

        platform.share(sp);
    }
}
