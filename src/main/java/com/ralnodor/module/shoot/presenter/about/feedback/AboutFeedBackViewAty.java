/*
 * Runs the feedback screen, reached by route about/feedback or the start helper, with fields for a
 * phone number and the feedback content and a post label in the right toolbar slot. Each keystroke
 * forwards the field's full text to the presenter, which decides whether posting is allowed and
 * calls back onEnableRight. Tapping the right slot asks the presenter to post. The presenter is
 * built in getPresenter with the shared EnvManager and is used through the inherited presenter
 * field.
 */
package com.ralnodor.module.shoot.presenter.about.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

@Route(
        path = "about/feedback"
)
public class AboutFeedBackViewAty
        extends BaseViewActivityImp<AboutFeedBackContract.Presenter>
        implements AboutFeedBackContract.View {


    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.et_feedback_phone)
    EditText etFeedbackPhone;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutFeedBackViewAty.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_feedback;
    }

    @Override
    protected void onStatusBarBind(Activity activity) {
        // On API 23 and above the status bar is transparent with dark content; earlier releases
        // use the base behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowsController.setStatusBarColor(activity, R.color.transparent);
            WindowsController.openLightStatusBarContentColor(activity, true);
        } else {
            super.onStatusBarBind(activity);
        }
    }


    /**
     * Finds the left toolbar slot by id, adds the back icon into it and returns it.
     */
    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup toolbarLeft = (ViewGroup) findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(toolbarLeft, R.drawable.icon_nav_1_back);
        return toolbarLeft;
    }

    /**
     * Fills the right toolbar slot with the post label in the given colour and size; onCreate and
     * onEnableRight then toggle its enabled state.
     */
    @Override
    public ViewGroup getToolbarRight() {
        ViewGroup toolbarRight = (ViewGroup) findViewById(R.id.layout_toolbar_right);
        ToolbarHelper.addContentText(
                toolbarRight,
                R.string.shoot_operate_post,
                R.color.txt_grey_black_light_enable,
                R.dimen.shoot_toolbar_text_size);
        return toolbarRight;
    }

    /**
     * A new presenter is built on each call and tied to this view and the shared environment
     * manager.
     */
    @NonNull
    @Override
    public AboutFeedBackContract.Presenter getPresenter() {
        return new AboutFeedBackPresenter(this, EnvManager.getEnvManager());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posting starts disabled because the presenter reports enablement only after the first
        // text change.
        ViewGroupHelper.enableAllView(layoutToolbarRight, false);

        etFeedbackPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is sent, not just the changed range, so the presenter
                // always holds the full field.
                presenter.toChangePhone(s.toString());
            }
        });

        etFeedbackContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.toChangeContent(s.toString());
            }
        });
    }

    /**
     * Runs when the right slot is tapped; the enable rule lives in the presenter and is not
     * checked again here.
     */
    @Override
    public void onRightClick() {
        presenter.toPostContent();
    }

    @Override
    public void onEnableRight(boolean enable) {
        // Applies the presenter's decision to the right slot through ViewGroupHelper.
        ViewGroupHelper.enableAllView(layoutToolbarRight, enable);
    }
}
