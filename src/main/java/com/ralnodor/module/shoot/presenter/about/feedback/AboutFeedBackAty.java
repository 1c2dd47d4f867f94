/*
 * Feedback screen reached through the route path "about/feedback". It sets a back icon and shows
 * the right-hand toolbar label. When that label's container is tapped, it reads the content field
 * and, if that field is not empty, shows a toast and closes. The bound views must be in place
 * before onCreate's body runs, because it dereferences ivToolbarLeft and tvToolbarRight.
 */
package com.ralnodor.module.shoot.presenter.about.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseActivity;

@Route(path = "about/feedback")
public class AboutFeedBackAty extends BaseActivity {

    /**
     * The view fields are package-private rather than private so that AboutFeedBackAty_ViewBinding
     * can assign and clear them directly.
     */
    @BindView(R.id.et_feedback_phone)
    EditText etFeedbackPhone;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_center)
    LinearLayout toolbarCenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;


    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first; the toolbar views used below must already be bound by then.
        super.onCreate(savedInstanceState);
        ivToolbarLeft.setImageResource(R.drawable.icon_nav_1_back);
        tvToolbarRight.setText("发送");
        tvToolbarRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.layout_toolbar_right)
    public void onToolbarRightClick(View view) {
        String contentString = etFeedbackContent.getText().toString();
        // Empty content ends the click silently: there is no toast and the screen stays open.
        if (CheckUtils.isEmpty(contentString)) {
            return;
        }
        // The toast is shown before finish, while the activity is still alive.
        showToast("发送成功");
        finish();
    }
}
