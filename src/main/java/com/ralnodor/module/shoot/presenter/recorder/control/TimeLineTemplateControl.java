/*
 * Drives the template recording timeline: the template's duration and sections set up the progress
 * bar, the section labels and the divider points, and its actions give the order of clips to
 * record. Labels and points are built only once their containers have been laid out, because their
 * positions scale with the container width. Recorder callbacks from the base class (ready, start,
 * updateProgressView, completeClipTime) update the progress text and the per-action mask image,
 * and stop recording automatically when a clip reaches its required length. The first recording
 * runs a countdown animation, and recording starts when that animation ends.
 */
package com.ralnodor.module.shoot.presenter.recorder.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.component.view.SectionViewHelper;
import com.ralnodor.module.shoot.data.model.ActionModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.SectionModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * [板式时间轴控制器]
 *
 */

public class TimeLineTemplateControl extends BaseTimeLineControl {

    /**
     * Holds the white divider lines drawn at each section start time.
     */
    private final ViewGroup pointGroup;

    private final ProgressBar progressBar;
    /**
     * Holds one SectionGroupView per section, whose labels are positioned over the timeline.
     */
    private final ViewGroup anchorGroup;

    /**
     * Countdown overlay, shown only while the countdown animation plays before the first clip.
     */
    private final ViewGroup overMaskGroup;
    private final LottieAnimationView overMaskView;
    /**
     * Shows either the target image or the action GIF for the clip that is next to record.
     */
    private final ImageView ivActionMask;

    private VideoTemplateModel templateModel;

    /**
     * Stays null until anchorGroup has been laid out, because it is filled from that layout
     * callback, and updateProgressView iterates it.
     */
    private List<SectionGroupView> sectionGroupViews;

    /**
     * Clip total from the previous progress callback, so that crossing the auto-stop threshold is
     * detected only once.
     */
    private int lastTotalDuration;

    private OnTimeLineClipListener onTimeLineClipListener;

    public TimeLineTemplateControl(AliyunIClipManager clipManager, ProgressBar progressBar, TextView tvRecordTime, VideoTemplateModel templateModel, ViewGroup pointGroup, ViewGroup anchorGroup, ViewGroup overMaskGroup, LottieAnimationView overMaskView, ImageView ivActionMask) {
        super(clipManager, tvRecordTime);

        this.templateModel = templateModel;
        this.pointGroup = pointGroup;
        this.progressBar = progressBar;
        this.anchorGroup = anchorGroup;

        this.overMaskGroup = overMaskGroup;
        this.overMaskView = overMaskView;

        this.ivActionMask = ivActionMask;

        init();
    }

    private void init() {
        lastTotalDuration = 0;
        // Progress units match updateProgressView, where action times pass through the same
        // conversion.
        progressBar.setMax(TimeUtils.fromMilliSecondBySecond(templateModel.getDuration()));

        overMaskGroup.setVisibility(View.GONE);
        overMaskView.setImageAssetsFolder("CountdownAnimation");
        overMaskView.setAnimation("CountdownAnimation/data.json");
        overMaskView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overMaskGroup.setVisibility(View.GONE);
                // Recording begins only after the countdown finishes, which is how the first clip
                // from toggleRecording gets started.
                start();
            }
        });

        // The empty listener consumes taps so controls under the overlay cannot be pressed during
        // the countdown.
        overMaskGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 屏蔽事件分发
            }
        });

        ViewHelper.addLaidOutListener(pointGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup view, int w, int h) {
                initPointViews(view, w);
            }
        });

        ViewHelper.addLaidOutListener(anchorGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup view, int w, int h) {
                sectionGroupViews = initSectionViews(view, w);
            }
        });
    }

    // 初始化片段显示
    private List<SectionGroupView> initSectionViews(final ViewGroup view, final int viewGroupWidth) {

        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());

        List<SectionModel> sections = templateModel.getSections();
        final float duration = templateModel.getDuration();

        List<SectionGroupView> sectionGroupViews = new ArrayList<>(sections.size());

        // Pixels per template time unit; for example, a width of 1000 over a duration of 20 gives
        // 50.
        float cent = viewGroupWidth * 1.0f / duration;
        for (int i = 0; i < sections.size(); i++) {
            SectionModel sectionModel = sections.get(i);

            String tips = sectionModel.getHint();
            String posTag = String.valueOf(i + 1);

            final float startTime = sectionModel.getStartTime();
            final float viewDuration = sectionModel.getDuration();

            final float offset = startTime * cent;
            final float offsetWidth = viewDuration * cent;

            // The sum is twice the midpoint of the section, so offsetMiddleX is the section's
            // centre; for a start of 4 and a duration of 6 at 50 px per unit, (200+300+200)/2 =
            // 350.
            final float arrawOffset = offset + offsetWidth + offset;
            final float offsetMiddleX = arrawOffset / 2;

            SectionGroupView sectionGroupView = SectionGroupView.addSectionGroup(posTag, tips, view, layoutInflater);
            sectionGroupView.setArrowCenterTranslationX(offsetMiddleX);
            sectionGroupView.bindTime(TimeUtils.fromMilliSecondBySecond(startTime), TimeUtils.fromMilliSecondBySecond(viewDuration));
            sectionGroupView.addWrapHintLaidOutListener(new ViewHelper.OnViewLaidOutListener() {
                @Override
                public void onLaidOut(View hint, int w, int h) {
                    // The hint is centred on the section; only a hint wider than its section is
                    // shifted back inside the group. For example, a section at 0 with width 100
                    // has its centre at 50, and a hint 400 wide starts at -150; since 50-200 < 0,
                    // it moves by +150 so that its left edge sits at 0.
                    float offset = offsetMiddleX - (w * 1.0f / 2.0f);

                    float preWidth = offsetWidth;
                    float afterWidth = w;
                    if (preWidth >= afterWidth) {
                        // 渲染宽度大于（等于）布局宽度，不需要修正完全居中
                    } else {
                        float middleXDistance = w * 1.0f / 2.0f;
                        if (offsetMiddleX + middleXDistance > viewGroupWidth) {
                            offset -= (offsetMiddleX + middleXDistance) - viewGroupWidth;
                        } else if (offsetMiddleX - middleXDistance < 0) {
                            offset += middleXDistance - offsetMiddleX;
                        }
                    }


                    hint.setTranslationX(offset);
                }
            });

            sectionGroupViews.add(sectionGroupView);
        }

        return sectionGroupViews;
    }

    private void initPointViews(ViewGroup view, int viewGroupWidth) {
        List<SectionModel> sections = templateModel.getSections();
        float duration = templateModel.getDuration();

        int wh = view.getResources().getDimensionPixelSize(R.dimen.x2dp);
        int color = ContextCompat.getColor(view.getContext(), R.color.white);

        float cent = viewGroupWidth * 1.0f / duration;
        for (SectionModel sectionModel : sections) {
            float startTime = sectionModel.getStartTime();
            // 过滤 0 点
            if (startTime > 0) {
                View inflate = SectionViewHelper.addPointLineView(wh, color, view);
                inflate.setTranslationX(startTime * cent);
            }
        }
    }

    @Override
    protected void ready(AliyunIRecorder recorder, boolean isSucceed) {
        // 设置资源准备完成可以操作
        if (isSucceed) {
            // Runs only when the recorder is ready. It sets the first music track, then shows the
            // target image for the first action.
            List<MusicModel> musics = templateModel.getMusics();
            if (!CheckUtils.isEmpty(musics)) {
                // 暂定只取第一首音乐
                if (musics.size() >= 1) {
                    MusicModel musicModel = musics.get(0);
                    LLogger.d(musicModel);
                    float musicDuration = musicModel.getDuration();

                    // 拼接 action 时长
                    List<ActionModel> actions = templateModel.getActions();
                    if (!CheckUtils.isEmpty(actions)) {
                        // The music length is extended by one time unit per action before
                        // conversion; for example, music of 15 with 3 actions gives 18.
                        musicDuration += actions.size() * 1.0f;
                    }

                    LLogger.d(musicDuration);

                    String save = musicModel.getFilePath();
                    long musicStart = TimeUtils.fromMilliSecondBySecond(musicModel.getStartTime());
                    long musicDurationLong = TimeUtils.fromMilliSecondBySecond(musicDuration);
                    recorder.setMusic(save, musicStart, musicDurationLong);
                }
            }

            // 显示首个片段蒙层
            showActionCompositionMask(0);
        }
    }

    @Override
    protected void done() {
        super.done();
        hideActionMask();
    }

    @Override
    protected boolean start() {
        // The GIF mask appears only when the base class reports that recording actually started.
        boolean ready = super.start();
        if (ready) {
            showGifActionMask();
        }
        return ready;
    }

    @Override
    public void toggleRecording() {
        // With no clips recorded and no recording in progress, the countdown plays instead; its
        // end listener calls start().
        if (!isRecording && clipManager.getPartCount() <= 0) {
            overMaskGroup.setVisibility(View.VISIBLE);
            overMaskView.playAnimation();
        } else {
            super.toggleRecording();
        }
    }

    @Override
    public void deleteLastClip() {
        super.deleteLastClip();
        // After deletion, the part count equals the index of the action to record next, so that
        // action's target image is shown.
        int clipCount = clipManager.getPartCount();
        showActionCompositionMask(clipCount);
    }

    @Override
    protected void updateEnableState() {
        // 删除按钮
        onTimeLineOperateListener.onEnableDelete(clipManager.getPartCount() > 0);
        // 完成按钮
        boolean enableDone = clipManager.getPartCount() >= templateModel.getActions().size();
        onTimeLineOperateListener.onEnableDone(enableDone);
        // 录制按钮
        boolean enableRecord = clipManager.getPartCount() < templateModel.getActions().size();
        onTimeLineOperateListener.onEnableRecord(enableRecord);
    }

    @Override
    protected void updateProgressView(boolean isPreview, int clipIndex, int clipTotalDuration, int clipDuration) {

        List<ActionModel> actions = templateModel.getActions();
        // A callback for a clip beyond the template's actions is ignored, and lastTotalDuration is
        // left unchanged.
        if (actions == null || clipIndex >= actions.size()) {
            return;
        }

        ActionModel actionModel = actions.get(clipIndex);

        // 当前进度=当前片段视频时长+数据准备长度
        int progress = TimeUtils.fromMilliSecondBySecond(actionModel.getStartTime()) + clipDuration;
        // The action's end position on the bar. For example, a converted start of 5000 and
        // duration of 3000 give 8000, so a clipDuration of 3500 (progress 8500) is capped to 8000
        // while recording.
        int maxDuration = TimeUtils.fromMilliSecondBySecond(actionModel.getDuration()) + TimeUtils.fromMilliSecondBySecond(actionModel.getStartTime());

        // 非预览时进度不超过片段终点
        if (!isPreview) {
            if (progress >= maxDuration) {
                progress = maxDuration;
            }
        }

        updateProgress(progress);

        for (SectionGroupView sectionGroupView : sectionGroupViews) {
            sectionGroupView.updateActivated(progress);
        }

        if (!isPreview && clipTotalDuration > lastTotalDuration) {
            // The auto-stop threshold is the action's converted duration plus the base class's
            // recorded point time for this clip index.
            int minDuration = TimeUtils.fromMilliSecondBySecond(actionModel.getDuration()) + actualPointTimes.get(clipIndex);
            // 跨过 min 临界点的时候
            if (lastTotalDuration < minDuration && clipTotalDuration >= minDuration) {
                LLogger.d("自动停止", lastTotalDuration, clipTotalDuration, minDuration);
                // 设置添加一个合成 mask
                showActionCompositionMask(clipIndex + 1);

                stop();
            }
        }

        // This is updated on preview callbacks too, so the crossing test always compares against
        // the latest total.
        lastTotalDuration = clipTotalDuration;
    }

    private void updateProgress(int progress) {
        // 更新进度
        tvRecordTime.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
        // The text treats progress as milliseconds, shown in seconds with one decimal; for
        // example, 12345 is shown as 12.3s.
        tvRecordTime.setText(String.format(Locale.CHINA, "%d.%ds", (progress / 1000)
                , ((progress % 1000) / 100)));
    }

    @Override
    protected void completeClipTime(int operate_state, int duration, int callIndex) {
        List<ActionModel> actions = templateModel.getActions();
        if (CheckUtils.isEmpty(actions)) {
            return;
        }

        // callIndex must be a valid action index. The listener must be set through
        // setOnTimeLineClipListener before a clip shorter than its action is reported.
        ActionModel actionModel = actions.get(callIndex);
        int actionDuration = TimeUtils.fromMilliSecondBySecond(actionModel.getDuration());
        LLogger.d(actionDuration);

        // A length below the action's converted duration counts as unfinished, and the mask is
        // hidden.
        if (operate_state < actionDuration) {
            LLogger.d("片段未完成");
            onTimeLineClipListener.onUnfinishedClip();
            hideActionMask();
        } else {
            LLogger.d("片段完成");
        }
    }

    private void hideActionMask() {
        ivActionMask.setVisibility(View.INVISIBLE);
    }

    private void showGifActionMask() {
        List<ActionModel> actions = templateModel.getActions();
        if (CheckUtils.isEmpty(actions)) {
            return;
        }

        int clipCount = clipManager.getPartCount();
        // Once every action has a clip, this returns and leaves the mask's visibility unchanged.
        if (clipCount >= actions.size()) {
            return;
        }

        ivActionMask.setVisibility(View.VISIBLE);
        ActionModel itemActionModel = actions.get(clipCount);

        String actionFile = itemActionModel.getActionMaskGifPath();
        ImageLoadBuilder.load(ivActionMask, actionFile).build();
    }

    private void showActionCompositionMask(int index) {

        List<ActionModel> actions = templateModel.getActions();
        if (CheckUtils.isEmpty(actions)) {
            return;
        }

        // Past the last action there is nothing left to show, so the mask is hidden instead.
        if (index >= actions.size()) {
            ivActionMask.setVisibility(View.INVISIBLE);
            return;
        }

        ivActionMask.setVisibility(View.VISIBLE);
        ActionModel itemActionModel = actions.get(index);
        String imageFile = itemActionModel.getAimImagePath();
        ImageLoadBuilder.load(ivActionMask, imageFile).build();

    }

    public void setOnTimeLineClipListener(OnTimeLineClipListener onTimeLineClipListener) {
        this.onTimeLineClipListener = onTimeLineClipListener;
    }

    public interface OnTimeLineClipListener {
        /**
         * 当片段没有完成的时候
         */
        void onUnfinishedClip();
    }
}
