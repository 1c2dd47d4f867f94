/*
 * Lays out a template's sections on a horizontal timeline. Each section's start time is scaled by
 * width divided by total duration into a pixel offset, a thin point line marks each non-zero
 * start, and a numbered SectionGroupView is centred over each section. Once its width is known,
 * each SectionGroupView's hint is repositioned through a laid-out listener, so a hint wider than
 * its section stays inside the container. initPointViews and initSectionViews split this work
 * across two calls using the template's own duration, while loadVideoSection does both at once in
 * milliseconds after clearing the target views.
 */
package com.ralnodor.module.shoot.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.component.view.SectionViewHelper;
import com.ralnodor.module.shoot.data.model.SectionModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.util.ArrayList;
import java.util.List;

public class TemplateViewHelper {

    public static int ceilTotal(int duration, int max) {
        // Float division rounds up; for example, duration 25 with max 10 gives 2.5 and so 3.
        return (int) Math.ceil(duration / (max * 1F));
    }

    public static void initPointViews(ViewGroup parent, int displayWidth, VideoTemplateModel template) {
        List<SectionModel> sections = template.getSections();
        float maxDuration = template.getDuration();

        int size = sections.size();

        Resources resources = parent.getResources();
        int pointWidth = resources.getDimensionPixelSize(R.dimen.x2dp);
        int pointColor = ContextCompat.getColor(parent.getContext(), R.color.white);

        // Pixels per unit of template time; for example, width 1000 over duration 20 gives 50, so
        // a section starting at 4 gets its line at x = 200.
        float ratio = displayWidth * 1F / maxDuration;

        for (int i = 0; i < size; i++) {
            // add a point line at each section start
            float startTime = sections.get(i).getStartTime();
            // A section starting at 0 gets no point line.
            if (startTime > 0) {
                View pointView = SectionViewHelper.addPointLineView(pointWidth, pointColor, parent);
                pointView.setTranslationX(startTime * ratio);
            }
        }
    }

    public static List<SectionGroupView> initSectionViews(ViewGroup pointContainer, int displayWidth, VideoTemplateModel template) {
        LayoutInflater inflater = LayoutInflater.from(pointContainer.getContext());

        List<SectionModel> sections = template.getSections();
        float maxDuration = template.getDuration();

        int size = sections.size();

        List<SectionGroupView> arrowViews = new ArrayList<>(size);

        float ratio = displayWidth * 1F / maxDuration;
        for (int i = 0; i < sections.size(); i++) {
            String desc = sections.get(i).getHint();
            String index = String.valueOf(i + 1);

            float startTime = sections.get(i).getStartTime();
            float duration = sections.get(i).getDuration();

            float start = startTime * ratio;
            float width = duration * ratio;
            // Equals start + width / 2, which is the midpoint of the section in pixels.
            float centerX = (start + width + start) / 2F;
            SectionGroupView arrowView = SectionGroupView.addSectionGroup(index, desc, pointContainer, inflater);
            arrowView.setArrowCenterTranslationX(centerX);
            // Times are handed over as milliseconds, converted from the section's float values
            // with truncation.
            arrowView.bindTime(TimeUtils.fromMilliSecondBySecond(startTime), TimeUtils.fromMilliSecondBySecond(duration));

            // The hint width is only known after layout, so the final position is set in this
            // callback. The callback uses the centerX, width and displayWidth captured from this
            // iteration.
            arrowView.addWrapHintLaidOutListener(new ViewHelper.OnViewLaidOutListener() {
                @Override
                public void onLaidOut(View view, int hintViewWidth, int height) {
                    // check position
                    float hintWidth = (float) hintViewWidth;
                    float hintHalf = hintWidth / 2F;
                    float hintTranslateX = centerX - hintHalf;

                    // A hint no wider than its section stays centred; a wider one is pushed back
                    // inside [0, displayWidth], with the right edge checked first. For example,
                    // with width 1000, centerX 950 and hint 200, the right edge at 1050 overshoots
                    // by 50, so the hint moves from 850 to 800.
                    boolean hintFitsInSection = width >= hintWidth;
                    if (!hintFitsInSection) {
                        // keep the hint inside the container
                        if (centerX + hintHalf > displayWidth) {
                            float over = centerX + hintHalf - displayWidth;
                            hintTranslateX = hintTranslateX - over;
                        } else if (centerX - hintHalf < 0) {
                            // Shifts the hint right by its overshoot past 0; for example, centerX
                            // 30 and hint 200 move the hint from -70 to 0.
                            hintTranslateX = hintTranslateX + (hintHalf - centerX);
                        }
                    }
                    view.setTranslationX(hintTranslateX);
                }
            });
            arrowViews.add(arrowView);
        }

        return arrowViews;
    }

    public static List<SectionGroupView> loadVideoSection(Context context, long duration, List<SectionModel> data, ViewGroup parent, ViewGroup container) {
        // Clearing both groups first lets this method be called again without stacking old lines
        // and sections.
        parent.removeAllViews();
        container.removeAllViews();

        // The width is read at call time, so parent must already be laid out; a width of 0 places
        // every line and section at x = 0.
        int realWidth = parent.getWidth();


        LayoutInflater layoutInflater = LayoutInflater.from(context);

        Resources resources = context.getResources();
        int pointWidth = resources.getDimensionPixelSize(R.dimen.x2dp);
        int color = ContextCompat.getColor(context, R.color.white);

        int size = data.size();
        List<SectionGroupView> groupViews = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SectionModel section = data.get(i);
            String desc = section.getHint();
            String title = String.valueOf(i + 1);

            // Section times are converted to milliseconds here, so duration must also be in
            // milliseconds for the ratio to match.
            int startMilli = TimeUtils.fromMilliSecondBySecond(section.getStartTime());
            int durationMilli = TimeUtils.fromMilliSecondBySecond(section.getDuration());

            // For example, parent width 720 and duration 15000 ms give 0.048 px per ms, so a
            // section from 3000 ms lasting 6000 ms spans 144 to 432 with its centre at 288.
            float ratio = realWidth * 1F / duration;
            float start = startMilli * ratio;
            float width = durationMilli * ratio;
            float centerX = (start + width + start) / 2F;

            if (startMilli > 0) {
                // add a point line at the section start
                View pointView = SectionViewHelper.addPointLineView(pointWidth, color, parent);
                pointView.setTranslationX(start);
            }

            SectionGroupView arrowView = SectionGroupView.addSectionGroup(title, desc, container, layoutInflater);
            arrowView.setArrowCenterTranslationX(centerX);
            arrowView.bindTime(startMilli, durationMilli);

            arrowView.addWrapHintLaidOutListener(new ViewHelper.OnViewLaidOutListener() {
                @Override
                public void onLaidOut(View view, int hintViewWidth, int height) {
                    // check position
                    float hintWidth = (float) hintViewWidth;
                    float hintHalf = hintWidth / 2F;
                    float hintTranslateX = centerX - hintHalf;

                    boolean hintFitsInSection = width >= hintWidth;

                    if (!hintFitsInSection) {
                        // keep the hint inside the container
                        if (centerX + hintHalf > realWidth) {
                            float over = centerX + hintHalf - realWidth;
                            hintTranslateX = hintTranslateX - over;
                        } else if (centerX - hintHalf < 0) {
                            hintTranslateX = hintTranslateX + (hintHalf - centerX);
                        }
                    }
                    view.setTranslationX(hintTranslateX);
                }
            });
            groupViews.add(arrowView);
        }
        return groupViews;
    }
}
