/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId into viewRoot and binds
 * it with ButterKnife, keeping the Unbinder so onDestroyView can release the bindings. The context
 * captured in onAttach backs the toast helpers and the onNavigation overloads. These overloads
 * mirror the activity's: each picks a default hint and ends in one navigation method that starts
 * the activity only if the intent resolves. isVisibleToUser holds the last value passed to
 * setUserVisibleHint.
 */
package com.ralnodor.chileme.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.RouteMapper;
import com.ralnodor.commonality.context.IntentUtils;
import com.ralnodor.commonality.view.Toaster;

import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    protected View viewRoot;

    protected Context mContext;

    protected boolean isVisibleToUser;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would give the view a parent twice.
        viewRoot = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, viewRoot);

        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The guard covers a fragment whose onCreateView never ran; unbinding drops the view
        // references bound there.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
    }

    public void initView() {

    }

    public void backToTop() {

    }

    public void showToast(String hint) {
        Toaster.show(mContext, hint);
    }

    public void showToast(@StringRes int resHint) {
        Toaster.show(mContext, getString(resHint));
    }

    public void showToast(@StringRes int resHint, Object... formatArgs) {
        String hint = getString(resHint);

        // The fixed locale keeps formatting independent of device settings, as in the activity
        // version.
        String hintTotal = String.format(Locale.CHINA, hint, formatArgs);

        Toaster.show(mContext, hintTotal);
    }

    protected abstract int getLayoutId();

    @VisibleForTesting
    public View getViewRoot() {
        return viewRoot;
    }

    public boolean onNavigation(int route) {
        return onNavigation(route, true);
    }

    public boolean onNavigation(int route, boolean flagAutoToast) {
        return onNavigation(route, flagAutoToast ? R.string.hint_navigation_empty : 0);
    }

    /**
     * An unmapped route gives a null class and so a null intent, which is handed on to navigation.
     */
    public boolean onNavigation(int route, @StringRes int hint) {
        Class classFlagNavigation = RouteMapper.mapperActivity(route);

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

    /**
     * When the intent does not resolve, this returns false and toasts the hint unless it is 0.
     * Otherwise it starts the activity from this fragment and returns true.
     */
    private boolean navigation(@Nullable Intent intent, @StringRes int hint) {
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
