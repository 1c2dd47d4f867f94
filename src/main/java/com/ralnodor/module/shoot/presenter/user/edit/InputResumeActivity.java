/*
 * Edits the user's resume text the same way the nickname screen edits a nickname, but with a
 * 140-character limit and no clear button. A sticky InitInputPostResumeEvent fills the field with
 * the old value and opens the keyboard, and save is enabled only while the field is non-empty.
 * Save finishes without posting when the trimmed text equals the old value; otherwise it posts a
 * sticky ResultInputResumeEvent.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseEventActivity;
import com.ralnodor.module.shoot.event.init.InitInputPostResumeEvent;
import com.ralnodor.module.shoot.event.result.ResultInputResumeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "input/resume")
public class InputResumeActivity extends BaseEventActivity<InitInputPostResumeEvent> {

    /**
     * Longer input, typed or pasted, is cut to 140 characters by the length filter.
     */
    private static final int MAX_INPUT_LIMIT = 140;

    @BindView(R2.id.et_input)
    EditText etInput;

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
        return R.layout.shoot_aty_input_resume;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(viewGroup, R.string.shoot_title_user_edit_resume, R.color.white, R.dimen.x18dp);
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

        // Fires on every change, including the setText in onEvent, keeping the save button in step
        // with the text.
        etInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw length, so text of only spaces enables save and is then trimmed to
                // an empty string on save.
                onEnableRight(s.length() > 0);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitInputPostResumeEvent event) {
        super.onEvent(event);
        // initEvent is the inherited field, read after super.onEvent; null becomes an empty string
        // so setSelection gets a valid length.
        String oldInput = this.initEvent.oldInput != null ? this.initEvent.oldInput : "";
        etInput.setText(oldInput);
        etInput.setSelection(oldInput.length());
        // Opens the keyboard on the input once the text is set and the cursor is at its end.
        SoftKeyboardHelper.openSoftKeyboard(this, etInput);
    }


    @Override
    public void onRightClick() {
        // Example: old "hello" and input "hello  " trims to "hello", which matches, so the
        // activity finishes without posting; a null old value never matches.
        String newInput = etInput.getText().toString().trim();
        if (newInput.equals(initEvent.oldInput)) {
            finish();
            return;
        }
        // Sticky, so the result reaches a subscriber that registers after this activity has
        // finished.
        eventBus.postSticky(new ResultInputResumeEvent(newInput));
        finish();
    }

    public void onEnableRight(boolean enableRight) {
        // Toggles only the right toolbar area; this screen has no clear icon to show or hide.
        ViewGroupHelper.enableAllView(layoutToolbarRight, enableRight);
    }
}
