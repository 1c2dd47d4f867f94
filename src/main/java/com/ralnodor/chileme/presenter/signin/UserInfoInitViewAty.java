/*
 * Profile setup screen. Tapping the avatar area opens an image picker, and the returned content
 * URI is turned into a file path and checked. A valid path goes to the presenter, which calls back
 * onShowAvatar to load it into the round avatar. Next and back clicks pass the typed name or a
 * back request to the presenter.
 */
package com.ralnodor.chileme.presenter.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import routermapper.Route;

/**
 * 描述 -- UserInfoInit View
 */

@Route
public class UserInfoInitViewAty extends BaseViewActivityImp<UserInfoInitContract.Presenter>
    implements UserInfoInitContract.View {

  @BindView(R.id.iv_user_avatar)
  CircleImageView ivUserAvatar;
  @BindView(R.id.et_input_name)
  EditText etInputName;
  @BindView(R.id.tv_step_next)
  ImageView tvStepNext;
  @BindView(R.id.tv_step_back)
  ImageView tvStepBack;
  @BindView(R.id.layout_user_avatar_group)
  FrameLayout layoutUserAvatarGroup;
  @BindView(R.id.layout_head_background)
  LinearLayout layoutHeadBackground;

  /**
   * Tags the picker request, so onActivityResult handles only its own result.
   */
  public static final int ALBUM_REQUEST_CODE = 100;
  @NonNull
  @Override
  public UserInfoInitContract.Presenter getPresenter() {
    return new UserInfoInitPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.module_aty_user_info_initialize;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @SuppressWarnings("unused")
  @OnClick(R.id.layout_user_avatar_group)
  public void onAvatarGroupClick(View v) {
    Intent intent = IntentUtils.getImagePickIntent(mContext,null);
    // If no installed app can handle the pick intent, a hint is shown instead of starting an
    // activity that would fail.
    if(IntentUtils.isEmptyResolveIntent(this,intent)){
      showToast(R.string.hint_image_pick_intent_empty);
    }else {
      startActivityForResult(intent,ALBUM_REQUEST_CODE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and results for other request codes are ignored.
    if(resultCode == Activity.RESULT_OK && requestCode == ALBUM_REQUEST_CODE){
      try {
        Uri uri = data.getData();
        // The picker returns a URI, which is mapped to an absolute file path before the image
        // check.
        String path = UriUtils.mapperAbsolutePathByUrl(mContext,uri);
        // Only a path that passes FileUtils.checkImagePath reaches the presenter, which both
        // stores it and redisplays the avatar.
        if(FileUtils.checkImagePath(path)){
          presenter.toChangeImage(path);
        }else {
          showToast(R.string.hint_image_choice_error);
        }
      } catch (Exception e) {
        // A failed path lookup is logged and hinted, and the avatar stays as it was.
        e.printStackTrace();
        showToast(R.string.hint_image_choice_error);
      }
    }
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.tv_step_next)
  public void onStepNextClick(View view) {
    // The typed name goes to the presenter unchanged, and its emptiness check happens there.
    String inputUserName = etInputName.getText().toString();
    presenter.toStepNext(inputUserName);
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.tv_step_back)
  public void onStepBackClick(View view) {
    presenter.toStepBack();
  }

  @Override
  public void onShowAvatar(String filePath) {
    // Loads the file at filePath into the circular avatar view.
    ImageLoadBuilder.load(ivUserAvatar,filePath).build();
  }
}
