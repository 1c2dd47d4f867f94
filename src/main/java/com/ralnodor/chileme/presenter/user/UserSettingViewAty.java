/*
 * Lets the signed-in user edit the profile. The presenter fills the screen through onInitData and
 * onInitUserSex. Each change to sex, avatar or birthday goes to the presenter at once, while name
 * and signature are read only when save is tapped.
 */
package com.ralnodor.chileme.presenter.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.utils.FileUtils;
import com.ralnodor.chileme.utils.UriUtils;
import com.ralnodor.commonality.context.IntentUtils;
import com.ralnodor.commonality.view.widget.CircleImageView;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;

import java.util.Calendar;
import java.util.Locale;

/**
 * 描述 -- UserSetting View: the signed-in user's avatar, name, signature, sex and birthday, saved
 * by the toolbar's action.
 */
public class UserSettingViewAty extends BaseViewActivityImp<UserSettingContract.Presenter>
    implements UserSettingContract.View {

  /**
   * Ties the image picker's result back to onActivityResult.
   */
  private static final int ALBUM_REQUEST_CODE = 101;

  @BindView(R.id.iv_user_avatar)
  CircleImageView ivUserAvatar;
  @BindView(R.id.et_input_name)
  EditText etInputName;
  @BindView(R.id.et_input_signature)
  EditText etInputSignature;
  @BindView(R.id.rg_user_sex)
  RadioGroup rgUserSex;
  @BindView(R.id.tv_user_birthday)
  TextView tvUserBirthday;
  @BindView(R.id.txt_toolbar_right)
  TextView txtToolbarRight;

  @NonNull
  @Override
  public UserSettingContract.Presenter getPresenter() {
    // Builds a fresh presenter with this view and the shared EnvManager singleton.
    return new UserSettingPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.module_aty_user_setting;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Makes the toolbar's right text the save action handled by onSaveClick.
    txtToolbarRight.setText(R.string.txt_operate_save);
  }

  @Override
  public void onInitData(UserInfoBean userInfoBean) {
    etInputName.setText(userInfoBean.getNickname());
    etInputSignature.setText(userInfoBean.getSignature());
    tvUserBirthday.setText(userInfoBean.getBirthday());
    ImageLoadBuilder.load(ivUserAvatar, userInfoBean.getAvatar()).build();
    // The listener is attached only here. A check() made before onInitData reaches no presenter,
    // while one made after it, such as from onInitUserSex, also calls toChangeSex.
    rgUserSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the male button counts as female.
        presenter.toChangeSex(checkedId == R.id.rb_sex_male ? UserSettingPresenter.SEX_MALE : UserSettingPresenter.SEX_FEMALE);
      }
    });
  }

  @Override
  public void onInitUserSex(int sex) {
    rgUserSex.check(sex == UserSettingPresenter.SEX_MALE ? R.id.rb_sex_male : R.id.rb_sex_female);
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.iv_user_avatar)
  public void onAvatarClick(View view) {
    Intent intent = IntentUtils.getImagePickIntent(mContext, null);
    // With no app to take the intent, a toast is shown instead, since starting an unresolvable
    // intent throws ActivityNotFoundException.
    if (IntentUtils.isEmptyResolveIntent(this, intent)) {
      showToast(R.string.hint_image_pick_intent_empty);
    } else {
      startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for this request that carries data goes on.
    if (resultCode != Activity.RESULT_OK || requestCode != ALBUM_REQUEST_CODE || data == null) {
      return;
    }
    try {
      // A null or non-image path and any exception on the way all end in the same error toast.
      String path = UriUtils.mapperAbsolutePathByUrl(mContext, data.getData());
      if (FileUtils.checkImagePath(path)) {
        presenter.toChangeImage(path);
        ImageLoadBuilder.load(ivUserAvatar, path).build();
      } else {
        showToast(R.string.hint_image_choice_error);
      }
    } catch (Exception e) {
      e.printStackTrace();
      showToast(R.string.hint_image_choice_error);
    }
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.tv_user_birthday)
  public void onBirthdayClick(View view) {
    Calendar calendar = Calendar.getInstance();
    // The picker opens on today's date, not on the stored birthday.
    new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence month + 1. For example, 2000, 0, 5 gives
        // "2000-01-05". The fixed locale keeps the digits ASCII.
        String birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        tvUserBirthday.setText(birthday);
        presenter.toChangeBirthday(birthday);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.txt_toolbar_right)
  public void onSaveClick(View view) {
    // Name and signature are taken from the fields only now, as typed, with no trimming here.
    presenter.toSave(etInputName.getText().toString(), etInputSignature.getText().toString());
  }
}
