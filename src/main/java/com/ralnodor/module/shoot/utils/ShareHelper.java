/*
 * Checks whether one of four fixed sharing apps is installed and maps each one to an explicit
 * launch activity. hasShareComponent answers from the package manager's list of launcher
 * activities, and handleIntent builds the ComponentName for an explicit Intent. A caller would
 * typically check first and then target the returned component; both methods take the same package
 * constants.
 */
package com.ralnodor.module.shoot.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.List;

/**
 * 分享
 */
public class ShareHelper {
    public static final String SHARE_COMPONENT_WECHAT = "com.tencent.mm";
    public static final String SHARE_COMPONENT_QQ = "com.tencent.mobileqq";
    public static final String SHARE_COMPONENT_WEIBO = "com.sina.weibo";
    public static final String SHARE_COMPONENT_DOUYIN = "com.ss.android.ugc.aweme";

    private static final String COMPONENT_CLS_WECHAT = "com.tencent.mm.ui.LauncherUI";
    private static final String COMPONENT_CLS_QQ = "com.tencent.mobileqq.activity.SplashActivity";
    private static final String COMPONENT_CLS_WEIBO = "com.sina.weibo.SplashActivity";
    private static final String COMPONENT_CLS_DOUYIN = "com.ss.android.ugc.aweme.splash.SplashActivity";

    /**
     * This is a lint-time restriction only: with SOURCE retention the annotation is gone after
     * compilation, so at run time any string can still be passed to the annotated parameters.
     */
    @StringDef({
            SHARE_COMPONENT_WECHAT, SHARE_COMPONENT_QQ, SHARE_COMPONENT_WEIBO, SHARE_COMPONENT_DOUYIN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareComponent {
    }


    public static boolean hasShareComponent(Context context, @ShareComponent String packageName) {
        // Only apps that expose a MAIN/LAUNCHER activity are found, so a package installed without
        // a launcher entry yields false.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        // A set collapses apps that have several launcher activities, so the lookup becomes a
        // single contains call.
        HashSet<String> pkgNames = new HashSet<>();
        for (ResolveInfo activity : resInfo) {
            pkgNames.add(activity.activityInfo.packageName);
        }
        return pkgNames.contains(packageName);
    }

    public static ComponentName handleIntent(@ShareComponent String packageName) {
        switch (packageName) {
            case SHARE_COMPONENT_WECHAT:
                return new ComponentName(packageName, COMPONENT_CLS_WECHAT);
            case SHARE_COMPONENT_QQ:
                return new ComponentName(packageName, COMPONENT_CLS_QQ);
            case SHARE_COMPONENT_WEIBO:
                return new ComponentName(packageName, COMPONENT_CLS_WEIBO);
            case SHARE_COMPONENT_DOUYIN:
                return new ComponentName(packageName, COMPONENT_CLS_DOUYIN);
            // Any package outside the four constants gets null, so callers must check the result
            // before building an intent.
            default:
                return null;
        }
    }
}
