/*
 * Shows the profile edit screen on route "user/edit" and forwards each row tap to the presenter.
 * The avatar row first asks for permission to read storage, then opens the image picker. The
 * picked path arrives in onActivityResult and goes to toChangeUserAvatar. Gender comes from a
 * choice dialog and birthday from a date picker, and both are handed straight to the presenter.
 * Nickname and resume taps let the presenter navigate to input screens. The presenter fills the
 * rows back through the onInit methods.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.component.media.ChooseMediaHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "user/edit")
public class UserInfoEditViewAty extends BaseViewActivityImp<UserInfoEditContract.Presenter> implements UserInfoEditContract.View {


    /**
     * Pattern with no zero padding: picking 5 January 1990 gives monthOfYear 0, which is formatted
     * as "1990-1-5", not "1990-01-05".
     */
    private static final String DataFormat = "%1$d-%2$d-%3$d";
    /**
     * Bound by id in UserInfoEditViewAty_ViewBinding. These fields are null before binding and
     * again after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;

    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_item_user_nickname)
    TextView tvItemUserNickname;
    @BindView(R.id.layout_item_user_nickname)
    LinearLayout layoutItemUserNickname;
    @BindView(R.id.tv_item_user_resume)
    TextView tvItemUserResume;
    @BindView(R.id.layout_item_user_resume)
    LinearLayout layoutItemUserResume;
    @BindView(R.id.tv_item_user_gender)
    TextView tvItemUserGender;
    @BindView(R.id.layout_item_user_gender)
    LinearLayout layoutItemUserGender;
    @BindView(R.id.tv_item_user_birthday)
    TextView tvItemUserBirthday;
    @BindView(R.id.layout_item_user_birthday)
    LinearLayout layoutItemUserBirthday;

    /**
     * Start date for the date picker, set to the current date each time it opens.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_user_edti;
    }

    @Override
    public ViewGroup getToolbarCenter() {

        // Looks up the centre toolbar container, adds the title text to it and returns it.
        ViewGroup viewGroup = findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(viewGroup, R.string.shoot_title_user_edit, R.color.white, R.dimen.x18dp);
        return viewGroup;
    }

    @Override
    public ViewGroup getToolbarLeft() {

        // The left container gets the back icon as its content.
        ViewGroup viewGroup = findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.play_top_icon_back);
        return viewGroup;
    }

    @NonNull
    @Override
    public UserInfoEditContract.Presenter getPresenter() {
        // Builds a new presenter on every call, with this activity as its view and the shared
        // EnvManager.
        return new UserInfoEditPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.iv_user_avatar)
    public void onItemUserAvatarClick(View view) {
        // Picking an image needs read access to external storage, so the picker opens only after
        // the runtime permission is granted. If the permission is denied, the tap only logs and
        // the user sees nothing.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LLogger.d("申请权限成功");
                        // The request code must match the check in onActivityResult.
                        ChooseMediaHelper.openOnlyImage(UserInfoEditViewAty.this, ChooseMediaHelper.ALBUM_REQUEST_CODE);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                LLogger.d("申请权限失败");
            }
        }).start();
    }

    @OnClick( R.id.layout_item_user_nickname)
    public void onLayoutItemUserNicknameClick(View view) {
        presenter.toChangeUserNickname();
    }

    @OnClick(R.id.layout_item_user_resume)
    public void onLayoutItemUserResumeClick(View view) {
        presenter.toChangeUserResume();
    }

    @OnClick(R.id.layout_item_user_gender)
    public void onLayoutItemUserGenderClick(View view) {
        // The dialog reports the chosen code and its text. The presenter ignores a null code but
        // still uploads the profile.
        GenderChoiceDialogFrag dialogFrag = GenderChoiceDialogFrag.build();
        dialogFrag.setOnItemSelectListener(new GenderChoiceDialogFrag.OnItemSelectListener() {
            @Override
            public void onGenderSelect(int which, String gender) {
                presenter.toChangeGender(which, gender);
            }
        });
        // The dialog is opened under its TAG through the support fragment manager.
        dialogFrag.open(getSupportFragmentManager(), GenderChoiceDialogFrag.TAG);

    }

    @OnClick(R.id.layout_item_user_birthday)
    public void onLayoutItemUserBirthdayClick(View view) {
        openDatePickDialog();
    }

    private void openDatePickDialog() {
        // The picker starts at today's date, not at the stored birthday.
        Calendar mCal = Calendar.getInstance();
        mYear = mCal.get(Calendar.YEAR);
        mMonth = mCal.get(Calendar.MONTH);
        mDay = mCal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months run from 0 to 11, hence the +1. The fixed locale keeps
                        // the formatted digits independent of the device's language setting.
                        String trueMonth = String.format(Locale.CHINA, DataFormat, year, monthOfYear + 1, dayOfMonth);
                        // A formatted date is never empty, so the presenter always stores it,
                        // shows it and uploads it.
                        presenter.toChangeBirthday(trueMonth);

                    }
                }, mYear, mMonth, mDay);
        dialog.show();

    }

    @Override
    public void onInitAvatar(String avatarUrl) {
        // Loads the avatar URL into the image view. The presenter calls this only with a non-empty
        // URL.
        ImageLoadBuilder.load(ivUserAvatar, avatarUrl).setSrcType(4).build();
    }

    @Override
    public void onInitNickName(String nickname) {
        // The presenter calls the onInit methods only with non-empty values, so an empty edit
        // leaves the previous row text in place.
        tvItemUserNickname.setText(nickname);
    }

    @Override
    public void onInitResume(String resume) {
        tvItemUserResume.setText(resume);
    }

    @Override
    public void onInitGender(String gender) {
        // Receives the label the presenter derived from the gender code, not the code itself.
        tvItemUserGender.setText(gender);
    }

    @Override
    public void onInitBirthday(String birthday) {
        tvItemUserBirthday.setText(birthday);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the album request is handled. A cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseMediaHelper.ALBUM_REQUEST_CODE) {
            // The picked file path goes to the presenter, which wraps it in a File and uploads it.
            String path = ChooseMediaHelper.obtainPathResult(data);
            presenter.toChangeUserAvatar(path);
        }
    }
}
