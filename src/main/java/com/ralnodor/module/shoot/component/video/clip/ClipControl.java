/*
 * Turns a batch of picked videos and images into SDK crop jobs that fit a 16:9 landscape or 9:16
 * portrait canvas, runs them through a crop worker, and reports the cropped files to an
 * OnClipListener. startClip builds one CropParam per video or image, or a run of per-frame image
 * crops when an image has an action animation. It keeps three index-aligned lists of params,
 * durations and output media models. The worker then calls back onComplete or onError, which hand
 * those lists to the listener.
 */
package com.ralnodor.module.shoot.component.video.clip;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.svideo.sdk.external.struct.MediaType;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.NumberUtils;
import com.ralnodor.component.media.MimeTypeUtils;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.component.media.model.ImageMediaInfoModel;
import com.ralnodor.component.media.model.VideoMediaInfoModel;
import com.ralnodor.module.shoot.data.model.ActionAnimationItemModel;
import com.ralnodor.module.shoot.data.model.ActionAnimationModel;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.TimeUtils;
import com.ralnodor.module.shoot.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClipControl implements OnCropCallback {

  /**
   * Return codes of pickFixSide: SIDE_WIDTH keeps the full local height value as the crop width,
   * and SIDE_HEIGHT keeps the full local width value as the crop height.
   */
  private static final int SIDE_WIDTH = 0;
  private static final int SIDE_HEIGHT = 1;

  // 画布横屏或竖屏
  private final boolean isLandscape;
  private final Context context;
  private OnClipListener onClipListener;
  /**
   * One entry per crop job, in run order; clipDurations and clipOutputMediaInfoModels hold the
   * matching duration and output model at the same index.
   */
  private List<CropParam> cropParams = new ArrayList<>();

  private List<Integer> clipDurations = new ArrayList<>();
  /**
   * The same list instances are passed to onClipSuccess and are cleared by the next startClip, so
   * a listener that keeps them must copy them.
   */
  private List<BaseMediaInfoModel> clipOutputMediaInfoModels = new ArrayList<>();

  private VideoCropWorker worker;

  public ClipControl(Context context, boolean isLandscape) {
    this.context = context;
    this.isLandscape = isLandscape;
    worker = new SingleThreadCropWorker(context);
  }

  public void setOnClipListener(OnClipListener onClipListener) {
    this.onClipListener = onClipListener;
  }

  /**
   * clipConfigModels and actionAnimationModels must have at least as many entries as
   * mediaInfoModels and are matched by index. An animation entry may be null and is used only for
   * images; videos ignore it. All output files share one tag from FileVideoUtils.makeUniqueName
   * plus the item index, e.g. tag_2 for the third item.
   */
  public void startClip(BaseMediaInfoModel[] mediaInfoModels, VideoClipConfigModel[] clipConfigModels,
      ActionAnimationModel[] actionAnimationModels) {
    // Drops the results of any earlier run and resets the worker before the lists are refilled.
    rest();

    int mediaInfoModelsLength = mediaInfoModels.length;
    String tagName = FileVideoUtils.makeUniqueName();
    for (int i = 0; i < mediaInfoModelsLength; i++) {
      BaseMediaInfoModel mediaInfoModel = mediaInfoModels[i];
      VideoClipConfigModel clipConfigModel = clipConfigModels[i];

      ActionAnimationModel actionAnimationModel = actionAnimationModels[i];

      // 单张且动画模型存在的情况 我们将单张图矫正扩展为多张
      if (actionAnimationModel != null && mediaInfoModel instanceof ImageMediaInfoModel) {
        // Each animation frame is recorded with a duration of 40, which must match the step in
        // makeCropParamAnimation, where duration / 40 frames are cut.
        int animationFrameRate = 40;

        CropParam[] cropParamsAnimation = makeCropParamAnimation((ImageMediaInfoModel) mediaInfoModel,
            clipConfigModel,
            actionAnimationModel, tagName + "_" + i);

        for (CropParam param : cropParamsAnimation) {
          cropParams.add(param);
          clipOutputMediaInfoModels.add(makeOutMediaInfo(mediaInfoModel, animationFrameRate, param));
          clipDurations.add(animationFrameRate);
        }
      } else {
        // Media that is neither video nor image yields no param, so nothing is added and the three
        // lists stay aligned.
        CropParam cropParam = null;
        if (mediaInfoModel instanceof VideoMediaInfoModel) {
          cropParam = makeCropParam((VideoMediaInfoModel) mediaInfoModel, clipConfigModel, tagName + "_" + i);
        } else if (mediaInfoModel instanceof ImageMediaInfoModel) {
          cropParam = makeCropParam((ImageMediaInfoModel) mediaInfoModel, clipConfigModel, tagName + "_" + i);
        }

        if (cropParam != null) {
          cropParams.add(cropParam);

          int duration = clipConfigModel.getDuration();
          clipOutputMediaInfoModels.add(makeOutMediaInfo(mediaInfoModel, duration, cropParam));
          clipDurations.add(duration);
        }
      }
    }

    // The listener hears onClipStart before any crop job is scheduled.
    if (onClipListener != null) {
      onClipListener.onClipStart();
    }

    startClip();
  }

  private void startClip() {
    worker.startCrop(cropParams, this);
  }

  private void rest() {
    clipDurations.clear();
    cropParams.clear();
    clipOutputMediaInfoModels.clear();
    worker.reset();
  }

  public void destroy() {

  }

  @Nullable
  private BaseMediaInfoModel makeOutMediaInfo(BaseMediaInfoModel mediaInfoModel, int duration, CropParam param) {
    BaseMediaInfoModel outMediaInfoModel = null;

    String outputPath = param.getOutputPath();
    int outputWidth = param.getOutputWidth();
    int outputHeight = param.getOutputHeight();
    String mimeType = mediaInfoModel.getMimeType();
    int rotation = mediaInfoModel.getRotation();
    if (mediaInfoModel instanceof VideoMediaInfoModel) {
      outMediaInfoModel = new VideoMediaInfoModel(outputPath, outputWidth, outputHeight, rotation, mimeType, duration,
          param.getvideobitrate());
    } else if (mediaInfoModel instanceof ImageMediaInfoModel) {
      outMediaInfoModel = new ImageMediaInfoModel(outputPath, outputWidth, outputHeight, rotation, mimeType);
    }
    return outMediaInfoModel;
  }

  /***
   * 生成视频裁剪参数
   */
  private CropParam makeCropParam(VideoMediaInfoModel videoInfoModel, VideoClipConfigModel clipConfigModel, String name) {
    CropParam cropParam = new CropParam();

    int width;
    int height;

    // 横向视频
    boolean isVideoRotation = false;
    int videoRotation = videoInfoModel.getRotation();
    if (90 == videoRotation || 270 == videoRotation) {
      isVideoRotation = true;
    }
    if (isVideoRotation) {
      width = videoInfoModel.getWidth();
      height = videoInfoModel.getHeight();
    } else {
      width = videoInfoModel.getHeight();
      height = videoInfoModel.getWidth();
    }

    float videoRatio;
    if (isLandscape) {
      videoRatio = width * 1F / height;
    } else {
      videoRatio = height * 1F / width;
    }

    // Both modes compare against 9/16; only the ratio's inversion above and the side code chosen
    // depend on the canvas orientation.
    int fixWidthOrHeight = pickFixSide(isLandscape, 9f / 16f, videoRatio);

    int clipHeight;
    int clipWidth;

    // 9 16的适配方向
    float aspectRatio;
    if (this.isLandscape) {
      aspectRatio = 9f / 16f;
    } else {
      aspectRatio = 16f / 9f;
    }

    if (SIDE_WIDTH == fixWidthOrHeight) {
      clipWidth = height;
      clipHeight = (int) (height * aspectRatio);
    } else {
      clipHeight = width;
      clipWidth = (int) (width / aspectRatio);
    }

    int y;
    // Offsets are fractions: offsetY scales the local width and offsetX the local height. When an
    // offset is absent, the crop is centered on that axis, e.g. (width - clipHeight) / 2.
    Float offsetY = clipConfigModel.getOffsetY();
    if (offsetY != null) {
      y = (int) (width * offsetY);
    } else {
      y = (int) ((width - clipHeight) / 2f);
    }

    // 裁剪区域绘制
    int x;
    Float offsetX = clipConfigModel.getOffsetX();
    if (offsetX != null) {
      x = (int) (height * offsetX);
    } else {
      x = (int) ((height - clipWidth) / 2f);
    }

    Rect rect = new Rect(NumberUtils.ceilEven(x), NumberUtils.ceilEven(y), NumberUtils.ceilEven(x + clipWidth),
        NumberUtils.ceilEven(y + clipHeight));

    int outWidth;
    int outHeight;
    // The output size is fixed by canvas orientation alone, whatever the source size.
    if (isLandscape) {
      outWidth = 1280;
      outHeight = 720;
    } else {
      outWidth = 720;
      outHeight = 1280;
    }

    cropParam.setOutputWidth(outWidth);
    cropParam.setOutputHeight(outHeight);
    cropParam.setCropRect(rect);

    VideoUtils.setDefaultCropArgs(cropParam);

    File videoTransTempOutDir = FileVideoUtils.getVideoTransTempOutDir(context);

    cropParam.setOutputPath(new File(videoTransTempOutDir,
        name + "." + MimeTypeUtils.getSubType(videoInfoModel.getMimeType()))
        .getAbsolutePath());
    cropParam.setInputPath(videoInfoModel.getPath());

    // The config's start time and duration go through the same TimeUtils conversion, and the end
    // time is the converted start plus the converted duration.
    long start = TimeUtils.fromNanosecondByMilliSecond(clipConfigModel.getStartTime());
    cropParam.setStartTime(start);
    cropParam.setEndTime(start + TimeUtils.fromNanosecondByMilliSecond(clipConfigModel.getDuration()));
    cropParam.setVideoBitrate(0);
    cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
    return cropParam;
  }

  /***
   * 生成图片裁剪参数
   */
  private CropParam makeCropParam(ImageMediaInfoModel videoInfoModel, VideoClipConfigModel clipConfigModel,
      String name) {
    CropParam cropParam = new CropParam();
    VideoUtils.setDefaultCropArgs(cropParam);

    int width;
    int height;

    // 横向视频
    boolean isVideoRotation = false;
    int videoRotation = videoInfoModel.getRotation();
    if (90 == videoRotation || 270 == videoRotation) {
      isVideoRotation = true;
    }

    if (isVideoRotation) {
      width = videoInfoModel.getWidth();
      height = videoInfoModel.getHeight();
    } else {
      width = videoInfoModel.getHeight();
      height = videoInfoModel.getWidth();
    }

    float videoRatio;
    if (isLandscape) {
      videoRatio = width * 1F / height;
    } else {
      videoRatio = height * 1F / width;
    }

    int fixWidthOrHeight = pickFixSide(isLandscape, 9f / 16f, videoRatio);

    int clipHeight;
    int clipWidth;

    // 9 16的适配方向
    float aspectRatio;
    if (this.isLandscape) {
      aspectRatio = 9f / 16f;
    } else {
      aspectRatio = 16f / 9f;
    }

    if (SIDE_WIDTH == fixWidthOrHeight) {
      clipWidth = height;
      clipHeight = (int) (height * aspectRatio);
    } else {
      clipHeight = width;
      clipWidth = (int) (width / aspectRatio);
    }

    int y;
    Float offsetY = clipConfigModel.getOffsetY();
    if (offsetY != null) {
      y = (int) (width * offsetY);
    } else {
      y = (int) ((width - clipHeight) / 2f);
    }

    int x;
    Float offsetX = clipConfigModel.getOffsetX();
    if (offsetX != null) {
      x = (int) (height * offsetX);
    } else {
      x = (int) ((height - clipWidth) / 2f);
    }

    Rect rect;

    if (isVideoRotation) {
      // 裁剪区域绘制
      rect = new Rect(NumberUtils.ceilEven(y), NumberUtils.ceilEven(x), NumberUtils.ceilEven(y + clipHeight),
          NumberUtils.ceilEven(x + clipWidth));
    } else {
      rect = new Rect(NumberUtils.ceilEven(x), NumberUtils.ceilEven(y), NumberUtils.ceilEven(x + clipWidth),
          NumberUtils.ceilEven(y + clipHeight));
    }

    int outWidth;
    int outHeight;
    // These start transposed and are swapped back below unless the image is rotated. Unrotated
    // images therefore get the same 1280x720 or 720x1280 as videos, while 90 or 270 images get the
    // transpose.
    if (isLandscape) {
      outWidth = 720;
      outHeight = 1280;
    } else {
      outWidth = 1280;
      outHeight = 720;
    }

    if (!isVideoRotation) {
      int temp = outWidth;
      //noinspection SuspiciousNameCombination
      outWidth = outHeight;
      outHeight = temp;
    }

    cropParam.setOutputWidth(outWidth);
    cropParam.setOutputHeight(outHeight);
    cropParam.setCropRect(rect);

    File videoTransTempOutDir = FileVideoUtils.getVideoTransTempOutDir(context);
    File outFile = new File(videoTransTempOutDir, name + "." + MimeTypeUtils.getSubType(videoInfoModel.getMimeType()));
    cropParam.setInputPath(videoInfoModel.getPath());
    cropParam.setOutputPath(outFile.getAbsolutePath());
    // Images carry zero start and end times and the image media type.
    cropParam.setStartTime(0);
    cropParam.setEndTime(0);
    cropParam.setMediaType(MediaType.ANY_IMAGE_TYPE);
    return cropParam;
  }

  /***
   * 生成图片动画裁剪参数
   */
  private CropParam[] makeCropParamAnimation(ImageMediaInfoModel videoInfoModel, VideoClipConfigModel clipConfigModel,
      ActionAnimationModel actionAnimationModel, String name) {
    int duration = clipConfigModel.getDuration();
    int frameRate = 40;
    int frameCount = duration / frameRate;

    CropParam[] cropParams = new CropParam[frameCount];

    int width;
    int height;

    // 横向视频
    boolean isVideoRotation = false;
    int videoRotation = videoInfoModel.getRotation();
    if (90 == videoRotation || 270 == videoRotation) {
      isVideoRotation = true;
    }

    if (isVideoRotation) {
      width = videoInfoModel.getWidth();
      height = videoInfoModel.getHeight();
    } else {
      width = videoInfoModel.getHeight();
      height = videoInfoModel.getWidth();
    }

    float videoRatio;
    if (isLandscape) {
      videoRatio = width * 1F / height;
    } else {
      videoRatio = height * 1F / width;
    }

    int fixWidthOrHeight = pickFixSide(isLandscape, 9f / 16f, videoRatio);

    int clipHeight;
    int clipWidth;

    // 9 16的适配方向
    float aspectRatio;
    if (this.isLandscape) {
      aspectRatio = 9f / 16f;
    } else {
      aspectRatio = 16f / 9f;
    }

    if (SIDE_WIDTH == fixWidthOrHeight) {
      clipWidth = height;
      clipHeight = (int) (height * aspectRatio);
    } else {
      clipHeight = width;
      clipWidth = (int) (width / aspectRatio);
    }

    int y;
    Float offsetY = clipConfigModel.getOffsetY();
    if (offsetY != null) {
      y = (int) (width * offsetY);
    } else {
      y = (int) ((width - clipHeight) / 2f);
    }

    int x;
    Float offsetX = clipConfigModel.getOffsetX();
    if (offsetX != null) {
      x = (int) (height * offsetX);
    } else {
      x = (int) ((height - clipWidth) / 2f);
    }

    int outWidth;
    int outHeight;
    if (isLandscape) {
      outWidth = 720;
      outHeight = 1280;
    } else {
      outWidth = 1280;
      outHeight = 720;
    }

    if (!isVideoRotation) {
      int temp = outWidth;
      //noinspection SuspiciousNameCombination
      outWidth = outHeight;
      outHeight = temp;
    }

    ActionAnimationItemModel startModel = actionAnimationModel.getStart();
    ActionAnimationItemModel endModel = actionAnimationModel.getEnd();

    float deltaScale = endModel.getScale() - startModel.getScale();
    float deltaX = endModel.getX() - startModel.getX();
    float deltaY = endModel.getY() - startModel.getY();

    // Per-frame steps: frame i uses start + step * i, so the last frame, i = frameCount - 1, stops
    // one step short of the end values. E.g. a scale from 1 to 0.5 over 75 frames steps by about
    // -0.0067 and ends near 0.507.
    float changeRateScale = deltaScale / frameCount;
    float changeRateX = deltaX / frameCount;
    float changeRateY = deltaY / frameCount;

    for (int i = 0; i < frameCount; i++) {
      CropParam cropParam = new CropParam();

      float curScale = startModel.getScale() + changeRateScale * i;
      float offSetX = startModel.getX() + changeRateX * i;
      float offSetY = startModel.getY() + changeRateY * i;

      float clipHeightAfterChange = clipHeight;
      float clipWidthAfterChange = clipWidth;

      // Offsets and scale are fractions of the base crop size. With x 0, clipWidth 4000, offset
      // 0.25 and scale 0.5, the left edge is 1000 and the right edge is 1000 + 2000 = 3000.
      int yOffSet = (int) (y + (offSetY * clipHeightAfterChange));
      int xOffSet = (int) (x + (offSetX * clipWidthAfterChange));

      int eX = (int) (xOffSet + (curScale * clipWidthAfterChange));
      int eY = (int) (yOffSet + (curScale * clipHeightAfterChange));

      Rect rect;
      if (isVideoRotation) {
        // 裁剪区域绘制
        rect = new Rect(NumberUtils.ceilEven(yOffSet), NumberUtils.ceilEven(xOffSet), NumberUtils.ceilEven(eY),
            NumberUtils.ceilEven(eX));
      } else {
        rect = new Rect(NumberUtils.ceilEven(xOffSet), NumberUtils.ceilEven(yOffSet), NumberUtils.ceilEven(eX),
            NumberUtils.ceilEven(eY));
      }

      VideoUtils.setDefaultCropArgs(cropParam);

      cropParam.setOutputWidth(outWidth);
      cropParam.setOutputHeight(outHeight);
      cropParam.setCropRect(rect);

      File videoTransTempOutDir = FileVideoUtils.getVideoTransTempOutDir(context);
      // Frame files are numbered name_i and are always written as jpeg, whatever the source mime
      // type.
      File outFile = new File(videoTransTempOutDir, name + "_" + i + ".jpeg");
      cropParam.setInputPath(videoInfoModel.getPath());
      cropParam.setOutputPath(outFile.getAbsolutePath());
      cropParam.setStartTime(0);
      cropParam.setEndTime(0);
      cropParam.setMediaType(MediaType.ANY_IMAGE_TYPE);

      cropParams[i] = cropParam;
    }

    return cropParams;
  }

  @Override
  public void onComplete() {
    if (onClipListener != null) {
      onClipListener.onClipSuccess(isLandscape, clipDurations, clipOutputMediaInfoModels);
      onClipListener.onClipFinish();
    }
  }

  @Override
  public void onError(int error) {
    LLogger.d(error);
    if (onClipListener != null) {
      onClipListener.onClipFailed("合成失败 " + AliyunErrorCode.getErrorCodeMessage(error));
      onClipListener.onClipFinish();
    }
  }

  /***
   * 拾取保留的边 如0 保留宽度
   */
  private int pickFixSide(boolean targetLandscape, float aspectRatio, float videoRatio) {
    if (videoRatio >= aspectRatio) {
      if (targetLandscape) {
        return SIDE_WIDTH;
      } else {
        return SIDE_HEIGHT;
      }
    } else {
      if (targetLandscape) {
        return SIDE_HEIGHT;
      } else {
        return SIDE_WIDTH;
      }
    }
  }
}
