/*
 * Applies template content to an Aliyun video edit: captions, pasters, music and filters. Setup
 * waits until the drawing FrameLayout is laid out, then sizes the paster manager and render to it
 * and signals onReady. Caption and paster methods use that render, so they must follow the signal.
 * Captions are drawn by CaptionControl into bitmaps and given to the render as subtitles; each
 * stays paired with its EffectText so later text changes can replace it in place. Timed items take
 * their times from actualPointTimes plus per-item offsets.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.Pair;
import android.text.Layout;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;
import com.aliyun.svideo.sdk.internal.common.project.DynamicImage;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.presenter.editor.EffectHelper;
import com.ralnodor.module.shoot.data.model.FilterModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.utils.ColorUtils;
import com.ralnodor.module.shoot.utils.GsonUtils;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditApplyControl {


    public interface OnReadyListener {
        void onReady();
    }

    /**
     * Slot i pairs the control for the i-th CaptionModel with the EffectText now in the render; a
     * slot stays null until its first draw callback.
     */
    private List<Pair<CaptionControl, EffectText>> captionPairControls;
    private FrameLayout layoutVideoDrawGroup;
    private TemplateHelper.OnTemplateResPathMapper templateResPathMapper;
    /**
     * Base times looked up by a model's start and end index; each base time plus its offset is
     * multiplied by 1000 for the effect's start and end.
     */
    private int[] actualPointTimes;
    /**
     * Together with pasterRender, null until the layout callback in onLoadPaster runs.
     */
    private AliyunPasterManager pasterManager;
    private AliyunIEditor aliyunIEditor;
    private AliyunPasterRender pasterRender;
    /**
     * Last applied music, kept so the next applyMusic can remove it and applyOpenOrigin can pass
     * its id.
     */
    private EffectBean lastMusice;
    /**
     * Pasters from the latest applyStylePaster, removed when it is called again; pasters added by
     * applyPaster(PasterImageModel) are not recorded here.
     */
    private List<EffectPaster> lastPasters;

    public EditApplyControl(AliyunIEditor aliyunIEditor,
                            FrameLayout layoutVideoDrawGroup,
                            TemplateHelper.OnTemplateResPathMapper templateResPathMapper,
                            int[] actualPointTimes,
                            final OnReadyListener onReadyListener) {
        this.aliyunIEditor = aliyunIEditor;
        this.layoutVideoDrawGroup = layoutVideoDrawGroup;
        this.templateResPathMapper = templateResPathMapper;
        this.actualPointTimes = actualPointTimes;

        onLoadPaster(this.layoutVideoDrawGroup, onReadyListener);
    }

    /**
     * Manager and render get the group's laid-out size, the same size CaptionControl reads, so
     * caption bitmaps match the render's display size.
     */
    private void onLoadPaster(FrameLayout layoutVideoDrawGroup, final OnReadyListener onReadyListener) {
        ViewHelper.addLaidOutListener(layoutVideoDrawGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup view, int canvasWidth, int canvasHeight) {
                pasterManager = aliyunIEditor.createPasterManager();
                pasterManager.setDisplaySize(canvasWidth, canvasHeight);

                pasterRender = aliyunIEditor.getPasterRender();
                pasterRender.setDisplaySize(canvasWidth, canvasHeight);

                onReadyListener.onReady();
            }
        });
    }

    /**
     * Slots are filled with null first so each async draw callback can set its own index. Until
     * every callback has run, the link and text methods skip null pairs.
     */
    public void applyCaptions(List<CaptionModel> captionModels) {
        captionPairControls = new ArrayList<>(captionModels.size());
        for (int i = 0; i < captionModels.size(); i++) {
            //占位
            captionPairControls.add(null);

            final CaptionModel captionModel = captionModels.get(i);
            // Building the control adds its layer to layoutVideoDrawGroup at once, sized to the
            // group's current size.
            final CaptionControl captionControl = new CaptionControl(layoutVideoDrawGroup, templateResPathMapper, captionModel);
            final int index = i;
            captionControl.postDraw(captionModel.getCaption(), new CaptionControl.OnDrawChangeListener() {
                @Override
                public void onDraw(Bitmap bitmap) {
                    // The bitmap is the whole canvas layer, so its size is the display size and
                    // the caption's placement is already in its pixels.
                    int canvasWidth = bitmap.getWidth();
                    int canvasHeight = bitmap.getHeight();
                    EffectText effectText = makeEffectText(captionModel, canvasWidth, canvasHeight);
                    //保存
                    Pair<CaptionControl, EffectText> controlEffectTextPair = new Pair<>(captionControl, effectText);
                    // The stored EffectText is the object handed to the render, which lets later
                    // updates remove it.
                    captionPairControls.set(index, controlEffectTextPair);
                    pasterRender.addSubtitle(bitmap, effectText);
                }
            });
        }
    }

    /**
     * Only link controls are redrawn, all with the same text; a control already showing
     * captionText gets no callback and keeps its subtitle.
     */
    public void applyLinkCaptions(final String captionText) {
        for (int i = 0; i < captionPairControls.size(); i++) {
            final Pair<CaptionControl, EffectText> captionControlEffectTextPair = captionPairControls.get(i);
            if (captionControlEffectTextPair == null) {
                continue;
            }
            final CaptionControl control = captionControlEffectTextPair.first;
            final EffectText oldEffectText = captionControlEffectTextPair.second;
            if (control.isLink()) {
                final int index = i;
                control.postDraw(captionText, new CaptionControl.OnDrawChangeListener() {
                    @Override
                    public void onDraw(Bitmap bitmap) {
                        final EffectText effectText = makeEffectText(captionText, oldEffectText);
                        Pair<CaptionControl, EffectText> controlEffectTextPair = new Pair<>(control, effectText);
                        captionPairControls.set(index, controlEffectTextPair);
                        // The old subtitle stays in the render until the new bitmap is ready, then
                        // both calls run in the same callback.
                        pasterRender.removePaster(oldEffectText);
                        pasterRender.addSubtitle(bitmap, effectText);
                    }
                });
            }
        }
    }

    public void applyCaptionsText(List<String> captionsText) {
        // The size counts slots, null ones included, so captionsText needs one entry per
        // CaptionModel from applyCaptions; entries for null slots are ignored.
        if (captionPairControls.size() != captionsText.size()) {
            throw new IllegalArgumentException("输入的字幕数组 必须和控制器一致");
        }
        for (int i = 0; i < captionPairControls.size(); i++) {
            final Pair<CaptionControl, EffectText> captionControlEffectTextPair = captionPairControls.get(i);
            if (captionControlEffectTextPair == null) {
                continue;
            }
            final CaptionControl control = captionControlEffectTextPair.first;
            final EffectText oldEffectText = captionControlEffectTextPair.second;
            final String caption = captionsText.get(i);
            final int index = i;
            control.postDraw(caption, new CaptionControl.OnDrawChangeListener() {
                @Override
                public void onDraw(Bitmap bitmap) {
                    EffectText effectText = makeEffectText(caption, oldEffectText);
                    Pair<CaptionControl, EffectText> controlEffectTextPair = new Pair<>(control, effectText);
                    captionPairControls.set(index, controlEffectTextPair);
                    pasterRender.removePaster(oldEffectText);
                    pasterRender.addSubtitle(bitmap, effectText);
                }
            });
        }
    }

    /**
     * Copies placement, size, time range, alignment and colour from the old effect and changes
     * only the text, so the replacement shows at the same spot and time.
     */
    private EffectText makeEffectText(String captionText, EffectText oldEffectText) {
        //构造字幕特效。
        EffectText effectText = new EffectText("");
        effectText.needSaveBmp = oldEffectText.needSaveBmp;
        effectText.textAlignment = oldEffectText.textAlignment;
        effectText.mTextAlignment = oldEffectText.mTextAlignment;
        effectText.width = oldEffectText.width;
        effectText.height = oldEffectText.height;
        effectText.x = oldEffectText.x;
        effectText.y = oldEffectText.y;
        effectText.start = oldEffectText.start;
        effectText.end = oldEffectText.end;

        effectText.text = captionText;
        effectText.textHeight = oldEffectText.textHeight;
        effectText.textWidth = oldEffectText.textWidth;
        effectText.textColor = oldEffectText.textColor;
        return effectText;
    }

    private EffectText makeEffectText(CaptionModel captionModel, int canvasWidth, int canvasHeight) {
        // With actualPointTimes[startIndex] = 1500 and an offset that TimeUtils turns into 200,
        // start is (1500 + 200) * 1000 = 1,700,000; end uses the end index the same way.
        long startTimeUs = (actualPointTimes[captionModel.getStartIndex()] + TimeUtils.fromMilliSecondBySecond(captionModel.getStartOffsetTime())) * 1000;
        long endTimeUs = (actualPointTimes[captionModel.getEndIndex()] + TimeUtils.fromMilliSecondBySecond(captionModel.getEndOffsetTime())) * 1000;

        //构造字幕特效。
        EffectText effectText = new EffectText("");
        effectText.needSaveBmp = true;
        effectText.textAlignment = Layout.Alignment.ALIGN_NORMAL;
        effectText.mTextAlignment = Layout.Alignment.ALIGN_NORMAL;
        effectText.width = canvasWidth;
        effectText.height = canvasHeight;
        // Half the canvas size: 720 x 1280 gives 360 and 640, the same centring onBaseParam uses.
        effectText.x = canvasWidth >> 1;
        effectText.y = canvasHeight >> 1;
        effectText.start = startTimeUs;
        effectText.end = endTimeUs;

        effectText.text = captionModel.getCaption();
        // Both come from the size rate times 1000: a rate of 0.05 gives 50.
        effectText.textHeight = (int) (captionModel.getTextSizeRate() * 1000);
        effectText.textWidth = (int) (captionModel.getTextSizeRate() * 1000);
        effectText.textColor = ColorUtils.fromColor(captionModel.getTextColor());
        return effectText;
    }

    public void applyMusic(MusicModel musicModel) {
        // Only one track is kept: the previous one is removed before the new one is applied.
        if (lastMusice != null) {
            aliyunIEditor.removeMusic(lastMusice);
        }
        EffectBean effectBean = new EffectBean();
        // Start and duration go through TimeUtils and are then scaled by 1000, as caption times
        // are.
        effectBean.setStartTime(TimeUtils.fromMilliSecondBySecond(musicModel.getStartTime()) * 1000);
        effectBean.setDuration(TimeUtils.fromMilliSecondBySecond(musicModel.getDuration()) * 1000);
        String fileName = musicModel.getFilePath();
        // The id is the path's hash, so applying the same file again yields the same id.
        int id = fileName.hashCode();
        effectBean.setPath(fileName);
        effectBean.setId(id);
        aliyunIEditor.applyMusic(effectBean);
        lastMusice = effectBean;
    }

    public void applyOpenOrigin(boolean isOpen) {
        // Passes the current music's id, or 20 when no music has been applied; isOpen selects a
        // weight of 50 instead of 100.
        aliyunIEditor.applyMusicMixWeight(lastMusice != null ? lastMusice.getId() : 20, isOpen ? 50 : 100);
    }

    /**
     * 通过模板滤镜
     */
    public void applyFilter(FilterModel filterModel) {
        // The mapper resolves the template file name to a path before the path overload applies
        // it.
        applyFilter(templateResPathMapper.mapperPath(filterModel.getFileName()));
    }

    public void applyFilter(String filterPath) {
        // Each call sends a new EffectBean that carries only the path.
        EffectBean effectBean = new EffectBean();
        effectBean.setPath(filterPath);
        aliyunIEditor.applyFilter(effectBean);
    }

    public void applyStylePaster(final List<PasterImageModel> pasterImageModels) {
        // Old pasters are removed at once, while new ones wait for the layout callback; until it
        // runs, lastPasters still holds the removed list.
        if (this.lastPasters != null) {
            for (EffectPaster paster : lastPasters) {
                pasterRender.removePaster(paster);
            }
        }
        final List<EffectPaster> newPaters = new ArrayList<>(pasterImageModels.size());
        // The new list replaces lastPasters only after every model in it has been added.
        ViewHelper.addLaidOutListener(layoutVideoDrawGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup view, int canvasWidth, int canvasHeight) {
                for (PasterImageModel pasterImageModel : pasterImageModels) {
                    EffectPaster effectPaster = applyPaster(pasterImageModel, canvasWidth, canvasHeight);
                    newPaters.add(effectPaster);
                }
                lastPasters = newPaters;
            }
        });
    }


    /**
     * Adds one paster once the group reports its size; the result is not kept, so applyStylePaster
     * does not remove it.
     */
    public void applyPaster(final PasterImageModel pasterImageModel) {

        ViewHelper.addLaidOutListener(layoutVideoDrawGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup view, int canvasWidth, int canvasHeight) {
                applyPaster(pasterImageModel, canvasWidth, canvasHeight);
            }
        });
    }

    private EffectPaster applyPaster(PasterImageModel pasterImageModel, int canvasWidth, int canvasHeight) {
        // Times follow the same index-plus-offset rule as captions.
        long startTimeUs = (actualPointTimes[pasterImageModel.getStartIndex()] + TimeUtils.fromMilliSecondBySecond(pasterImageModel.getStartOffsetTime())) * 1000;
        long endTimeUs = (actualPointTimes[pasterImageModel.getEndIndex()] + TimeUtils.fromMilliSecondBySecond(pasterImageModel.getEndOffsetTime())) * 1000;

        String imageFileName = pasterImageModel.getFilePath();
        String imagePath = imageFileName;
        // For a GIF the path is a directory holding config.json; otherwise it is a single image
        // file.
        if (pasterImageModel.isGif()) {

            EffectPaster effectPaster = makeGifEffectByJson(imagePath);
            onBaseParam(canvasWidth, canvasHeight, startTimeUs, endTimeUs, effectPaster);
            pasterRender.addEffectPaster(effectPaster);
            return effectPaster;

        } else {

            //构造贴纸特效。
            EffectText effectPaster = new EffectText(imagePath);
            onBaseParam(canvasWidth, canvasHeight, startTimeUs, endTimeUs, effectPaster);

            effectPaster.needSaveBmp = true;
            effectPaster.textAlignment = Layout.Alignment.ALIGN_NORMAL;
            effectPaster.mTextAlignment = Layout.Alignment.ALIGN_NORMAL;
            effectPaster.text = imageFileName;
            effectPaster.textHeight = canvasHeight;
            effectPaster.textWidth = canvasWidth;
            effectPaster.textColor = 0;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for a file it cannot read; such a paster is not drawn.
            if (bitmap == null) {
                return effectPaster;
            }
            // Marks the decoded image as carrying transparency before the render receives it.
            bitmap.setHasAlpha(true);
            pasterRender.addSubtitle(bitmap, effectPaster);
            return effectPaster;
        }
    }

    private static EffectPaster makeGifEffectByJson(String targetDirectory) {
        // GsonUtils parses config.json into a DynamicImage, and EffectHelper builds the paster
        // from the directory and that model.
        File jsonFile = new File(targetDirectory, "config.json");
        DynamicImage dynamicImageModel = GsonUtils.formJsonByFile(jsonFile, DynamicImage.class);
        return EffectHelper.fillPaster(targetDirectory, dynamicImageModel);
    }

    /**
     * Gives a paster the whole canvas as its size, centres it at half width and height, and sets
     * its time range.
     */
    private static void onBaseParam(int canvasWidth, int canvasHeight, long startTime, long endTime, EffectPaster effectPaster) {
        effectPaster.width = canvasWidth;
        effectPaster.height = canvasHeight;
        effectPaster.x = canvasWidth >> 1;
        effectPaster.y = canvasHeight >> 1;
        effectPaster.start = startTime;
        effectPaster.end = endTime;
    }
}
