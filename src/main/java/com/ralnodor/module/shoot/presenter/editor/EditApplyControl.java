/*
 * Applies a video edit's transitions, captions, music, filters and pasters to an AliyunIEditor,
 * with overlays drawn over a FrameLayout. Captions, pasters and filter actions are timed from
 * model indexes into actualPointTimes plus a converted offset. Once the layout is laid out, a
 * paster manager and render are created; their display size is one pixel less than the view in
 * each dimension. setInitRunnable polls until both exist and then runs its task once. Caption
 * pairs stay in captionPairControls so that later text changes can swap their subtitles in the
 * render. applyStylePaster removes the old style pasters and captions and adds them back after its
 * new pasters.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.math.MathUtils;
import android.support.v4.util.Pair;
import android.text.Layout;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionCircle;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionFade;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionFiveStar;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionShutter;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionTranslate;
import com.aliyun.svideo.sdk.internal.project.DynamicImage;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.EffectModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.TransitionModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.utils.ColorUtils;
import com.ralnodor.module.shoot.utils.GsonUtils;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditApplyControl {
  private static final String TAG = "EditApplyControl";

  /**
   * Used two ways: subtracted from the view size for the display size, and as a shift amount so
   * that x and y become half the width and height; for a 1080 by 1920 view that is a 1079 by 1919
   * display and a centre of 540, 960.
   */
  private static final int SCALE_OFFSET_PIXEL = 1;
  /**
   * Milliseconds between checks in delayApplyTask.
   */
  private static final long DELAY_TIME = 600;
  private final FrameLayout layoutVideoDrawGroup;

  /**
   * Last value given to applyOpenOrigin; the one-argument applyMusic reuses it.
   */
  private boolean isOpenOrigin;
  private final AliyunIEditor aliyunIEditor;
  /**
   * Mix weight of the current music, used by applyOpenOrigin only while the original sound is
   * open.
   */
  private int lastMusicMixWeight;
  /**
   * Music now on the editor, kept so the next applyMusic can remove it first.
   */
  private EffectBean lastMusice;
  /**
   * Pasters from the last applyStylePaster, removed from the render on the next call; pasters from
   * the public applyPaster are not kept here.
   */
  private List<EffectPaster> lastPasters;

  private AliyunPasterManager pasterManager;
  private AliyunPasterRender pasterRender;

  /**
   * Starts as an immutable empty list; every reader checks for empty first, and only applyCaptions
   * swaps in a list that can change.
   */
  private List<Pair<CaptionControl, EffectText>> captionPairControls = Collections.emptyList();
  /**
   * A null slot held until a caption's bitmap is drawn; every loop over the pairs skips it.
   */
  private static final Pair<CaptionControl, EffectText> CAPTION_PLACEHOLDER = null;

  private Runnable initRunnable;

  /**
   * Posts itself again every DELAY_TIME until the layout listener has set the manager and render,
   * then runs initRunnable once and clears it; once initRunnable is null it stops reposting.
   */
  private Runnable delayApplyTask = new Runnable() {
    @Override
    public void run() {
      if (initRunnable != null) {
        // Both objects must be non-null before initRunnable runs.
        if (pasterManager != null && pasterRender != null) {
          initRunnable.run();
          initRunnable = null;
        } else {
          layoutVideoDrawGroup.postDelayed(delayApplyTask, DELAY_TIME);
        }
      }
    }
  };

  /**
   * Times indexed by the start and end indexes of captions, pasters and filter actions; an index
   * outside the array throws.
   */
  private final int[] actualPointTimes;
  /**
   * Folder searched by name for filter action folders.
   */
  private final File filterActionDir;

  public EditApplyControl(AliyunIEditor aliyunIEditor, int[] actualPointTimes,
                          FrameLayout layoutVideoDrawGroup, File filterActionDir) {
    this.aliyunIEditor = aliyunIEditor;
    this.layoutVideoDrawGroup = layoutVideoDrawGroup;

    this.actualPointTimes = actualPointTimes;
    this.filterActionDir = filterActionDir;

    // The layout listener is added here, so the manager and render exist only after the first
    // layout.
    onLoadPaster(layoutVideoDrawGroup);
  }

  private void onLoadPaster(FrameLayout layoutVideoDrawGroup) {
    ViewHelper.addLaidOutListener(layoutVideoDrawGroup, new ViewHelper.OnViewGroupLaidOutListener() {
      @Override
      public void onLaidOut(ViewGroup viewGroup, int width, int height) {
        // If either call returns null, the display size is not set and delayApplyTask keeps
        // waiting.
        pasterManager = aliyunIEditor.createPasterManager();
        pasterRender = aliyunIEditor.getPasterRender();
        if (pasterManager == null) {
          return;
        }
        if (pasterRender == null) {
          return;
        }

        pasterManager.setDisplaySize(width - SCALE_OFFSET_PIXEL, height - SCALE_OFFSET_PIXEL);
        pasterRender.setDisplaySize(width - SCALE_OFFSET_PIXEL, height - SCALE_OFFSET_PIXEL);
      }
    });
  }

  /**
   * Each call posts another check; extra checks find initRunnable null after the first run and do
   * nothing.
   */
  public void setInitRunnable(Runnable initRunnable) {
    this.initRunnable = initRunnable;
    layoutVideoDrawGroup.postDelayed(delayApplyTask, DELAY_TIME);
  }

  /**
   * Builds one map from clip index to transition and hands it to the editor in a single call. A
   * null or empty list returns without calling the editor, and a model whose name matches no case
   * is left out of the map.
   */
  public void applyTransitions(List<TransitionModel> transitionModels) {
    if (CheckUtils.isEmpty(transitionModels)) {
      return;
    }

    Map<Integer, TransitionBase> map = new HashMap<>();
    for (TransitionModel transitionModel : transitionModels) {
      // The converted duration is multiplied by 1000, as are the caption and paster times.
      long overlapDuration = TimeUtils.fromMilliSecondBySecond(transitionModel.getDuration()) * 1000;
      TransitionBase transitionBase = mapperTransition(transitionModel.getName());
      if (transitionBase != null) {
        transitionBase.setOverlapDuration(overlapDuration);
        map.put(transitionModel.getIndex(), transitionBase);
      }
    }
    aliyunIEditor.setTransition(map);
  }

  /**
   * Sets one transition at its index; an unmatched name sets nothing.
   */
  public void applyTransition(TransitionModel transitionModel) {
    long overlapDuration = TimeUtils.fromMilliSecondBySecond(transitionModel.getDuration()) * 1000;
    TransitionBase transitionBase = mapperTransition(transitionModel.getName());
    if (transitionBase != null) {
      transitionBase.setOverlapDuration(overlapDuration);
      aliyunIEditor.setTransition(transitionModel.getIndex(), transitionBase);
    }
  }

  /**
   * Returns null for an empty or unknown name. Each of the four translate names gets a
   * TransitionTranslate with its own direction value from 0 to 3.
   */
  private TransitionBase mapperTransition(String name) {
    if (CheckUtils.isEmpty(name)) {
      return null;
    }
    TransitionBase transitionBase = null;
    switch (name) {
      case "向左":
        transitionBase = new TransitionTranslate();
        ((TransitionTranslate) transitionBase).setDirection(0);
        break;
      case "向右":
        transitionBase = new TransitionTranslate();
        ((TransitionTranslate) transitionBase).setDirection(1);
        break;
      case "向上":
        transitionBase = new TransitionTranslate();
        ((TransitionTranslate) transitionBase).setDirection(2);
        break;
      case "向下":
        transitionBase = new TransitionTranslate();
        ((TransitionTranslate) transitionBase).setDirection(3);
        break;
      case "百叶窗":
        transitionBase = new TransitionShutter();
        ((TransitionShutter) transitionBase).setOrientation(0);
        ((TransitionShutter) transitionBase).setLineWidth(0.1f);
        break;
      case "淡入淡出":
        transitionBase = new TransitionFade();
        break;
      case "五角星":
        transitionBase = new TransitionFiveStar();
        break;
      case "圆型":
        transitionBase = new TransitionCircle();
        break;
    }
    return transitionBase;
  }

  /**
   * Replaces every caption pair with a new list. Each bitmap is drawn through a callback, so a
   * null slot is added first, letting set(finalIndex) land at the right place whatever order the
   * callbacks come in. pasterRender must be non-null when a callback runs.
   */
  public void applyCaptions(List<CaptionModel> captionModels, Map<String, String> captionMap) {
    captionPairControls = new ArrayList<>(captionModels.size());
    for (int index = 0; index < captionModels.size(); index++) {
      captionPairControls.add(CAPTION_PLACEHOLDER);

      CaptionModel captionModel = captionModels.get(index);
      String keyId = captionModel.getKeyId();

      CaptionControl captionControl = new CaptionControl(layoutVideoDrawGroup, captionModel);

      // A caption in captionMap under the model's key wins; if it is absent or empty, the model's
      // own caption is used.
      String caption = captionMap.get(keyId);
      if (CheckUtils.isEmpty(caption)) {
        caption = captionModel.getCaption();
      }
      String finalCaption = caption;
      int finalIndex = index;
      captionControl.postDraw(caption, new CaptionControl.OnDrawChangeListener() {
        @Override
        public void onDraw(Bitmap bitmap) {
          EffectText effectText = makeEffectText(captionModel, finalCaption,
              bitmap.getWidth(), bitmap.getHeight());
          captionPairControls.set(finalIndex, new Pair<>(captionControl, effectText));
          pasterRender.addSubtitle(bitmap, effectText);
        }
      });
    }
  }

  /**
   * Redraws only the captions whose controls are linked, all with the same new text.
   */
  public void applyLinkCaptions(String caption) {
    if (CheckUtils.isEmpty(captionPairControls)) {
      return;
    }

    for (int index = 0; index < captionPairControls.size(); index++) {
      Pair<CaptionControl, EffectText> pair = captionPairControls.get(index);
      if (pair == null) {
        continue;
      }
      CaptionControl captionControl = pair.first;
      EffectText oldEffectText = pair.second;
      if (captionControl == null || oldEffectText == null) {
        continue;
      }
      if (!captionControl.isLink()) {
        continue;
      }
      int finalIndex = index;
      captionControl.postDraw(caption, new CaptionControl.OnDrawChangeListener() {
        @Override
        public void onDraw(Bitmap bitmap) {
          // The new EffectText copies the old one's position and times; the old one is removed
          // before the new bitmap is added. The pair is updated so that the next change removes
          // the right subtitle.
          EffectText effectText = makeEffectText(caption, oldEffectText);
          captionPairControls.set(finalIndex, new Pair<>(captionControl, effectText));
          pasterRender.removePaster(oldEffectText);
          pasterRender.addSubtitle(bitmap, effectText);
        }
      });
    }
  }

  /**
   * Gives each caption pair its own new text by position, so the list must be as long as the
   * pairs. With three captions and two pairs, it logs an error and changes nothing.
   */
  public void applyCaptionsText(List<String> captions) {
    if (CheckUtils.isEmpty(captions)) {
      return;
    }

    if (CheckUtils.isEmpty(captionPairControls)) {
      return;
    }

    if (captionPairControls.size() != captions.size()) {
      LLogger.e("输入的字幕数组 必须和控制器一致");
      return;
    }

    for (int index = 0; index < captionPairControls.size(); index++) {
      Pair<CaptionControl, EffectText> pair = captionPairControls.get(index);
      if (pair == null) {
        continue;
      }
      CaptionControl captionControl = pair.first;
      EffectText oldEffectText = pair.second;
      if (captionControl == null || oldEffectText == null) {
        continue;
      }
      String caption = captions.get(index);
      int finalIndex = index;
      captionControl.postDraw(caption, new CaptionControl.OnDrawChangeListener() {
        @Override
        public void onDraw(Bitmap bitmap) {
          EffectText effectText = makeEffectText(caption, oldEffectText);
          captionPairControls.set(finalIndex, new Pair<>(captionControl, effectText));
          pasterRender.removePaster(oldEffectText);
          pasterRender.addSubtitle(bitmap, effectText);
        }
      });
    }
  }

  public void debugSetVolume(int volume) {
    if (aliyunIEditor != null) {
      // Keeps the volume between 0 and 100; 150 becomes 100 and -5 becomes 0.
      int volAuto = MathUtils.clamp(volume, 0, 100);
      aliyunIEditor.setVolume(volAuto);
      Log.d(TAG, "set vol to " + volAuto);
    } else {
      Log.d(TAG, "editor null");
    }
  }

  public void applyMusic(MusicModel musicModel) {
    applyMusic(musicModel, isOpenOrigin);
  }

  /**
   * Always removes the previous music first. Passing null leaves no music, but the origin mix is
   * still set.
   */
  public void applyMusic(MusicModel musicModel, boolean isOpenOrigin) {
    if (lastMusice != null) {
      aliyunIEditor.removeMusic(lastMusice);
    }
    if (musicModel == null) {
      lastMusice = null;
      applyOpenOrigin(isOpenOrigin);
      return;
    }
    EffectBean musicEffectBean = new EffectBean();

    // The music's own weight is fixed at 100; the model's mix weight is kept for applyOpenOrigin.
    musicEffectBean.setWeight(100);
    musicEffectBean.setStartTime(TimeUtils.fromMilliSecondBySecond(musicModel.getStartTime()) * 1000);
    musicEffectBean.setDuration(TimeUtils.fromMilliSecondBySecond(musicModel.getDuration()) * 1000);

    String filePath = musicModel.getFilePath();
    // The id comes from the file path hash, so the same file always gets the same id; it stays above 0, the original track's.
    int musicId = Math.max(1, filePath.hashCode() & Integer.MAX_VALUE);
    musicEffectBean.setPath(filePath);
    musicEffectBean.setId(musicId);

    aliyunIEditor.applyMusic(musicEffectBean);
    lastMusice = musicEffectBean;
    lastMusicMixWeight = musicModel.getMixWeight();

    applyOpenOrigin(isOpenOrigin);
  }

  /**
   * A last applied music id above 0 means music is on (applyMusic's ids are at least 1). With
   * music, the mix weight is the saved one while the origin is open, else 100; without music, id 0
   * gets 0 or 100.
   */
  public void applyOpenOrigin(boolean isOpenOrigin) {
    this.isOpenOrigin = isOpenOrigin;

    int musicLastApplyId = aliyunIEditor.getMusicLastApplyId();
    if (musicLastApplyId > 0) {
      //有音乐
      aliyunIEditor.applyMusicMixWeight(musicLastApplyId,
          isOpenOrigin ? lastMusicMixWeight : 100);
    } else {
      //没有音乐
      aliyunIEditor.applyMusicMixWeight(0, isOpenOrigin ? 0 : 100);
    }
  }

  public void applyFilter(VideoFilterModel videoFilterModel) {
    String filterFilePath = videoFilterModel.getFilterFilePath();
    applyFilter(filterFilePath);
  }

  /**
   * Clearing first makes the list replace all earlier actions, so null or empty removes them all.
   * A name with no folder under filterActionDir is skipped.
   */
  public void applyFilterActions(List<EffectModel> actionModels) {
    aliyunIEditor.clearAllAnimationFilter();

    if (CheckUtils.isEmpty(actionModels)) {
      return;
    }

    for (EffectModel actionModel : actionModels) {
      String actionName = actionModel.getName();
      File actionDir = FileUtils.checkDirsContains(filterActionDir, actionName);
      if (actionDir == null) {
        continue;
      }
      // With actualPointTimes of {0, 2000, 5000}, a start index of 1 and a converted offset of
      // 300, the start is 2300.
      long startTime = actualPointTimes[actionModel.getStartIndex()]
          + TimeUtils.fromMilliSecondBySecond(actionModel.getStartOffsetTime());
      long endTime = actualPointTimes[actionModel.getEndIndex()]
          + TimeUtils.fromMilliSecondBySecond(actionModel.getEndOffsetTime());
      applyFilterAction(actionDir.getAbsolutePath(), startTime, endTime);
    }
  }

  private void applyFilter(String filterFilePath) {
    EffectBean effectBean = new EffectBean();
    effectBean.setPath(filterFilePath);
    aliyunIEditor.applyFilter(effectBean);
  }

  private void applyFilterAction(String filterFilePath, long start, long end) {
    EffectFilter actionEffectFilter = new EffectFilter(filterFilePath);
    actionEffectFilter.setStartTime(start);
    // The duration is end minus start; an end before the start gives a negative duration.
    actionEffectFilter.setDuration(end - start);
    aliyunIEditor.addAnimationFilter(actionEffectFilter);
  }

  /**
   * Old style pasters and all captions leave the render right away. The new pasters and the
   * captions are added back only in the layout callback, so lastPasters keeps the old list until
   * then. The captions are re-added after the pasters.
   */
  public void applyStylePaster(final List<PasterImageModel> pasterImageModels) {
    if (!CheckUtils.isEmpty(lastPasters)) {
      for (EffectPaster lastPaster : lastPasters) {
        pasterRender.removePaster(lastPaster);
      }
    }
    clearAllCaption();

    final List<EffectPaster> newPaters = new ArrayList<>(pasterImageModels.size());
    ViewHelper.addLaidOutListener(layoutVideoDrawGroup, new ViewHelper.OnViewGroupLaidOutListener() {
      @Override
      public void onLaidOut(ViewGroup viewGroup, int width, int height) {
        for (PasterImageModel pasterImageModel : pasterImageModels) {
          EffectPaster effectPaster = applyPaster(pasterImageModel, width, height);
          newPaters.add(effectPaster);
        }
        resetApplyAllCaption();
        lastPasters = newPaters;
      }
    });
  }

  /**
   * Removes caption subtitles from the render but keeps their pairs, so resetApplyAllCaption can
   * put them back.
   */
  private void clearAllCaption() {
    if (CheckUtils.isEmpty(captionPairControls)) {
      return;
    }

    for (Pair<CaptionControl, EffectText> captionPair : captionPairControls) {
      if (captionPair == null) {
        continue;
      }
      CaptionControl captionControl = captionPair.first;
      EffectText oldEffectText = captionPair.second;
      if (captionControl == null || oldEffectText == null) {
        continue;
      }

      pasterRender.removePaster(oldEffectText);
    }
  }

  /**
   * Redraws each caption's bitmap and adds it again with its same EffectText; a null bitmap leaves
   * that caption out.
   */
  private void resetApplyAllCaption() {
    if (CheckUtils.isEmpty(captionPairControls)) {
      return;
    }

    for (Pair<CaptionControl, EffectText> captionPair : captionPairControls) {
      if (captionPair == null) {
        continue;
      }
      CaptionControl captionControl = captionPair.first;
      EffectText oldEffectText = captionPair.second;
      if (captionControl == null || oldEffectText == null) {
        continue;
      }

      Bitmap bitmap = captionControl.drawBitmap();
      if (bitmap != null) {
        pasterRender.addSubtitle(bitmap, oldEffectText);
      }
    }
  }

  /**
   * Adds one paster after layout, on top of any others; it is not kept in lastPasters.
   */
  public void applyPaster(final PasterImageModel pasterImageModel) {
    ViewHelper.addLaidOutListener(layoutVideoDrawGroup, new ViewHelper.OnViewGroupLaidOutListener() {
      @Override
      public void onLaidOut(ViewGroup viewGroup, int width, int height) {
        applyPaster(pasterImageModel, width, height);
      }
    });
  }

  /**
   * Copies the listed fields of the old text and sets the new text; other fields keep the values
   * of a fresh EffectText.
   */
  private EffectText makeEffectText(String text, EffectText oldEffectText) {
    EffectText newEffectText = new EffectText("");
    newEffectText.needSaveBmp = oldEffectText.needSaveBmp;
    newEffectText.textAlignment = oldEffectText.textAlignment;
    newEffectText.mTextAlignment = oldEffectText.mTextAlignment;
    newEffectText.width = oldEffectText.width;
    newEffectText.height = oldEffectText.height;
    newEffectText.x = oldEffectText.x;
    newEffectText.y = oldEffectText.y;
    newEffectText.start = oldEffectText.start;
    newEffectText.end = oldEffectText.end;
    newEffectText.text = text;
    newEffectText.textHeight = oldEffectText.textHeight;
    newEffectText.textWidth = oldEffectText.textWidth;
    newEffectText.textColor = oldEffectText.textColor;
    return newEffectText;
  }

  /**
   * Times are point time plus converted offset, times 1000. The text is centred: a 400 by 100
   * bitmap gives x 200 and y 50. A size rate of 0.05 gives a text width and height of 50.
   */
  private EffectText makeEffectText(CaptionModel captionModel, String text, int width, int height) {
    long startTime = (actualPointTimes[captionModel.getStartIndex()]
        + TimeUtils.fromMilliSecondBySecond(captionModel.getStartOffsetTime()))
        * 1000;
    long endTime = (actualPointTimes[captionModel.getEndIndex()]
        + TimeUtils.fromMilliSecondBySecond(captionModel.getEndOffsetTime()))
        * 1000;


    EffectText effectText = new EffectText("");

    effectText.needSaveBmp = true;
    effectText.textAlignment = Layout.Alignment.ALIGN_NORMAL;
    effectText.mTextAlignment = Layout.Alignment.ALIGN_NORMAL;
    effectText.width = width;
    effectText.height = height;
    effectText.x = width >> SCALE_OFFSET_PIXEL;
    effectText.y = height >> SCALE_OFFSET_PIXEL;
    effectText.start = startTime;
    effectText.end = endTime;
    effectText.text = text;
    effectText.textHeight = (int) (captionModel.getTextSizeRate() * 1000f);
    effectText.textWidth = (int) (captionModel.getTextSizeRate() * 1000f);
    effectText.textColor = ColorUtils.fromColor(captionModel.getTextColor());

    return effectText;
  }

  /**
   * GIF pasters are built from config.json in their folder. Other pasters are read as an image
   * file and shown as a subtitle the size of the view; the path is also stored as the text.
   */
  private EffectPaster applyPaster(PasterImageModel pasterImageModel, int width, int height) {
    long startTime = (actualPointTimes[pasterImageModel.getStartIndex()]
        + TimeUtils.fromMilliSecondBySecond(pasterImageModel.getStartOffsetTime()))
        * 1000;
    long endTime = (actualPointTimes[pasterImageModel.getEndIndex()]
        + TimeUtils.fromMilliSecondBySecond(pasterImageModel.getEndOffsetTime()))
        * 1000;

    String stylePath = pasterImageModel.getFilePath();
    if (pasterImageModel.isGif()) {
      EffectPaster gifPaster = makeGifEffectByJson(stylePath);
      // This overwrites the start and end that fillPaster set, but the duration from the config
      // stays.
      onBaseParam(width, height, startTime, endTime, gifPaster);
      pasterRender.addEffectPaster(gifPaster);
      return gifPaster;
    } else {
      EffectText textPaster = new EffectText(stylePath);
      onBaseParam(width, height, startTime, endTime, textPaster);

      textPaster.needSaveBmp = true;
      textPaster.textAlignment = Layout.Alignment.ALIGN_NORMAL;
      textPaster.mTextAlignment = Layout.Alignment.ALIGN_NORMAL;
      textPaster.text = stylePath;
      textPaster.textHeight = height;
      textPaster.textWidth = width;
      textPaster.textColor = 0;

      // decodeFile returns null for an unreadable file; such a paster is then not added.
      Bitmap effectBitmap = BitmapFactory.decodeFile(stylePath);
      if (effectBitmap != null) {
        effectBitmap.setHasAlpha(true);
        pasterRender.addSubtitle(effectBitmap, textPaster);
      }
      // Returned even when decoding failed, so it still goes into lastPasters.
      return textPaster;
    }
  }


  private static EffectPaster makeGifEffectByJson(String gifDir) {
    // Reads config.json inside gifDir into a DynamicImage, then builds the paster from it.
    DynamicImage dynamicImage = GsonUtils.formJsonByFile(new File(gifDir, "config.json"), DynamicImage.class);
    return EffectHelper.fillPaster(gifDir, dynamicImage);
  }

  /**
   * Sizes the paster to the full view, centres it by halving the width and height, and sets its
   * start and end.
   */
  private static void onBaseParam(int width, int height,
                                  long startTime, long endTime,
                                  EffectPaster effectPaster) {
    effectPaster.width = width;
    effectPaster.height = height;
    effectPaster.x = width >> SCALE_OFFSET_PIXEL;
    effectPaster.y = height >> SCALE_OFFSET_PIXEL;
    effectPaster.start = startTime;
    effectPaster.end = endTime;
  }
}
