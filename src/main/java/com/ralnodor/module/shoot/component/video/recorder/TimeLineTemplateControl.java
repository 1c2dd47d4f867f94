/*
 * Runs a template-guided video recording on top of BaseTimeLineControl. Each template action is
 * recorded as one clip, and clipManager's part count picks which action's target image or running
 * GIF appears in ivActionMask. Base-class hooks (ready, updateProgressView, completeClipTime,
 * done) drive the progress bar, the elapsed-time text and the section views. updateProgressView
 * also stops recording once the current action's duration is reached. The first recording can
 * start after a countdown animation, and free mode hides all action guidance until it is switched
 * off again.
 */
package com.ralnodor.module.shoot.component.video.recorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.base.BaseActivity;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.data.model.ActionModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.utils.TimeUtils;
import com.ralnodor.module.shoot.utils.VideoUtils;

import java.util.List;
import java.util.Locale;

public class TimeLineTemplateControl extends BaseTimeLineControl {
	private final ViewGroup overMaskGroup;
	private final LottieAnimationView overMaskLottie;
	private final ImageView ivActionMask;
	private final TextView tvRecordTime;
	private final ProgressBar progressBar;
	private final VideoTemplateModel templateModel;

	private final List<SectionGroupView> sectionGroupViews;

	/**
	 * Checked only in showActionRunningMask, so when true the running GIF is never loaded but
	 * target images from showActionCompositionMask still are.
	 */
	private boolean disableGifMask = VideoUtils.LOW_TYPE;
	/**
	 * Toggled by switchFreeMode; while true, mask and section updates return early.
	 */
	private boolean isFree = false;

	public TimeLineTemplateControl(BaseActivity activity, SurfaceView surfaceView, @Nullable ViewGroup overMaskGroup, @Nullable LottieAnimationView overMaskLottie, ImageView ivActionMask, TextView tvRecordTime, ProgressBar progressBar, VideoTemplateModel templateModel, List<SectionGroupView> sectionGroupViews) {
		super(activity, surfaceView);
		this.overMaskGroup = overMaskGroup;
		this.overMaskLottie = overMaskLottie;
		this.ivActionMask = ivActionMask;
		this.tvRecordTime = tvRecordTime;
		this.progressBar = progressBar;
		this.templateModel = templateModel;
		this.sectionGroupViews = sectionGroupViews;

		init();
	}

	private OnTimeLineClipListener onTimeLineClipListener;
	/**
	 * Holds the actionPointTime from the previous progress call so the auto-stop fires only on the
	 * call that crosses the action end.
	 */
	private int lastTotalDuration;

	private void init() {
		lastTotalDuration = 0;
		// The maximum uses the same TimeUtils conversion as the action times later passed to
		// updateProgress.
		progressBar.setMax(TimeUtils.fromMilliSecondBySecond(templateModel.getDuration()));

		// The countdown is wired only when both views are supplied; otherwise toggleRecording
		// starts recording at once.
		if (overMaskGroup != null && overMaskLottie != null) {
			overMaskGroup.setVisibility(View.GONE);
			overMaskLottie.setImageAssetsFolder("CountdownAnimation");
			overMaskLottie.setAnimation("CountdownAnimation/data.json");
			// Recording starts from here, after the countdown ends, not from toggleRecording.
			overMaskLottie.addAnimatorListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					overMaskGroup.setVisibility(View.GONE);
					start();
				}
			});
			// Setting a click listener makes the overlay clickable, so taps during the countdown
			// are consumed by it instead of reaching views beneath.
			overMaskGroup.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {

				}
			});
		}
	}

	@Override
	protected void ready(AliyunIRecorder recorder, boolean success) {
		super.ready(recorder, success);

		if (success) {
			List<MusicModel> musics = templateModel.getMusics();
			if (!CheckUtils.isEmpty(musics) && musics.size() >= 1) {
				MusicModel musicModel = musics.get(0);
				// The end time is the first music's duration plus 1 per action, e.g. a duration of
				// 15 with 3 actions gives 18 before conversion.
				float endTime = musicModel.getDuration();

				List<ActionModel> actions = templateModel.getActions();
				if (!CheckUtils.isEmpty(actions)) {
					endTime += actions.size() * 1f;
				}
				LLogger.d(endTime);

				recorder.setMusic(
						musicModel.getFilePath(),
						TimeUtils.fromMilliSecondBySecond(musicModel.getStartTime()),
						TimeUtils.fromMilliSecondBySecond(endTime)
				);
			}
			// With no clips yet, this shows the first action's target image and resets the
			// sections to progress 0.
			showActionCompositionMask(0);
			updateSectionView(0);
		}
	}

	private void updateSectionView(int progress) {
		if (isFree) {
			return;
		}
		for (SectionGroupView sectionGroupView : sectionGroupViews) {
			sectionGroupView.updateActivated(progress);
		}
	}

	public void switchFreeMode() {
		isFree = !isFree;
		if (isFree) {
			hideAllAction();
		} else {
			// Leaving free mode restores the target image for the next unrecorded action and the
			// section state at the recorded duration.
			showActionCompositionMask(clipManager.getPartCount());
			updateSectionView(clipManager.getDuration());
		}
	}

	@Override
	protected void done() {
		super.done();

		hideActionMask();
	}

	@Override
	public boolean start() {
		boolean start = super.start();
		if (start) {
			showActionRunningMask();
		}
		return start;
	}

	@Override
	public void toggleRecording() {
		// The countdown path is taken only for the very first recording: nothing recording and no
		// clips saved.
		if (isRecording || clipManager.getPartCount() > 0) {
			super.toggleRecording();
		} else {
			if (overMaskGroup != null && overMaskLottie != null) {
				overMaskGroup.setVisibility(View.VISIBLE);
				overMaskLottie.playAnimation();
				onRecordStateListener.onReadyingRecord();
			} else {
				onRecordStateListener.onReadyingRecord();
				start();
			}
		}
	}

	@Override
	public void deleteLastClip() {
		super.deleteLastClip();

		// After a delete, the mask shows the action that now needs recording, e.g. 2 clips left
		// means action index 2.
		int partCount = clipManager.getPartCount();
		showActionCompositionMask(partCount);
	}

	@Override
	protected void updateEnableState() {
		boolean enableDelete = clipManager.getPartCount() > 0;
		onTimeLineOperateListener.onEnableDelete(enableDelete);

		// With 3 actions and 3 clips, done becomes enabled and record disabled at the same moment.
		boolean enableDone = clipManager.getPartCount() >= templateModel.getActions().size();
		onTimeLineOperateListener.onEnableDone(enableDone);

		boolean enableRecord = clipManager.getPartCount() < templateModel.getActions().size();
		onTimeLineOperateListener.onEnableRecord(enableRecord);
	}

	@Override
	protected void updateProgressView(boolean background, int actionIndex, int progress) {
		// Progress for an index with no entry in actualPointTimes is ignored.
		if (actionIndex > actualPointTimes.size() - 1) {
			return;
		}
		int pointTime = actualPointTimes.get(actionIndex);
		// actionPointTime is the base-class point time for this action plus the clip's progress,
		// used for the auto-stop check.
		int actionPointTime = pointTime + progress;

		List<ActionModel> actions = templateModel.getActions();
		if (actions == null || actionIndex >= actions.size()) {
			return;
		}
		ActionModel actionModel = actions.get(actionIndex);
		int actionStartTime = TimeUtils.fromMilliSecondBySecond(actionModel.getStartTime());
		// The template-relative time is the action start plus progress. In the foreground it is
		// clamped to the action end, e.g. start 2000, duration 3000, progress 3400 gives 5400,
		// clamped to 5000.
		int actionCurrentTime = actionStartTime + progress;
		int actionEndTime = actionStartTime + TimeUtils.fromMilliSecondBySecond(actionModel.getDuration());
		if (!background) {
			actionCurrentTime = actionCurrentTime >= actionEndTime ? actionEndTime : actionCurrentTime;
		}

		updateProgress(actionCurrentTime);
		updateSectionView(actionCurrentTime);

		// stop automatically once the recording crosses the end of the current action
		if (!background && actionPointTime > lastTotalDuration) {
			int totalDuration = actualPointTimes.get(actionIndex) + TimeUtils.fromMilliSecondBySecond(actionModel.getDuration());
			if (lastTotalDuration < totalDuration && actionPointTime >= totalDuration) {
				LLogger.d("自动停止", lastTotalDuration, actionPointTime, totalDuration);
				int nextActionIndex = actionIndex + 1;
				// The next action's target image is shown before stop() so it is visible once the
				// clip closes.
				showActionCompositionMask(nextActionIndex);
				stop();
			}
		}
		// Saved on every call, background ones included, so the next crossing test compares
		// against the latest value.
		lastTotalDuration = actionPointTime;
	}

	private void updateProgress(int progress) {
		tvRecordTime.setVisibility(View.VISIBLE);
		// The animated setProgress overload exists only from API 24.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			progressBar.setProgress(progress, true);
		} else {
			progressBar.setProgress(progress);
		}
		// Shows seconds and tenths, e.g. 5430 becomes "5.4s".
		tvRecordTime.setText(String.format(Locale.CHINA, "%d.%ds", progress / 1000, progress % 1000 / 100));
	}

	@Override
	protected void completeClipTime(int clipTime, int closeTime, int clipIndex) {
		tvRecordTime.setVisibility(View.GONE);

		List<ActionModel> actions = templateModel.getActions();
		if (CheckUtils.isEmpty(actions)) {
			return;
		}

		// clipIndex indexes the template actions. A clip shorter than its action's duration is
		// reported through onUnfinishedClip, so that listener must be set first.
		ActionModel actionModel = actions.get(clipIndex);
		int aimTime = TimeUtils.fromMilliSecondBySecond(actionModel.getDuration());
		LLogger.d(aimTime);
		if (clipTime < aimTime) {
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

	/**
	 * Loads the GIF for the action at index partCount, the one being recorded. It is skipped in
	 * low mode, in free mode, with no actions, or when all actions are recorded.
	 */
	private void showActionRunningMask() {
		if (disableGifMask) {
			return;
		}

		if (isFree) {
			return;
		}

		List<ActionModel> actions = templateModel.getActions();
		if (CheckUtils.isEmpty(actions)) {
			return;
		}

		int partCount = clipManager.getPartCount();
		if (partCount >= actions.size()) {
			return;
		}

		ivActionMask.setVisibility(View.VISIBLE);
		ActionModel actionModel = actions.get(partCount);
		String actionMaskGifPath = actionModel.getActionMaskGifPath();
		ImageLoadBuilder.load(ivActionMask, actionMaskGifPath).build();
	}

	/**
	 * Unlike updateSectionView, this ignores isFree, since it runs right after free mode is
	 * entered. It sends -1 to every section view.
	 */
	private void hideAllAction() {
		ivActionMask.setVisibility(View.INVISIBLE);
		for (SectionGroupView sectionGroupView : sectionGroupViews) {
			sectionGroupView.updateActivated(-1);
		}
	}

	/**
	 * Shows the target image of the action at partCount, or hides the mask once every action has a
	 * clip.
	 */
	private void showActionCompositionMask(int partCount) {
		if (isFree) {
			return;
		}

		List<ActionModel> actions = templateModel.getActions();
		if (CheckUtils.isEmpty(actions)) {
			return;
		}

		if (partCount >= actions.size()) {
			ivActionMask.setVisibility(View.INVISIBLE);
			return;
		}
		ivActionMask.setVisibility(View.VISIBLE);

		ActionModel actionModel = actions.get(partCount);
		ImageLoadBuilder.load(ivActionMask, actionModel.getAimImagePath()).build();
	}

	public void setOnTimeLineClipListener(OnTimeLineClipListener onTimeLineClipListener) {
		this.onTimeLineClipListener = onTimeLineClipListener;
	}

	/**
	 * Notified from completeClipTime when a clip ends before its action's duration.
	 */
	public interface OnTimeLineClipListener {
		void onUnfinishedClip();
	}
}
