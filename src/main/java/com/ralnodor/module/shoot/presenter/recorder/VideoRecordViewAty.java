/*
 * Camera recording screen built on a recorder SDK instance: onCreate creates and configures the
 * recorder, then the presenter's init event picks a normal or template timeline control, which is
 * wired to the recorder and the buttons through start/stop/cancel, button-enable and record-state
 * listeners. Recorder callbacks feed the control: readiness and clip completion are posted to the
 * UI thread, while progress is passed straight through. Touches on the preview set focus, exposure
 * and zoom, and the camera and flashlight buttons change the recorder's camera and light. The done
 * button finishes the recording and hands the file, clip paths, duration and point times to the
 * presenter.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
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

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.frag.SingleButtonDialogFragment;
import com.ralnodor.module.shoot.component.view.OrientationDetector;
import com.ralnodor.module.shoot.component.view.widget.AliyunSVideoGlSurfaceView;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.recorder.control.BaseTimeLineControl;
import com.ralnodor.module.shoot.presenter.recorder.control.TimeLineNormalControl;
import com.ralnodor.module.shoot.presenter.recorder.control.TimeLineTemplateControl;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.VideoUtils;

import java.util.Arrays;
import java.util.List;

@Route(path = "video/record")
public class VideoRecordViewAty extends BaseViewActivityImp<VideoRecordContract.Presenter>
    implements VideoRecordContract.View {

  /**
   * Compared with each scroll event's horizontal distance in onScroll, in pixels.
   */
  private static final float SCROLL_FACTOR = 20.0f;   // 横向滑动距离超过这个值时不调节曝光

  @BindView(R2.id.surface_view)
  AliyunSVideoGlSurfaceView surfaceView;

  @BindView(R2.id.iv_recorder_camera_turn)
  ImageView ivRecorderCameraTurn;
  @BindView(R2.id.iv_recorder_flashlight)
  ImageView ivRecorderFlashlight;

  @BindView(R2.id.layout_surface_group)
  SquareFrameLayout layoutSurfaceGroup;
  @BindView(R2.id.progressBarTime)
  ProgressBar progressBarTimeLine;
  @BindView(R2.id.layout_record_anchor_group)
  FrameLayout layoutRecordAnchorGroup;
  @BindView(R2.id.layout_record_bottom_operate)
  RelativeLayout layoutRecordBottomOperate;
  /**
   * Moves the side delete and done buttons through operate() as recording starts and stops.
   */
  private ActionAnimatorControl actionAnimatorControl;

  // 当前录制按钮
  @BindView(R2.id.iv_record_operate)
  ImageView ivRecordOperate;
  @BindView(R2.id.iv_record_operate_left)
  ImageView ivRecordOperateLeft;
  @BindView(R2.id.iv_record_operate_right)
  ImageView ivRecordOperateRight;

  @BindView(R2.id.tv_record_time)
  TextView tvRecordTime;

  @BindView(R2.id.layout_record_top_operate)
  LinearLayout layoutRecordTopOperate;

  @BindView(R2.id.layout_record_hint_group)
  LinearLayout layoutRecordHintGroup;

  @BindView(R2.id.iv_record_action_mask)
  ImageView ivRecordActionMask;

  @BindView(R2.id.lottie_view)
  LottieAnimationView lottieView;

  // timeline operate
  @BindView(R2.id.layout_record_time_line_group)
  FrameLayout layoutRecordTimeLineGroup;


  @BindView(R2.id.layout_overMaskGroup)
  ViewGroup layoutOverMaskGroup;

  @BindView(R2.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;
  @BindView(R2.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;
  @BindView(R2.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;
  @BindView(R2.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  @BindView(R2.id.toolbar_center)
  LinearLayout toolbarCenter;
  @BindView(R2.id.tv_toolbar_right)
  TextView tvToolbarRight;
  @BindView(R2.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;
  @BindView(R2.id.iv_toolbar_left)
  ImageView ivToolbarLeft;
  @BindView(R2.id.iv_toolbar_right)
  ImageView ivToolbarRight;
  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  /**
   * Assigned only in initTimeLimeRecorder, once the presenter applies a mode; the click handlers,
   * lifecycle methods and recorder callbacks below all call into it.
   */
  private BaseTimeLineControl timeLineControl;


  /**
   * Created once in onCreate and destroyed in onDestroy.
   */
  private AliyunIRecorder mRecorder;

  private OrientationDetector mOrientationDetector;
  private ScaleGestureDetector mScaleGestureDetector;
  private GestureDetector mGestureDetector;

  /**
   * Camera and flash choices are held here so they can be applied when the recorder is built and
   * updated by the buttons.
   */
  private CameraType mCameraType = CameraType.BACK;
  private FlashType mFlashType = FlashType.OFF;
  /**
   * Exposure in the recorder's 0 to 1 range, starting at the middle; onScroll keeps it clamped to
   * that range.
   */
  private float mExposureCompensationRatio = 0.5f;
  /**
   * Passed unchanged to setFocusMode when the recorder is built.
   */
  private int mFocusMode = 0;
  /**
   * Set by the frame callback: true after openFailed, false again on any delivered frame; while
   * true, the record button shows a permission toast instead of recording.
   */
  private boolean isOpenFailed;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_aty_video_record;
  }

  @Override
  @NonNull
  public VideoRecordContract.Presenter getPresenter() {
    return new VideoRecordPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake for as long as this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    ivToolbarLeft.setImageResource(R.drawable.icon_back);
    int statusBarHeight = WindowsController.getStatusBarHeight(mContext);
    // Pushes the top controls below the status bar.
    layoutRecordTopOperate.setPadding(0, statusBarHeight, 0, 0);
    init();
    onLoadRecorderView();
    // onApplyNormal and onApplyTemplate call mRecorder.getClipManager(), so the recorder has to
    // exist before a mode is applied.
    mRecorder = onLoadRecorder(surfaceView);
    actionAnimatorControl = new ActionAnimatorControl(mContext, ivRecordOperateLeft, ivRecordOperateRight);
  }

  private void init() {
    mOrientationDetector = new OrientationDetector(getApplicationContext());
    mScaleGestureDetector = new ScaleGestureDetector(this, new MyOnScaleGestureListener());
    mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
  }

  @Override
  public void onApplyNormal(int maxDuration, int minDuration) {
    // Normal mode passes the presenter's max and min durations straight into the control.
    TimeLineNormalControl timeLineNormalControl = new TimeLineNormalControl(mRecorder.getClipManager(),
        progressBarTimeLine, tvRecordTime, maxDuration, minDuration, layoutRecordTimeLineGroup);
    initTimeLimeRecorder(timeLineNormalControl);
  }

  @Override
  public void onApplyTemplate(int maxDuration, int minDuration, VideoTemplateModel templateModel) {
    // The max and min arguments are not passed on here; the template control takes the template
    // model and the anchor, mask and animation views instead.
    TimeLineTemplateControl timeLineTemplateControl = new TimeLineTemplateControl(mRecorder.getClipManager(),
        progressBarTimeLine, tvRecordTime, templateModel, layoutRecordTimeLineGroup, layoutRecordAnchorGroup,
        layoutOverMaskGroup, lottieView, ivRecordActionMask);
    // When the template control reports an unfinished clip, a dialog lets the user delete the last
    // clip.
    timeLineTemplateControl.setOnTimeLineClipListener(new TimeLineTemplateControl.OnTimeLineClipListener() {
      @Override
      public void onUnfinishedClip() {
        showUnfinishedDialog();
      }
    });
    initTimeLimeRecorder(timeLineTemplateControl);
  }

  /**
   * Connects the chosen control to the recorder and the buttons, makes it the active control, then
   * starts the preview.
   */
  private void initTimeLimeRecorder(BaseTimeLineControl baseTimeLineControl) {
    baseTimeLineControl.setOnRecordControlListener(new BaseTimeLineControl.OnRecordControlListener() {
      @Override
      public void onStart() {
        // With too little free disk space a toast is shown and the recorder is not started.
        if (!checkFreeSize()) {
          return;
        }
        // Each clip gets a fresh temporary output path, and its rotation is taken from the device
        // orientation at the moment recording starts.
        String videoPath = FileVideoUtils.makeVideoTempOutPath(mContext);
        LLogger.d("开始录制:" + videoPath);
        mRecorder.setOutputPath(videoPath);
        mRecorder.setRotation(getPictureRotation());
        mRecorder.startRecording();
      }

      @Override
      public void onStop() {
        mRecorder.stopRecording();
      }

      @Override
      public void onCancel() {
        mRecorder.cancelRecording();
      }

      @Override
      public void onDone() {

      }
    });

    baseTimeLineControl.setOnTimeLineOperateListener(new BaseTimeLineControl.OnTimeLineOperateListener() {
      @Override
      public void onEnableDelete(boolean enable) {
        ivRecordOperateLeft.setEnabled(enable);
      }

      @Override
      public void onEnableDone(boolean enable) {
        ivRecordOperateRight.setEnabled(enable);
      }

      @Override
      public void onEnableRecord(boolean enable) {
        LLogger.d();
        // Clearing the activated state before disabling stops the main button from keeping its
        // recording look while it is disabled.
        if (!enable) {
          ivRecordOperate.setActivated(false);
        }
        ivRecordOperate.setEnabled(enable);
      }
    });

    baseTimeLineControl.setOnRecordStateListener(new BaseTimeLineControl.OnRecordStateListener() {
      @Override
      public void onRecord() {
        switchRecord(true);
      }

      @Override
      public void onComplete() {
        switchRecord(false);
      }

      @Override
      public void onStopping() {
        // Taps on the main button are blocked while a stop is in progress.
        ivRecordOperate.setEnabled(false);
      }
    });

    // The control is stored before startPreview so that callbacks using it, such as onInitReady,
    // find it set once preview begins.
    this.timeLineControl = baseTimeLineControl;
    mRecorder.startPreview();
  }

  private void onLoadRecorderView() {
    // Initial state: side buttons hidden and disabled, main button not activated; the timeline
    // listeners enable them later.
    layoutRecordTopOperate.setVisibility(View.VISIBLE);
    ivRecordOperateLeft.setVisibility(View.GONE);
    ivRecordOperateRight.setVisibility(View.GONE);

    ivRecordOperate.setActivated(false);
    ivRecordOperateLeft.setEnabled(false);
    ivRecordOperateRight.setEnabled(false);
  }

  private AliyunIRecorder onLoadRecorder(GLSurfaceView surfaceView) {
    LLogger.d("配置录制参数 开始");
    AliyunIRecorder recorder = AliyunRecorderCreator.getRecorderInstance(mContext);
    recorder.setDisplayView(surfaceView);
    // The frame callback is used only to track whether the camera opened, through isOpenFailed.
    recorder.setOnFrameCallback(new OnFrameCallBack() {
      @Override
      public void onFrameBack(byte[] bytes, int i, int i1, Camera.CameraInfo cameraInfo) {
        isOpenFailed = false;
      }

      @Override
      public void openFailed() {
        isOpenFailed = true;
      }

      @Override
      public Camera.Size onChoosePreviewSize(List<Camera.Size> list, Camera.Size size) {
        return null;
      }
    });

    // Both texture callbacks return their first argument unchanged.
    recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
      @Override
      public int onTextureIdBack(int i, int i1, int i2, float[] floats) {
        return i;
      }

      @Override
      public int onScaledIdBack(int i, int i1, int i2, float[] floats) {
        return i;
      }
    });

    VideoUtils.setDefaultRecorderArgs(recorder);
    // With a single camera the back camera is forced; otherwise the current choice, back by
    // default, is kept.
    mCameraType = recorder.getCameraCount() == 1 ? CameraType.BACK : mCameraType;
    recorder.setCamera(mCameraType);
    recorder.setLight(mFlashType);
    recorder.setExposureCompensationRatio(mExposureCompensationRatio);
    recorder.setFocusMode(mFocusMode);
    // MyRecordCallback forwards readiness, progress, completion and errors to the timeline
    // control.
    recorder.setRecordCallback(new MyRecordCallback());
    LLogger.d("配置录制参数 结束");
    return recorder;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The preview restarts on every resume, the counterpart of stopPreview in onPause; the
    // orientation detector is enabled only if it can detect orientation.
    WindowsController.hideBottomNavigationBar(this);
    LLogger.d("开始预览视频");
    surfaceView.setVisibility(View.VISIBLE);
    if (mRecorder != null) {
      mRecorder.startPreview();
    }
    if (mOrientationDetector != null && mOrientationDetector.canDetectOrientation()) {
      mOrientationDetector.enable();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mOrientationDetector != null) {
      mOrientationDetector.disable();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mRecorder != null) {
      // On leaving the screen the control is cancelled first and the preview is then stopped; the
      // surface stays hidden until onResume shows it again.
      timeLineControl.cancel();
      mRecorder.stopPreview();
    }
    surfaceView.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mRecorder != null) {
      // The recorder is released first, then the control deletes all recorded parts, so no clips
      // are kept past this screen.
      mRecorder.destroy();
    }
    timeLineControl.deleteAllPart();
    if (mOrientationDetector != null) {
      mOrientationDetector.setOrientationChangedListener(null);
    }
  }

  @OnClick(R2.id.iv_recorder_camera_turn)
  public void onOtherActionCameraClick(View v) {
    switchCameraType();
  }

  /**
   * 切换摄像头，并根据返回的摄像头类型更新当前记录的摄像头
   */
  private void switchCameraType() {
    // switchCamera returns the new camera id, which is matched to the BACK or FRONT type; any
    // other id leaves mCameraType as it was, and getPictureRotation reads this value.
    int cameraId = mRecorder.switchCamera();
    if (cameraId == CameraType.BACK.getType()) {
      mCameraType = CameraType.BACK;
    } else if (cameraId == CameraType.FRONT.getType()) {
      mCameraType = CameraType.FRONT;
    }
  }

  @OnClick(R2.id.iv_recorder_flashlight)
  public void onOtherActionFlashLightClick(View view) {
    // The new flash state is the inverse of the tapped icon's activated flag, and the icon is then
    // set to match, so each tap toggles both the light and the icon.
    boolean activated = !view.isActivated();
    mFlashType = activated ? FlashType.ON : FlashType.OFF;
    mRecorder.setLight(mFlashType);
    ivRecorderFlashlight.setActivated(activated);
  }

  @OnTouch(R2.id.surface_view)
  public boolean onSurfaceTouch(View view, MotionEvent event) {
    // 手势放大
    if (event.getPointerCount() >= 2) {
      mScaleGestureDetector.onTouchEvent(event);
    } else if (event.getPointerCount() == 1) {
      mGestureDetector.onTouchEvent(event);
    }
    return true;
  }

  @OnClick(R2.id.iv_record_operate_left)
  public void onRecordActionLeftClick(View view) {
    // Delete removes the most recent clip through the control; the done button below finishes and
    // hands off.
    timeLineControl.deleteLastClip();
  }

  @OnClick(R2.id.iv_record_operate_right)
  public void onRecordActionRightClick(View view) {
    toEditor();
  }

  @OnClick(R2.id.iv_record_operate)
  public void onRecordMainClick(View view) {
    // A failed camera open shows a permission toast instead of starting a clip.
    if (isOpenFailed) {
      showToast(R.string.shoot_no_camera_permission);
    } else {
      timeLineControl.toggleRecording();
    }
  }

  /**
   * 切换录制状态：录制时隐藏顶部操作栏，停止时显示
   */
  private void switchRecord(boolean isStart) {
    // switch record or pause
    ivRecordOperate.setActivated(isStart);

    // Recording hides the top controls and stopping shows them again.
    int ui = isStart ? View.GONE : View.VISIBLE;
    // 设置界面UI
    layoutRecordTopOperate.setVisibility(ui);
    // The side buttons are brought back when recording stops and moved away when it starts.
    actionAnimatorControl.operate(!isStart);
  }

  private boolean checkFreeSize() {
    // If there is not enough free space, a toast is shown and false is returned, so onStart never
    // reaches the recorder.
    boolean hasFreeSize = FileVideoUtils.checkFreeSize();
    if (!hasFreeSize) {
      showToast(R.string.shoot_no_free_disk);
    }
    return hasFreeSize;
  }

  private int getPictureRotation() {
    // Maps device orientation to a recording rotation: [45,135) gives 180, [135,225) gives 270,
    // [225,315) gives 0, and anything else keeps 90. The front camera mirrors nonzero values, e.g.
    // degrees 10 gives 90 and then 360-90 = 270, while degrees 100 gives 180, which stays 180.
    int degrees = mOrientationDetector.getOrientation();
    int rotation = 90;
    if (degrees >= 45 && degrees < 135) {
      rotation = 180;
    }
    if (degrees >= 135 && degrees < 225) {
      rotation = 270;
    }
    if (degrees >= 225 && degrees < 315) {
      rotation = 0;
    }
    if (mCameraType == CameraType.FRONT && rotation != 0) {
      rotation = 360 - rotation;
    }
    LLogger.d("generated rotation :" + rotation);
    return rotation;
  }

  private void toEditor() {
    LLogger.d();
    // The finished recording's URI path, the recorder's clip paths and the control's duration and
    // point times go to the presenter, which routes them by mode.
    Uri uri = mRecorder.finishRecordingForEdit();
    List<String> videoPathList = mRecorder.getClipManager().getVideoPathList();
    int actualDuration = timeLineControl.getActualDuration();
    int[] actualPointTimes = timeLineControl.getActualPointTimes();
    LLogger.d(uri.toString(), actualDuration, Arrays.toString(actualPointTimes));
    presenter.toEditVideo(uri.getPath(), videoPathList, actualDuration, actualPointTimes);
  }

  /**
   * Builds the completion step to run on the UI thread; the long duration is narrowed to int,
   * which holds values up to 2147483647, about 24.8 days in milliseconds.
   */
  private Runnable postRecordCallback(final boolean result, final long duration) {
    return new Runnable() {
      @Override
      public void run() {
        timeLineControl.onCompleteClipTime(result, (int) duration);
      }
    };
  }

  /**
   * 录制回调
   */
  private class MyRecordCallback implements RecordCallback {

    @Override
    public void onFinish(String outputPath) {
      LLogger.d(outputPath);
    }

    @Override
    public void onMaxDuration() {
      LLogger.d();
    }

    @Override
    public void onError(int errorCode) {
      LLogger.d(errorCode);
      // An error reaches the control as an invalid clip with zero duration, the same path a normal
      // completion takes.
      runOnUiThread(postRecordCallback(false, 0));
    }

    @Override
    public void onInitReady() {
      LLogger.d();
      // The recorder is handed to the control on the UI thread once it reports ready.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          timeLineControl.onReady(mRecorder);
        }
      });
    }

    @Override
    public void onDrawReady() {
      LLogger.d();
    }

    @Override
    public void onPictureBack(Bitmap bitmap) {

    }

    @Override
    public void onPictureDataBack(byte[] bytes) {

    }

    @Override
    public void onProgress(final long duration) {
      // Progress reaches the control on whatever thread the recorder calls from, without
      // runOnUiThread.
      timeLineControl.onUpdateTimeProgress(duration);
    }

    @Override
    public void onComplete(final boolean validClip, final long duration) {
      runOnUiThread(postRecordCallback(validClip, duration));
    }
  }

  /**
   * 手势控制：点击对焦，滑动调节曝光
   */
  private class MyOnGestureListener implements GestureDetector.OnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {

      // Returning false here does not end the gesture, because onSurfaceTouch itself returns true
      // for every event.
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      float tapX = e.getX();
      float tapY = e.getY();

      // The tap is normalized to the 0 to 1 range of the preview size, e.g. a tap at (540, 960) on
      // a 1080×1920 view focuses at (0.5, 0.5).
      float x = tapX / surfaceView.getWidth();
      float y = tapY / surfaceView.getHeight();

      mRecorder.setFocus(x, y);
      return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Mostly sideways drags are ignored, so only near-vertical scrolls change exposure.
      if (Math.abs(distanceX) > SCROLL_FACTOR) {
        return false;
      }

      // distanceY is the previous y minus the current y, so an upward drag raises exposure, and
      // dragging the full view height moves it by 1; e.g. 0.5 with a height of 1920 and distanceY
      // 96 becomes 0.55.
      mExposureCompensationRatio += (distanceY / surfaceView.getHeight());

      if (mExposureCompensationRatio > 1.0f) {
        mExposureCompensationRatio = 1.0f;
      }

      if (mExposureCompensationRatio < 0.0f) {
        mExposureCompensationRatio = 0.0f;
      }

      mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
    }
  }

  /**
   * base on the gesture to zoom
   */
  private class MyOnScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Zoom level in 0 to 1, kept across gestures and starting at 0.
     */
    private float mScaleFactor;
    /**
     * The detector's factor at the previous callback, so each onScale adds only the change since
     * then.
     */
    private float mLastScaleFactor;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // Example: the gesture begins at 1.0, then callbacks see 1.2 and 1.35, so zoom rises by 0.2
      // and then by 0.15, clamped to 0 to 1.
      float scaleFactorStep = detector.getScaleFactor() - mLastScaleFactor;

      mScaleFactor += scaleFactorStep;
      mLastScaleFactor = detector.getScaleFactor();

      if (mScaleFactor < 0.0f) {
        mScaleFactor = 0.0f;
      }

      if (mScaleFactor > 1.0f) {
        mScaleFactor = 1.0f;
      }

      mRecorder.setZoom(mScaleFactor);
      // Returning false leaves the event unhandled, so the detector keeps measuring from the
      // gesture's start and getScaleFactor stays a running total, which the step above
      // differences.
      return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      // Sets the baseline so the first step is measured from the gesture's starting factor rather
      // than from zero.
      mLastScaleFactor = detector.getScaleFactor();
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
  }

  private void showUnfinishedDialog() {
    // The one confirm button deletes the last clip through the control.
    String operationByConfirm = getString(R.string.shoot_operate_confirm);

    SingleButtonDialogFragment singleButtonDialogFragment =
        SingleButtonDialogFragment.build(getString(R.string.shoot_unfinished_dialog_title),
            getString(R.string.shoot_unfinished_dialog_content), operationByConfirm, false);

    singleButtonDialogFragment.setOnDialogConfirmClickListener(new SingleButtonDialogFragment
        .OnDialogConfirmClickListener() {
      @Override
      public void onClick() {
        timeLineControl.deleteLastClip();
      }
    });
    singleButtonDialogFragment.show(getSupportFragmentManager(), SingleButtonDialogFragment.TAG);
  }
}
