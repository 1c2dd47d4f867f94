/*
 * Draws a time line for recording between fixed minimum and maximum durations. It shows a progress
 * bar scaled to maxDuration, a seconds label, and marker views placed across pointGroup. A
 * fixed-color marker shows minDuration once the group is laid out, and each completed clip adds a
 * marker at its end that is kept so deleteLastClip can remove the newest. The class also tells the
 * operate listener whether delete, done and further recording are allowed, and calls done once the
 * total reaches maxDuration.
 */
package com.ralnodor.module.shoot.presenter.recorder.control;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.SectionViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间轴 正常 控制类
 */
public class TimeLineNormalControl extends BaseTimeLineControl {

    protected final int maxDuration;
    protected final int minDuration;

    private final ProgressBar progressBar;

    private final ViewGroup pointGroup;

    private int fixPointBgColor;
    private int sectionPointBgColor;
    private int pointWidth;

    private List<View> sectionViews;

    public TimeLineNormalControl(AliyunIClipManager clipManager, ProgressBar progressBar, TextView tvRecordTime, int maxDuration, int minDuration, ViewGroup pointGroup) {
        super(clipManager, tvRecordTime);
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;

        this.progressBar = progressBar;
        this.pointGroup = pointGroup;

        // This private init is separate from the superclass one, which already ran inside
        // super(...). It must run after the fields are assigned because it reads pointGroup and
        // progressBar.
        init();
    }

    private void init() {
        Context context = pointGroup.getContext();
        // The bar's range is the maximum duration, so a duration can be set directly as its
        // progress.
        progressBar.setMax(maxDuration);
        pointWidth = context.getResources().getDimensionPixelSize(R.dimen.x2dp);

        fixPointBgColor = ContextCompat.getColor(context, R.color.orange_medium);
        sectionPointBgColor = ContextCompat.getColor(context, R.color.white);

        sectionViews = new ArrayList<>();

        ViewHelper.addLaidOutListener(pointGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup viewGroup, int w, int h) {
                initMinPointView(viewGroup, w);
            }
        });
    }

    @Override
    public void deleteLastClip() {
        super.deleteLastClip();

        if (CheckUtils.isEmpty(sectionViews)) {
            return;
        }

        // Removes the newest marker to match the part removed by super.deleteLastClip.
        View childAtLast = sectionViews.remove(sectionViews.size() - 1);
        pointGroup.removeView(childAtLast);
    }

    @Override
    protected void updateEnableState() {
        boolean hasPart = clipManager.getPartCount() > 0;
        //是否能够删除
        onTimeLineOperateListener.onEnableDelete(hasPart);

        //是否能够完成
        boolean enableDone = clipManager.getDuration() >= clipManager.getMinDuration();
        onTimeLineOperateListener.onEnableDone(enableDone);

        //是否 能够继续录制
        boolean enableRecord = clipManager.getDuration() < maxDuration;
        onTimeLineOperateListener.onEnableRecord(enableRecord);
    }

    @Override
    protected void updateProgressView(boolean requestLayout, int partCount, int totalDuration, int clipTime) {
        tvRecordTime.setVisibility(View.VISIBLE);

        // The animated setProgress overload exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(totalDuration, true);
        } else {
            progressBar.setProgress(totalDuration);
        }

        //更新时间信息
        tvRecordTime.setText(String.format(Locale.CHINA, "%d.%ds", totalDuration / 1000, (totalDuration % 1000 / 100)));
    }

    @Override
    protected void completeClipTime(int clipTime, final int totalDuration, int partCount) {
        // Reaching maxDuration ends recording through done(), and the marker is still added below.
        if (totalDuration >= maxDuration) {
            LLogger.d("视频完成");
            done();
        }

        ViewHelper.addLaidOutListener(pointGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup viewGroup, int w, int h) {
                // Maps the total to a pixel offset across the group width, e.g. 3000 of 15000 on a
                // 600-wide group gives 120.
                float rate = totalDuration * 1.0f / maxDuration * w;
                int pointX = (int) rate;
                View childAtLast = addPointView(viewGroup, pointX);
                sectionViews.add(childAtLast);
            }
        });

    }

    private void initMinPointView(ViewGroup viewGroup, int w) {
        // Same scaling for the minimum marker, e.g. minDuration 2000 with maxDuration 10000 on a
        // 500-wide group puts it at x = 100.
        float rate = minDuration * 1.0f / maxDuration * w;
        int pointX = (int) rate;
        View view = SectionViewHelper.addPointLineView(pointWidth, fixPointBgColor, viewGroup);
        view.setTranslationX(pointX);
    }

    private View addPointView(ViewGroup viewGroup, int pointX) {
        // The returned view is kept in sectionViews so deleteLastClip can later remove it from
        // pointGroup.
        View view = SectionViewHelper.addPointLineView(pointWidth, sectionPointBgColor, viewGroup);
        view.setTranslationX(pointX);
        return view;
    }
}
