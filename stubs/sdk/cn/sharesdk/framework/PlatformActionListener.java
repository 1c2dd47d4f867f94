/*
 * Stand-in for the share/sign-in SDK's cn.sharesdk.framework.PlatformActionListener: the result
 * of a Platform's showUser or share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
