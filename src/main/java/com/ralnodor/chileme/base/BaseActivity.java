/*
 * Supplies the common activity setup. onCreate inflates the subclass layout from getLayoutId and
 * binds views with ButterKnife. It then optionally makes the window translucent with a status-bar
 * background and wires the toolbar back button, each step gated by an overridable boolean hook.
 * Back handling for both the hardware key and the toolbar button goes through onClickBack, so a
 * subclass can intercept either. It also offers a blocking loading dialog, toast helpers, and
 * onNavigation overloads that all end in one private navigation method.
 */
package com.ralnodor.chileme.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.RouteMapper;
import com.ralnodor.chileme.view.Loading;
import com.ralnodor.commonality.context.IntentUtils;
import com.ralnodor.commonality.view.Toaster;
import com.ralnodor.base.commonality.view.WindowsController;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private final static String Life = "AtyLife:";

    private boolean debug = false;

    protected AlertDialog dialogLoading;
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (debug) {
            LLogger.d(Life + toString());
        }

        // setContentView must run before ButterKnife.bind and setBackIcon, since both look up
        // views in the inflated layout.
        setContentView(getLayoutId());

        if (isButterKnifeBind()) {
            ButterKnife.bind(this);
        }

        // Returning false from isTransAndBack skips the window styling, the back icon and the
        // double-click setup together, because isBackIcon and isToolbarDoubleClick are only
        // consulted inside this branch.
        if (isTransAndBack()) {
            WindowsController.setTranslucentWindows(this);
            WindowsController.addStatusBarBackground(this, R.color.gray_normal_A32);

            if (isBackIcon()) {
                setBackIcon(this);
            }

            if (isToolbarDoubleClick()) {
                setDoubleView();
            }
        }

        // mContext is assigned last in onCreate, and the toast and navigation helpers read it, so
        // calling them before this point passes a null context.
        mContext = this;
    }

    private void setDoubleView() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (debug) {
            LLogger.d(Life + toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (debug) {
            LLogger.d(Life + toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not run; any
        // other key, or a back press that onClickBack declines, falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && onClickBack()) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Layouts without the toolbar's left view are skipped silently. On click the activity finishes
     * unless onClickBack reports that it already handled the event.
     */
    private void setBackIcon(@NonNull Activity activity) {
        View layoutBack = activity.findViewById(R.id.layout_toolbar_left);
        if (layoutBack == null) {
            return;
        }

        layoutBack.setVisibility(View.VISIBLE);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onClickBack()) {
                    finish();
                }
            }
        });

    }

    /**
     * Hook shared by the hardware back key and the toolbar back button; return true when the
     * subclass has handled back itself.
     */
    protected boolean onClickBack() {
        return false;
    }

    /**
     * The dialog is created on the first call and reused afterwards, so a call with true followed
     * by one with false shows and then dismisses the same instance.
     */
    public void onBlockLoading(boolean runningLoading) {
        if (dialogLoading == null) {
            dialogLoading = Loading.showLoading(this);
        }

        if (runningLoading) {
            dialogLoading.show();
        } else {
            dialogLoading.dismiss();
        }
    }

    public void showToast(String hint) {
        Toaster.show(mContext, hint);
    }

    public void showToast(@StringRes int resHint) {
        Toaster.show(mContext, getString(resHint));
    }

    public void showToast(@StringRes int resHint, Object... formatArgs) {
        String hint = getString(resHint);

        // Formats with a fixed locale, so output does not follow device settings; for example, a
        // resource "%d items" with argument 3 yields "3 items".
        String hintTotal = String.format(Locale.CHINA, hint, formatArgs);

        Toaster.show(mContext, hintTotal);
    }

    public void initView() {

    }

    protected boolean isButterKnifeBind() {
        return true;
    }

    protected boolean isTransAndBack() {
        return true;
    }

    protected boolean isBackIcon() {
        return true;
    }

    /**
     * 点击 toolbar
     * 模仿双击事件
     */
    protected boolean isToolbarDoubleClick() {
        return true;
    }

    protected void toolbarDoubleClick() {

    }

    protected abstract int getLayoutId();

    public boolean onNavigation(int route) {
        return onNavigation(route, true);
    }

    public boolean onNavigation(int route, boolean flagAutoToast) {
        // Route navigation defaults to the empty-route hint, while intent navigation uses the
        // error hint; passing false maps the hint to 0, which navigation treats as no toast.
        return onNavigation(route, flagAutoToast ? R.string.hint_navigation_empty : 0);
    }

    public boolean onNavigation(int route, @StringRes int hint) {
        Class classFlagNavigation = RouteMapper.mapperActivity(route);

        // A route that RouteMapper does not map yields a null class, so a null intent is passed on
        // to navigation, whose parameter is declared nullable.
        Intent intent = classFlagNavigation != null ? new Intent(mContext, classFlagNavigation) : null;

        return navigation(intent, hint);
    }

    public boolean onNavigation(@Nullable Intent intent) {
        return onNavigation(intent, true);
    }

    public boolean onNavigation(@Nullable Intent intent, boolean flagAutoToast) {
        return onNavigation(intent, flagAutoToast ? R.string.hint_navigation_error : 0);
    }

    public boolean onNavigation(@Nullable Intent intent, @StringRes int hint) {
        return navigation(intent, hint);
    }

    private boolean navigation(@Nullable Intent intent, @StringRes int hint) {
        // When the intent does not resolve, this returns false and toasts only for a nonzero hint.
        // Otherwise it starts the activity and returns true.
        if (IntentUtils.isEmptyResolveIntent(mContext, intent)) {
            // hint 为 0 表示不提示
            if (hint != 0) {
                showToast(hint);
            }

            return false;
        }

        startActivity(intent);

        return true;
    }

}
