/*
 * Records short vertical videos made of one or more clips with a camera recorder library, then
 * hands the clip list to the presenter for editing. onCreate sets up the views, gesture detectors,
 * orientation detector and recorder, and onResume and onPause start and stop the preview. Touches
 * on the record button start and stop clips. Recorder callbacks arrive through MyRecordCallback
 * and are posted to the UI thread to update the timeline, time label and buttons. The clip
 * manager's total duration decides whether the next-step, camera-switch and delete buttons show.
 * Reaching the maximum duration, or tapping next step, finalises recording and calls the
 * presenter.
 */
package com.ralnodor.chileme.presenter.recorder;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.aliyun.quview.RecordTimelineView;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.encoder.VideoCodecs;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.licola.llogger.LLogger;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.utils.FileUtils;
import com.ralnodor.module.shoot.component.view.OrientationDetector;
import com.ralnodor.module.shoot.component.view.widget.AliyunSVideoGlSurfaceView;
import com.ralnodor.base.commonality.view.WindowsController;

import java.util.List;

import routermapper.Route;

@Route
public class VideoRecordViewAty extends BaseViewActivityImp<VideoRecordContract.Presenter>
    implements VideoRecordContract.View {

  /**
   * 默认mp4保存后缀
   */
  private static final String DEFAULT_MP4_EXT = ".mp4";

  /**
   * 最大时长
   */
  public static final int MAX_DURATION = 30 * 1000;

  /**
   * 最小时长
   */
  public static final int MIN_DURATION = 2 * 1000;

  /**
   * 默认比例16：9
   */
  public static final double DEFAULT_RATIO = 9.0 / 16;

  /**
   * 当前镜头类型，前置或后置
   */
  private CameraType mCameraType = CameraType.BACK;

  /**
   * 当前闪光灯模式
   */
  private FlashType mFlashType = FlashType.OFF;

  /**
   * 关键帧间隔
   */
  private int mGop = 5;

  /**
   * 视频码率，小等于0代表自动码率，否则代表crf的值，好像只能大等于5，具体设置参照阿里云文档
   */
  private int mBitrate = 0;

  /**
   * 视频的画面大小及码率设置
   */
  private VideoQuality mVideoQuality = VideoQuality.SSD;

  /**
   * 视频选择分辨率宽
   */
  public static final int VIDEO_WIDTH = 720;

  /**
   * 视频选择分辨率高
   */
  public static final int VIDEO_HEIGHT = 1280;

  /**
   * 变焦率
   */
  private float mScaleFactor;

  /**
   * 上一次变焦率
   */
  private float mLastScaleFactor;

  /**
   * 曝光补偿系数 0~1
   */
  private float mExposureCompensationRatio = 0.5f;

  /**
   * 对焦模式
   */
  private int mFocusMode = 0;

  /**
   * 是否是正在录制
   */
  private boolean isRecording = false;
  /**
   * 录制模式 0:手动,1:普通,2:长按
   */
  private int mRecordMode = 2;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.img_toolbar_left) ImageView imgToolbarLeft;
  @BindView(R.id.txt_toolbar_title) TextView txtToolbarTitle;
  @BindView(R.id.img_toolbar_right) ImageView imgToolbarRight;
  @BindView(R.id.layout_toolbar_right) LinearLayout layoutToolbarRight;
  @BindView(R.id.layout_toolbar_left) LinearLayout layoutToolbarLeft;
  @BindView(R.id.toolbar_center) LinearLayout toolbarCenter;
  @BindView(R.id.txt_toolbar_right) TextView txtToolbarRight;
  @BindView(R.id.layout_toolbar_root) LinearLayout layoutToolbarRoot;
  @BindView(R.id.layout_toolbar_group) RelativeLayout layoutToolbarGroup;
  @BindView(R.id.view_record_timeline) RecordTimelineView viewRecordTimeline;
  @BindView(R.id.tv_recorder_flashlight) TextView tvRecorderFlashlight;
  @BindView(R.id.tv_recorder_effect) TextView tvRecorderEffect;
  @BindView(R.id.surfaceView) AliyunSVideoGlSurfaceView surfaceView;
  @BindView(R.id.tv_record_time) TextView tvRecordTime;
  @BindView(R.id.iv_record_operate_left) ImageView ivRecordOperateLeft;
  @BindView(R.id.iv_record_operate) ImageView ivRecordOperate;
  @BindView(R.id.iv_record_operate_right) ImageView ivRecordOperateRight;
  @BindView(R.id.layout_record_top_operate) LinearLayout layoutRecordTopOperate;
  @BindView(R.id.layout_record_bottom_operate) RelativeLayout layoutRecordBottomOperate;

  private AliyunIClipManager mClipManager;
  private GestureDetector mGestureDetector;
  private ScaleGestureDetector mScaleGestureDetector;
  private MediaScannerConnection msc;
  /**
   * Time of the last ACTION_DOWN on the record button; in mode 2 the gap to ACTION_UP decides
   * between a hold and a tap.
   */
  private long mDownTime;
  /**
   * Set by startRecording to false and by onError to true; read on a short tap to decide whether
   * recording is still in progress.
   */
  private boolean isRecordError;
  /**
   * Set by onMaxDuration and cleared in onComplete, so the editor opens only after the last clip's
   * completion has been handled.
   */
  private boolean isOnMaxDuration;
  /**
   * Set when the camera fails to open and cleared once a frame arrives; while set, the record
   * button only shows a permission toast.
   */
  private boolean isOpenFailed;
  private AliyunIRecorder mRecorder;
  private OrientationDetector mOrientationDetector;

  @NonNull
  @Override
  public VideoRecordContract.Presenter getPresenter() {
    return new VideoRecordPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stops the screen turning off during long recordings.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // setViewStatus creates mOrientationDetector, which onResume and getPictureRotation read, so
    // it runs first.
    setViewStatus();
    // initRecorder assigns mClipManager, which bindRecorderViewInfo reads on the next line, so
    // this order is required.
    initRecorder();
    bindRecorderViewInfo();
    // Posted so it runs after layout, when the surface view reports its real width and height
    // instead of zero.
    layoutRecordBottomOperate.post(new Runnable() {
      @Override
      public void run() {
        setDynamicView();
      }
    });
    // Connected here so scanFile can add finished clips to the media store; it is disconnected in
    // onDestroy.
    msc = new MediaScannerConnection(this, null);
    msc.connect();
  }

  @Override
  protected void onResume() {
    super.onResume();
    WindowsController.hideBottomNavigationBar(this);
    LLogger.d("开始预览视频");
    surfaceView.setVisibility(View.VISIBLE);
    // The recorder is configured once in onCreate, so resuming only needs to restart the preview.
    mRecorder.startPreview();
    if (null != mOrientationDetector && mOrientationDetector.canDetectOrientation()) {
      mOrientationDetector.enable();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (null != mOrientationDetector) {
      mOrientationDetector.disable();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (null != mRecorder) {
      // If recording is active, it is cancelled before the preview stops, so no clip is left
      // half written while the activity is in the background.
      if (isRecording) {
        isRecording = false;
        mRecorder.cancelRecording();
      }
      mRecorder.stopPreview();
    }
    surfaceView.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The recorder instance is destroyed first, then the creator releases its shared instance.
    mRecorder.destroy();
    msc.disconnect();
    if (mOrientationDetector != null) {
      mOrientationDetector.setOrientationChangedListener(null);
    }
    AliyunRecorderCreator.destroyRecorderInstance();
  }

  @Override
  protected boolean onClickBack() {
    this.finish();
    if (null != mRecorder) {
      // Removes every recorded clip so a discarded session leaves no part files behind.
      mRecorder.getClipManager().deleteAllPart();
    }
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.module_aty_video_record;
  }

  private void setViewStatus() {
    viewRecordTimeline.setColor(R.color.orange_normal, R.color.orange_light,
        R.color.qupai_black_opacity_70pct, R.color.aliyun_qupai_transparent);
    mOrientationDetector = new OrientationDetector(getApplicationContext());
    mScaleGestureDetector = new ScaleGestureDetector(this, new MyOnScaleGestureListener());
    mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
    // The next-step button stays hidden until showComplete finds more than MIN_DURATION recorded.
    txtToolbarRight.setVisibility(View.GONE);
    txtToolbarRight.setText(R.string.txt_next_step);
    // Both side buttons start disabled; enableLeftRightOperate turns them on once a clip pushes
    // the total past MIN_DURATION.
    ivRecordOperateRight.setEnabled(false);
    ivRecordOperateLeft.setEnabled(false);
  }

  private void bindRecorderViewInfo() {
    LLogger.d("绑定界面元素与Recorder");
    // The timeline takes its bounds from the clip manager, so they follow the MIN_DURATION and
    // MAX_DURATION set in initRecorder.
    viewRecordTimeline.setMaxDuration(mClipManager.getMaxDuration());
    viewRecordTimeline.setMinDuration(mClipManager.getMinDuration());
  }

  private void initRecorder() {
    LLogger.d("配置录制参数 开始");
    mRecorder = AliyunRecorderCreator.getRecorderInstance(this);
    /* 设置显示view */
    mRecorder.setDisplayView(surfaceView);
    /* 设置相机帧数据回调处理用于用户自定义美颜、滤镜等处理 */
    mRecorder.setOnFrameCallback(new OnFrameCallBack() {
      @Override
      public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes,
          Camera.Size preferredPreviewSizeForVideo) {
        return null;
      }

      @Override
      public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo cameraInfo) {
        // Any delivered frame proves the camera is open, clearing an earlier failure.
        isOpenFailed = false;
      }

      @Override
      public void openFailed() {
        isOpenFailed = true;
      }
    });
    /* 设置纹理的回调处理 */
    mRecorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
      @Override
      public int onScaledIdBack(int i, int i1, int i2, float[] floats) {
        // Both texture callbacks hand the incoming texture id back unchanged, so no custom filter
        // is applied.
        return i;
      }

      @Override
      public int onTextureIdBack(int i, int i1, int i2, float[] floats) {
        return i;
      }
    });

    mClipManager = mRecorder.getClipManager();

    mClipManager.setMinDuration(MIN_DURATION);
    mClipManager.setMaxDuration(MAX_DURATION);
    MediaInfo info = new MediaInfo();
    info.setVideoWidth(VIDEO_WIDTH);
    info.setVideoHeight(VIDEO_HEIGHT);
    info.setVideoCodec(VideoCodecs.H264_HARDWARE);
    info.setCrf(mBitrate);// 设置视频码率
    mRecorder.setMediaInfo(info);

    // With a single camera the back camera is forced; otherwise the field's current value, BACK,
    // is kept.
    mCameraType = mRecorder.getCameraCount() == 1 ? CameraType.BACK : mCameraType;// 默认没有前置摄像头就后置
    mRecorder.setCamera(mCameraType); // 设置初始启动摄像头类型，前置或后置
    mRecorder.setGop(mGop);// 设置关键帧间隔
    mRecorder.setVideoBitrate(mBitrate);//设置初始视频，码率，快速设置视频质量时无效
    mRecorder.setVideoQuality(mVideoQuality);//设置视频质量
    mRecorder.setRecordCallback(new MyRecordCallback());
    mRecorder.setLight(mFlashType);// 设置闪光灯模式
    mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);// 设置曝光补偿系数
    mRecorder.setFocusMode(mFocusMode);// 设置对焦模式
    LLogger.d("配置录制参数 结束");
  }

  /**
   * 动态设置预览view的样式
   */
  private void setDynamicView() {
    int height = surfaceView.getHeight();
    int width = surfaceView.getWidth();
    float v = width * 1f / height;
    LLogger.d(height, width, v);
    // Example: a 1080 x 2160 screen gives v = 0.5, which is below 0.5625, so the preview height
    // becomes (int)(1080 / 0.5625) = 1920 and the preview matches the 16:9 recording. Wider
    // screens keep their size.
    if (v == DEFAULT_RATIO) {
      LLogger.d("正常屏幕比例16：9 匹配录制比例");
    } else if (v < DEFAULT_RATIO) {
      LLogger.d("全面屏 比较长的手机屏幕 不匹配录制比例");
      ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
      layoutParams.height = (int) (width / DEFAULT_RATIO);
      surfaceView.setLayoutParams(layoutParams);
    }
  }

  @OnClick(R.id.txt_toolbar_right)
  public void onToolbarRight(View view) {
    // Next step is ignored until the recorded total reaches the clip manager's minimum duration.
    if (null == mClipManager
        || mClipManager.getDuration() < mClipManager.getMinDuration()) {
      return;
    }
    toEditor();
  }

  @OnClick({ R.id.iv_record_operate_left, R.id.iv_record_operate_right})
  public void onRecordTouch(View view) {
    switch (view.getId()) {
      case R.id.iv_record_operate_left:
        switchCamera();
        break;
      case R.id.iv_record_operate_right:
        // Deletes the last clip from the clip manager and from the timeline, then re-checks
        // whether the next-step button should still show.
        mClipManager.deletePart();
        viewRecordTimeline.deleteLast();
        showComplete();
        break;
    }
  }

  @OnTouch(R.id.surfaceView)
  public boolean onSurfaceTouch(View v, MotionEvent event) {
    // Two or more fingers go to pinch zoom; one finger goes to tap focus and swipe exposure.
    // Returning true keeps the following events of the gesture coming.
    if (event.getPointerCount() >= 2) {
      mScaleGestureDetector.onTouchEvent(event);
    } else if (event.getPointerCount() == 1) {
      mGestureDetector.onTouchEvent(event);
    }
    return true;
  }

  @OnTouch(R.id.iv_record_operate)
  public boolean onRecordTouch(View v, MotionEvent event) {
    if (isOpenFailed) {
      showToast(R.string.no_camera_permission);
      return true;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      LLogger.d(MotionEvent.actionToString(event.getAction()));
    }
    switch (mRecordMode) {
      // Mode 0: each ACTION_DOWN toggles between starting and stopping a clip.
      case 0:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (!isRecording) {
            if (!checkIfStartRecording()) {
              return false;
            }
            ivRecordOperate.setHovered(true);
            startRecording();
            isRecording = true;
          } else {
            //record finish
            stopRecording();
            isRecording = false;
          }
        }
        break;
      // Mode 1: recording lasts exactly as long as the finger is held down.
      case 1:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (!checkIfStartRecording()) {
            return false;
          }
          ivRecordOperate.setSelected(true);
          startRecording();
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
          stopRecording();
        }
        break;
      case 2:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          // Recorded on every DOWN, including the one that stops recording, so the UP that follows
          // measures the same press.
          mDownTime = System.currentTimeMillis();
          if (!isRecording) {
            if (!checkIfStartRecording()) {
              return false;
            }
            ivRecordOperate.setPressed(true);

            startRecording();
            // If the finger is still down after 200 ms, the button switches to its selected (hold)
            // look; a quick tap leaves it hovered.
            ivRecordOperate.postDelayed(new Runnable() {
              @Override
              public void run() {
                if (ivRecordOperate.isPressed()) {
                  ivRecordOperate.setSelected(true);
                  ivRecordOperate.setHovered(false);
                }
              }
            }, 200);

            isRecording = true;
          } else {
            //record finish
            stopRecording();
            isRecording = false;
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
          long upTime = System.currentTimeMillis();
          long diff = upTime - mDownTime;
          ivRecordOperate.setPressed(false);
          // Held longer than one second counts as hold-to-record, so lifting the finger stops the
          // clip. A shorter press is a tap and recording keeps running until the next DOWN.
          if (diff > 1000) {
            //state is start,stop record
            stopRecording();
            isRecording = false;
          } else {
            if (!isRecordError) {
              //点击事件中有录制成功的段，click可点击
              ivRecordOperate.setSelected(false);
              ivRecordOperate.setHovered(true);
            } else {//单击单次录制失败，
              // A tap whose clip already failed is treated as not recording, so the next DOWN
              // starts a new clip instead of stopping.
              isRecording = false;
            }
          }
        }
        break;
      default:
        break;
    }
    return true;
  }

  private void startRecording() {
    // Each clip gets its own new mp4 path.
    String filePath = FileUtils.getVideoFilePath(DEFAULT_MP4_EXT);
    LLogger.d("开始录制:" + filePath);
    mRecorder.setOutputPath(filePath);// 设置输出视频路径

    // Rotation is read from the device orientation at the moment each clip starts, so clips can
    // differ.
    mRecorder.setRotation(getPictureRotation());// 设置视频旋转角度
    // Reset before recording starts so an error from an earlier clip does not affect the tap logic
    // for this one.
    isRecordError = false;
    // Hides the top controls and both side buttons while recording.
    switchRecord(true);
    mRecorder.startRecording();
  }

  /**
   * 切换录制时的界面
   *
   * @param mode 是否正在录制
   */
  private void switchRecord(boolean mode) {
    int visible = mode ? View.GONE : View.VISIBLE;
    layoutRecordTopOperate.setVisibility(visible);
    ivRecordOperateLeft.setVisibility(visible);
    ivRecordOperateRight.setVisibility(visible);
  }

  private boolean checkIfStartRecording() {
    // An activated button blocks a new clip; postRecordCallback clears the activated state once a
    // clip ends.
    if (ivRecordOperate.isActivated()) {
      return false;
    }
    if (!FileUtils.checkFreeSize()) {
      showToast(R.string.no_free_disk);
      return false;
    }
    return true;
  }

  private void stopRecording() {
    mRecorder.stopRecording();
    switchRecord(false);
  }

  /**
   * 告诉图集mp4的改变
   *
   * @param path 需要告诉的文件路径
   */
  private void scanFile(String path) {
    // Skipped silently if the connection to the media scanner is not yet established.
    if (null != msc && msc.isConnected()) {
      msc.scanFile(path, "video/mp4");
    }
  }

  /**
   * 获取数字罗盘方向
   */
  private int getPictureRotation() {
    // Degrees from the orientation detector are bucketed into four recorder rotations. 45–134
    // gives 180, 135–224 gives 270, 225–314 gives 0, and every other value, including 0–44 and 315
    // and above, keeps 90.
    int degrees = mOrientationDetector.getOrientation();
    int result = 90;
    if (degrees >= 45 && degrees < 135) {
      result = 180;
    }
    if (degrees >= 135 && degrees < 225) {
      result = 270;
    }
    if (degrees >= 225 && degrees < 315) {
      result = 0;
    }
    //前置摄像头左右翻转
    if (mCameraType == CameraType.FRONT && result != 0) {
      // Front-camera images are mirrored, so 90 and 270 swap while 180 stays 180. Example: 0
      // degrees gives 90, which becomes 270 on the front camera.
      result = 360 - result;
    }
    LLogger.d("generated rotation :" + result);
    return result;
  }

  private Runnable postRecordProgress(final long duration) {
    return new Runnable() {
      @Override
      public void run() {
        viewRecordTimeline.setDuration((int) duration);
        // Total time is the length of the finished clips plus the current clip's progress.
        // Example: 50000 ms recorded plus 15000 ms in progress gives 65 s, shown as 01:05.
        int shootTemp = (int) (mClipManager.getDuration() + duration) / 1000;
        int shootMin = shootTemp / 60;
        int shootSec = shootTemp % 60;
        tvRecordTime.setText(String.format("%1$02d:%2$02d", shootMin, shootSec));
        if (tvRecordTime.getVisibility() != View.VISIBLE) {
          tvRecordTime.setVisibility(View.VISIBLE);
        }
      }
    };
  }

  //开始合成
  private void toEditor() {
    LLogger.d();
    // Ends recording and returns the URI of a project file for the editor; its path and the list
    // of clip files are passed to the presenter.
    Uri path = mRecorder.finishRecordingForEdit();
    List<String> fileList = mRecorder.getClipManager().getVideoPathList();
    LLogger.d("project_json_path:" + path.getPath(), "temp_file_list:" + fileList);
    presenter.toEditVideo(path.getPath(), fileList);
  }

  private class MyRecordCallback implements RecordCallback {

    /**
     * 录制完成回调
     */
    @Override
    public void onComplete(boolean validClip, final long clipDuration) {
      LLogger.d(validClip, clipDuration);
      // The callback may not be on the UI thread, so view updates are posted with runOnUiThread.
      runOnUiThread(postRecordCallback(validClip, clipDuration));
      if (isOnMaxDuration) {
        isOnMaxDuration = false;
        // Opening the editor is deferred from onMaxDuration to here so the clip that hit the limit
        // is complete and included.
        toEditor();
      }
    }

    /**
     * @param outputPath 录制输出的视频的路径
     */
    @Override
    public void onFinish(final String outputPath) {
      LLogger.d(outputPath);
      scanFile(outputPath);
    }

    /**
     * 当前录制的时间回调
     */
    @Override
    public void onProgress(long currentTime) {
      LLogger.d(currentTime);
      runOnUiThread(postRecordProgress(currentTime));
    }

    /**
     * 录制出错
     */
    @Override
    public void onError(int error) {
      LLogger.d(error);
      isRecordError = true;
      // An error is shown like an invalid clip with zero duration, which resets the button and
      // timeline.
      runOnUiThread(postRecordCallback(false, 0));
    }

    /**
     * 到达最大时长
     */
    @Override
    public void onMaxDuration() {
      LLogger.d();
      isOnMaxDuration = true;
    }

    /**
     * 初始化完成
     */
    @Override
    public void onInitReady() {
      LLogger.d();
    }

    /**
     * 第一帧绘制时间，这里适用于隐藏绘制界面
     */
    @Override
    public void onDrawReady() {
      LLogger.d();
    }

    /**
     * 通知拍照回调
     */
    @Override
    public void onPictureBack(Bitmap bitmap) {
    }

    /**
     * 照片数据回调
     */
    @Override
    public void onPictureDataBack(byte[] data) {
    }

  }

  private Runnable postRecordCallback(final boolean validClip, final long clipDuration) {
    return new Runnable() {
      @Override
      public void run() {
        // Clears every visual state of the record button set during recording, so the next press
        // starts from a neutral look.
        ivRecordOperate.setActivated(false);
        ivRecordOperate.setHovered(false);
        ivRecordOperate.setSelected(false);
        if (validClip) {
          viewRecordTimeline.setDuration((int) clipDuration);
          viewRecordTimeline.clipComplete();
        } else {
          viewRecordTimeline.setDuration(0);
        }
        tvRecordTime.setVisibility(View.GONE);
        showComplete();
        enableLeftRightOperate();
        // Cleared here as well as in the touch handler, because a clip can end through a callback
        // without any button event.
        isRecording = false;
      }
    };
  }

  private void enableLeftRightOperate() {
    // Only enables the buttons; nothing here disables them when clips are later deleted. The total
    // must be strictly greater than the minimum.
    if (mClipManager.getDuration() > mClipManager.getMinDuration()) {
      ivRecordOperateLeft.setEnabled(true);
      ivRecordOperateRight.setEnabled(true);
    }
  }

  /**
   * 显示合成按钮
   */
  private void showComplete() {
    if (mClipManager.getDuration() > mClipManager.getMinDuration()) {
      txtToolbarRight.setVisibility(View.VISIBLE);
    } else {
      txtToolbarRight.setVisibility(View.GONE);
    }
  }

  /**
   * 切换摄像头点击事件
   */
  private void switchCamera() {
    int cameraId = mRecorder.switchCamera();
    // switchCamera returns the new camera id, which is mapped back onto mCameraType so
    // getPictureRotation can apply the front-camera mirror.
    if (cameraId == CameraType.BACK.getType()) {
      mCameraType = CameraType.BACK;
    } else if (cameraId == CameraType.FRONT.getType()) {
      mCameraType = CameraType.FRONT;
    }
  }

  private class MyOnGestureListener implements GestureDetector.OnGestureListener {

    @Override
    public boolean onDown(MotionEvent event) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      float touchX = event.getX();
      float touchy = event.getY();
      // Focus point is passed in normalised coordinates. Example: a tap at (540, 960) on a 1080 x
      // 1920 surface gives (0.5, 0.5).
      mRecorder.setFocus(touchX / surfaceView.getWidth(), touchy / surfaceView.getHeight());
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v,
        float distanceY) {
      float distanceX = v;
      // Swipes moving more than 20 px horizontally in one step are ignored, so only mostly
      // vertical swipes change exposure.
      if (Math.abs(distanceX) > 20) {
        return false;
      }
      // distanceY is positive when the finger moves up, so an upward swipe raises exposure.
      // Example: 96 px on a 1920 px surface adds 0.05.
      mExposureCompensationRatio =
          mExposureCompensationRatio + distanceY / surfaceView.getHeight();
      if (mExposureCompensationRatio > 1) {
        mExposureCompensationRatio = 1;
      }
      if (mExposureCompensationRatio < 0) {
        mExposureCompensationRatio = 0;
      }
      mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);
      return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
      return false;
    }
  }

  private class MyOnScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // Adds only the change in scale factor since the last call. Because onScale returns false,
      // the detector keeps measuring from the gesture start, so getScaleFactor grows over the
      // pinch. Example: 1.0 to 1.2 adds 0.2 to the zoom.
      float i = detector.getScaleFactor() - mLastScaleFactor;
      mScaleFactor += i;
      mLastScaleFactor = detector.getScaleFactor();
      if (mScaleFactor < 0) {
        mScaleFactor = 0;
      }
      if (mScaleFactor > 1) {
        mScaleFactor = 1;
      }
      mRecorder.setZoom(mScaleFactor);

      return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      // Takes the starting factor as the baseline, so a new pinch continues from the current zoom
      // instead of jumping.
      mLastScaleFactor = detector.getScaleFactor();
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
  }

}
