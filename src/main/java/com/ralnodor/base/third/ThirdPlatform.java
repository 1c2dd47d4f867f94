/*
 * Maps the app's integer platform codes to ShareSDK Platform objects: getPlatform switches on one
 * of the four THIRD_TYPE constants and asks ShareSDK for the platform registered under that SDK
 * class's NAME.
 */
package com.ralnodor.base.third;

import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThirdPlatform {

	public static final int THIRD_TYPE_WECHAT = 1;
	public static final int THIRD_TYPE_WECHAT_LINE = 2;
	public static final int THIRD_TYPE_QQ = 3;
	public static final int THIRD_TYPE_SINA_WEIBO = 4;

	/**
	 * Source-retained marker for int parameters that hold a THIRD_TYPE value; it has no effect at
	 * runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {}

	@Nullable
	static Platform getPlatform(@Type int type) {
		Platform platform;
		switch (type) {
			case THIRD_TYPE_WECHAT:
				platform = ShareSDK.getPlatform(Wechat.NAME);
				break;
			case THIRD_TYPE_WECHAT_LINE:
				platform = ShareSDK.getPlatform(WechatMoments.NAME);
				break;
			case THIRD_TYPE_QQ:
				platform = ShareSDK.getPlatform(QQ.NAME);
				break;
			case THIRD_TYPE_SINA_WEIBO:
				platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				break;
			// Any other code, such as 0, yields null, which is why the method is marked Nullable.
			default:
				platform = null;
				break;
		}
		return platform;
	}

}
