/*
 * An abstract recording screen that shows a camera preview with record controls and hands the
 * recording work to a TimeLineTemplateControl, which exists only after the presenter applies a
 * template. Until then timeLineControl is null, so every button, touch and lifecycle handler
 * checks it and does nothing without it. The control reports back through the listener callbacks
 * here: onRecord hides the side bars, onStopping sets freezeOperate to block back and main-button
 * taps, and onComplete clears it and restores the bars. Subclasses supply the axis length used to
 * lay out the template marks and the record rotation.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.frag.AppDialog;
import com.ralnodor.module.shoot.component.video.recorder.OnRecordStateListener;
import com.ralnodor.module.shoot.component.video.recorder.OnTimeLineOperateListener;
import com.ralnodor.module.shoot.component.video.recorder.TimeLineTemplateControl;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.TemplateViewHelper;

import java.util.List;

public abstract class VideoRecorderViewAty extends BaseViewActivityImp<VideoRecorderContract.Presenter>
    implements VideoRecorderContract.View, OnTimeLineOperateListener, OnRecordStateListener,
    TimeLineTemplateControl.OnTimeLineClipListener {

  /** 显示自由拍摄模式提示 */
  private static final long HINT_DURATION = 800;
  /**
   * Milliseconds onShowFreeModeHint waits before showFreeTask runs; the grow-in animation itself
   * then lasts HINT_DURATION (800 ms).
   */
  private static final long HINT_DELAY_TIME = 200;

  /**
   * These view fields are set by VideoRecorderViewAty_ViewBinding from the R2 ids and are set back
   * to null when it unbinds, which is why showFreeTask and onDestroy check ivFreeHint for null.
   */
  @BindView(R2.id.layout_surface_group)
  SquareFrameLayout layoutSurfaceGroup;
  @BindView(R2.id.iv_video_cover)
  ImageView ivVideoCover;
  @BindView(R2.id.surface_view)
  SurfaceView surfaceView;
  @BindView(R2.id.iv_record_action_mask)
  ImageView ivRecordActionMask;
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
  @BindView(R2.id.iv_recorder_camera_turn)
  ImageView ivRecorderCameraTurn;
  @BindView(R2.id.iv_recorder_flashlight)
  ImageView ivRecorderFlashlight;
  @BindView(R2.id.layout_record_top_operate)
  LinearLayout layoutRecordTopOperate;
  @BindView(R2.id.iv_record_operate)
  ImageView ivRecordOperate;
  @BindView(R2.id.tv_record_time)
  TextView tvRecordTime;
  @BindView(R2.id.iv_record_operate_left)
  ImageView ivRecordOperateLeft;
  @BindView(R2.id.iv_record_operate_right)
  ImageView ivRecordOperateRight;
  @BindView(R2.id.layout_record_bottom_operate)
  RelativeLayout layoutRecordBottomOperate;
  @BindView(R2.id.layout_record_anchor_group)
  FrameLayout layoutRecordAnchorGroup;
  @BindView(R2.id.progress_bar_time_line)
  ProgressBar progressBarTimeLine;
  @BindView(R2.id.layout_record_time_line_group)
  FrameLayout layoutRecordTimeLineGroup;
  @BindView(R2.id.layout_record_hint_group)
  LinearLayout layoutRecordHintGroup;
  @BindView(R2.id.layout_record_free_operate)
  RelativeLayout layoutRecordFreeOperate;
  @BindView(R2.id.iv_free_switch)
  ImageView ivFreeSwitch;
  @BindView(R2.id.iv_free_hint)
  ImageView ivFreeHint;

  /**
   * True from onStopping until onComplete; while set, onClickBack swallows the back press and
   * onRecordMainClick ignores taps, so a stop in progress cannot be interrupted.
   */
  private boolean freezeOperate = false;

  /**
   * Created at the end of onCreate and used by switchRecord to animate the delete and done
   * buttons.
   */
  private ActionAnimatorControl actionAnimatorControl;
  /**
   * Null until onApplyTemplate runs, so every use below is guarded.
   */
  private TimeLineTemplateControl timeLineControl;

  /**
   * Builds a new presenter on each call, wired to this view and the shared EnvManager instance.
   */
  @NonNull
  @Override public VideoRecorderContract.Presenter getPresenter() {
    return new VideoRecorderPresenter(this, EnvManager.getEnvManager());
  }

  /**
   * Looks up the left toolbar container, adds the back icon into it through ToolbarHelper and
   * returns the same container.
   */
  @Override public ViewGroup getToolbarLeft() {
    ViewGroup viewGroup = findViewById(R.id.layout_toolbar_left);
    ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.play_top_icon_back);
    return viewGroup;
  }

  /**
   * Always returns true, so back is consumed in every case: ignored while a stop is in progress,
   * used to stop the control when its stop() reports true, and only otherwise passed to
   * presenter.toBackMain.
   */
  @Override public boolean onClickBack() {
    if (freezeOperate) {
      return true;
    }
    if (timeLineControl != null && timeLineControl.stop()) {
      return true;
    }
    presenter.toBackMain();
    return true;
  }

  /**
   * The bound views must already be set when super.onCreate returns, because surfaceView and the
   * layouts are used right after it.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keep screen on
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // recorder background transparent
    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    // Pushes the top bar and the free-mode bar below the status bar; a status bar height of 72 px
    // gives both a top padding of 72.
    int statusBarHeight = WindowsController.getStatusBarHeight(mContext);
    layoutRecordTopOperate.setPadding(0, statusBarHeight, 0, 0);
    layoutRecordFreeOperate.setPadding(0, statusBarHeight, 0, 0);
    // Puts the controls in their idle state before any template is applied.
    onLoadRecorderView();
    // Must be created before any onRecord or onComplete callback, since switchRecord uses it
    // without a null check.
    actionAnimatorControl = new ActionAnimatorControl(mContext, ivRecordOperateLeft, ivRecordOperateRight);
  }

  @Override public void onReadyDraw() {

  }

  /**
   * The delayed task is kept in a field so onDestroy can cancel it if the screen closes during the
   * delay.
   */
  @Override public void onShowFreeModeHint() {
    ivFreeHint.postDelayed(showFreeTask, HINT_DELAY_TIME);
  }

  /**
   * Grows the hint from alpha 0 and scale 0 to full size over HINT_DURATION; it becomes visible
   * only when the animation starts, and the null check covers a run after the views were unbound.
   */
  private Runnable showFreeTask = new Runnable() {
    @Override public void run() {
      if (ivFreeHint == null) {
        return;
      }
      ivFreeHint.setAlpha(0f);
      ivFreeHint.setScaleX(0f);
      ivFreeHint.setScaleY(0f);
      ivFreeHint.animate()
          .scaleX(1f)
          .scaleY(1f)
          .alpha(1f)
          .setDuration(HINT_DURATION)
          .setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
              ivFreeHint.setVisibility(android.view.View.VISIBLE);
            }
          })
          .start();
    }
  };

  /**
   * Hides the cover image, draws the template marks and builds the control around the preview
   * surface, mask, time text, progress bar and section views, then registers this activity for
   * clip, operate and record-state callbacks; before this call no control-dependent action has any
   * effect.
   */
  @Override public void onApplyTemplate(int maxClipCount, int minClipSecond, String musicFilePath, VideoTemplateModel videoTemplate) {
    ivVideoCover.setVisibility(android.view.View.GONE);
    List<SectionGroupView> sectionViews = onDrawPointHintView(videoTemplate, layoutRecordTimeLineGroup, layoutRecordAnchorGroup);
    timeLineControl = new TimeLineTemplateControl(this, surfaceView,
        null, null, ivRecordActionMask,
        tvRecordTime, progressBarTimeLine,
        videoTemplate, sectionViews);
    timeLineControl.setRecordRotation(onFetchRecordRotation());
    timeLineControl.setOnTimeLineClipListener(this);
    timeLineControl.setOnTimeLineOperateListener(this);
    timeLineControl.setOnRecordStateListener(this);
  }

  /**
   * Both helpers get the same axis length from the subclass: point marks go into the time-line
   * group and section views into the anchor group, and the section views are returned for the
   * control.
   */
  public List<SectionGroupView> onDrawPointHintView(VideoTemplateModel videoTemplate,
      ViewGroup layoutRecordTimeLineGroup, ViewGroup layoutRecordAnchorGroup) {
    int fetchPointLength = onFetchPointBaseAxisLength();
    TemplateViewHelper.initPointViews(layoutRecordTimeLineGroup, fetchPointLength, videoTemplate);
    return TemplateViewHelper.initSectionViews(layoutRecordAnchorGroup, fetchPointLength, videoTemplate);
  }

  public abstract int onFetchPointBaseAxisLength();

  public abstract int onFetchRecordRotation();

  /**
   * Idle layout: top bar shown, delete and done buttons hidden and disabled, main button not
   * activated.
   */
  private void onLoadRecorderView() {
    layoutRecordTopOperate.setVisibility(android.view.View.VISIBLE);
    ivRecordOperateLeft.setVisibility(android.view.View.GONE);
    ivRecordOperateRight.setVisibility(android.view.View.GONE);
    ivRecordOperate.setActivated(false);
    ivRecordOperateLeft.setEnabled(false);
    ivRecordOperateRight.setEnabled(false);
  }

  /**
   * Hides the navigation bar again on every resume, then lets the control resume.
   */
  @Override protected void onResume() {
    super.onResume();
    WindowsController.hideBottomNavigationBar(this);
    if (timeLineControl != null){
      timeLineControl.onResume();
    }
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onPause() {
    super.onPause();
    if (timeLineControl != null){
      timeLineControl.onPause();
    }
  }

  /**
   * Removes any pending hint task so it cannot run after destroy, then releases the control.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (ivFreeHint != null) {
      ivFreeHint.removeCallbacks(showFreeTask);
    }
    if (timeLineControl != null){
      timeLineControl.onDestroy();
    }
  }

  @OnClick(R2.id.iv_free_hint) public void onOtherActionFreeHintClick(android.view.View view) {
    ivFreeHint.setVisibility(android.view.View.GONE);
  }

  /**
   * The selected look flips on each tap even when no control exists yet; the mode switch itself
   * needs the control.
   */
  @OnClick(R2.id.iv_free_switch) public void onOtherActionFreeClick(android.view.View view) {
    view.setSelected(!view.isSelected());
    if (timeLineControl != null) {
      timeLineControl.switchFreeMode();
    }
  }

  @OnClick(R2.id.iv_recorder_camera_turn) public void onOtherActionCameraClick(android.view.View view) {
    if (timeLineControl != null) {
      timeLineControl.switchCameraType();
    }
  }

  /**
   * The button's activated look mirrors the light state that switchLight returns.
   */
  @OnClick(R2.id.iv_recorder_flashlight) public void onOtherActionFlashLightClick(android.view.View view) {
    if (timeLineControl != null) {
      view.setActivated(timeLineControl.switchLight());
    }
  }

  /**
   * Returns the control's answer on whether the touch was consumed; without a control it returns
   * false so the event goes on.
   */
  @OnTouch(R2.id.surface_view) public boolean onSurfaceTouch(android.view.View v, MotionEvent event) {
    if (timeLineControl != null) {
      return timeLineControl.handlerTouch(v, event);
    }
    return false;
  }

  @OnClick(R2.id.iv_record_operate_left) public void onRecordActionLeftClick(android.view.View view) {
    deleteLastClip();
  }

  /**
   * Shared by the left button and the unfinished-clip dialog.
   */
  private void deleteLastClip() {
    if (timeLineControl != null) {
      timeLineControl.deleteLastClip();
    }
  }

  /**
   * Passes the recorded project from the control to the presenter for editing.
   */
  @OnClick(R2.id.iv_record_operate_right) public void onRecordActionRightClick(android.view.View view) {
    if (timeLineControl != null) {
      VideoProjectModel projectModel = timeLineControl.getRecordProject();
      presenter.toEditVideo(projectModel);
    }
  }

  @OnClick(R2.id.iv_record_operate) public void onRecordMainClick(android.view.View view) {
    if (freezeOperate) {
      return;
    }
    if (timeLineControl != null) {
      timeLineControl.toggleRecording();
    }
  }

  /**
   * start true activates the main button, hides the free-mode and top bars and calls
   * operate(false); start false shows both bars and calls operate(true).
   */
  private void switchRecord(boolean start) {
    ivRecordOperate.setActivated(start);
    int visability = start ? android.view.View.GONE : android.view.View.VISIBLE;
    layoutRecordFreeOperate.setVisibility(visability);
    layoutRecordTopOperate.setVisibility(visability);

    actionAnimatorControl.operate(!start);
  }

  @Override public void onEnableDelete(boolean enable) {
    ivRecordOperateLeft.setEnabled(enable);
  }

  @Override public void onEnableDone(boolean enable) {
    ivRecordOperateRight.setEnabled(enable);
  }

  /**
   * Disabling also clears the activated look, so a disabled button never keeps the recording
   * state.
   */
  @Override public void onEnableRecord(boolean enable) {
    LLogger.d();
    if (!enable) {
      ivRecordOperate.setActivated(false);
    }
    ivRecordOperate.setEnabled(enable);
  }

  @Override public void onReadyingRecord() {

  }

  @Override public void onReady() {
    LLogger.d();
  }

  @Override public void onRecord() {
    switchRecord(true);
  }

  @Override public void onComplete() {
    freezeOperate = false;
    switchRecord(false);
  }

  @Override public void onStopping() {
    freezeOperate = true;
  }

  /**
   * Asks the user to confirm removing an unfinished clip; the confirm button deletes the last clip
   * and closes the dialog, and if open returns false the clip is deleted at once, so in both paths
   * it ends up removed.
   */
  @Override public void onUnfinishedClip() {
    String title = getString(R.string.shoot_unfinished_dialog_title);
    String content = getString(R.string.shoot_unfinished_dialog_content);
    String operate = getString(R.string.shoot_operate_confirm);

    AppDialog appDialog = new AppDialog.Builder().setTitle(title)
        .setContent(content)
        .setButtonPositive(operate, new AppDialog.OnDialogClickListener() {
          @Override public void onDialogClick(AppDialog view, int buttonId) {
            deleteLastClip();
            view.close();
          }
        })
        .build();

    FragmentManager fm = getSupportFragmentManager();
    String tag = AppDialog.TAG;
    boolean open = appDialog.open(fm, tag);
    if (open) {
      LLogger.d("成功打开弹框");
    } else {
      LLogger.d("无法打开弹框，直接删除");
      deleteLastClip();
    }
  }
}
