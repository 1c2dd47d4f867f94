/*
 * Lets the user edit a nickname and hands it back through the event bus. A sticky
 * InitInputPostNicknameEvent supplies the current value, which fills the field and opens the
 * keyboard. Typing toggles the save button and clear icon by whether the field is empty. Save
 * trims the text, finishes without posting when it equals the old value, and otherwise posts a
 * sticky ResultInputNicknameEvent before finishing.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseEventActivity;
import com.ralnodor.module.shoot.event.init.InitInputPostNicknameEvent;
import com.ralnodor.module.shoot.event.result.ResultInputNicknameEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "input/nickname")
public class InputNicknameActivity extends BaseEventActivity<InitInputPostNicknameEvent> {

    /**
     * Upper bound in characters for the nickname field; longer typed or pasted text is cut to 15.
     */
    private static final int MAX_INPUT_LIMIT = 15;

    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.iv_input_clear)
    ImageView ivInputClear;

    @BindView(R2.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R2.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R2.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R2.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_input_nickname;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(viewGroup, R.string.shoot_title_user_edit_nickname, R.color.white, R.dimen.x18dp);
        return viewGroup;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.play_top_icon_back);
        return viewGroup;
    }

    @Override
    public ViewGroup getToolbarRight() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_toolbar_right);
        ToolbarHelper.addContentText(viewGroup, R.string.shoot_operate_save, R.color.txt_red_deep_a50_red_deep_enable, R.dimen.shoot_toolbar_text_size);
        return viewGroup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LIMIT)});
        // Runs on every edit, including the setText in onEvent and the clear button, so the save
        // state follows the text.
        etInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts, even spaces only, because the check uses the raw
                // length before trimming.
                onEnableRight(s.length() > 0);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitInputPostNicknameEvent event) {
        super.onEvent(event);
        // Reads the inherited initEvent after super.onEvent, falling back to an empty string so
        // setSelection below gets a valid length.
        String oldInput = this.initEvent.oldInput == null ? "" : this.initEvent.oldInput;
        etInput.setText(oldInput);
        etInput.setSelection(oldInput.length());
        SoftKeyboardHelper.openSoftKeyboard(mContext, etInput);
    }


    @Override
    public void onRightClick() {
        // Because of trimming, an old value "Tom" and input " Tom " compare equal, so nothing is
        // posted; a null old value never matches, so any input is posted.
        String newInput = etInput.getText().toString().trim();
        if (newInput.equals(initEvent.oldInput)) {
            finish();
            return;
        }
        // Posted sticky so a subscriber that registers after this activity finishes still receives
        // the new nickname.
        eventBus.postSticky(new ResultInputNicknameEvent(newInput));
        finish();
    }

    public void onEnableRight(boolean enableRight) {
        // Enables or disables every view inside the right toolbar area, where getToolbarRight
        // placed the save text.
        ViewGroupHelper.enableAllView(layoutToolbarRight, enableRight);
        ivInputClear.setVisibility(enableRight ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.iv_input_clear)
    public void onInputClearClick(View view) {
        etInput.setText("");
    }

}
