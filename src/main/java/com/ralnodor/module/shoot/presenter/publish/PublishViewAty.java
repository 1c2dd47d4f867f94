/*
 * Activity screen for a recorded template video: it previews the video, lets the user edit it,
 * composes it into a new mp4, optionally uploads it with a cover image, and then offers share
 * actions. The presenter drives the screen. onInitView builds the player control (timeControl) and
 * the effect control (applyControl), and onInitEditView wires the bottom edit sheet to
 * applyControl. A release click goes to the presenter, which is expected to call onHandlerVideo.
 * onHandlerVideo composes the file and, when upload credentials are given, grabs a cover frame and
 * uploads both, feeding progress into stepProgressAnimationControl. That animation's start and
 * finish callbacks switch the middle and bottom panels between operate, compose and share, so
 * onInitView must run before any edit, release or lifecycle step that uses timeControl without a
 * null check.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;
import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.commonality.function.SimpleProgressCallback;
import com.ralnodor.base.commonality.utils.BitmapUtils;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeHelper;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeSeekControl;
import com.ralnodor.module.shoot.component.frag.SingleButtonDialogFragment;
import com.ralnodor.module.shoot.component.frag.SingleInputDialogFragment;
import com.ralnodor.module.shoot.component.view.ToastIconBuilder;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.FilterModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.PasterModel;
import com.ralnodor.module.shoot.data.model.StylePasterModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.model.VideoUploadResultModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginViewDialog;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.ShareHelper;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Route(path = "publish")
public class PublishViewAty extends BaseViewActivityImp<PublishContract.Presenter> implements
		PublishContract.View, StepProgressAnimationControl.onAnimationChangeListener {

	/**
	 * Share of the progress bar given to upload; with a release, compose gets the rest (0.6), so
	 * compose fills 3 steps and upload fills 2.
	 */
	private static final float UPLOAD_STEP_RATIO = 0.4f;
	private static final float COMPOSE_STEP_RATIO = 1 - UPLOAD_STEP_RATIO;
	/**
	 * Step counts add up to TOTAL_STEP_SIZE = 5, and 5 steps times STEP_SCALE 20 gives 100
	 * percent, which is how step values become percentages.
	 */
	private static final int UPLOAD_STEP_SIZE = 2;
	private static final int COMPOSE_STEP_SIZE = 3;
	private static final int TOTAL_STEP_SIZE = UPLOAD_STEP_SIZE + COMPOSE_STEP_SIZE;
	private static final int STEP_SCALE = 20;

	/**
	 * Middle-area states; onMiddleShow maps each one to which of the upload toggle, time bar or
	 * more button is visible.
	 */
	private static final int MIDDLE_SHOW_EMPTY = 0;
	private static final int MIDDLE_SHOW_OPERATE = 1;
	private static final int MIDDLE_SHOW_THUMBNAIL = 2;
	private static final int MIDDLE_SHOW_ACTION = 3;

	/**
	 * Bottom-area states; onBottomShow shows exactly one of the operate, compose and share groups
	 * for each.
	 */
	private static final int BOTTOM_SHOW_OPERATE = 0;
	private static final int BOTTOM_SHOW_COMPOSE = 1;
	private static final int BOTTOM_SHOW_SHARE = 2;

	/**
	 * Source-only IntDef so lint checks that onMiddleShow receives one of the MIDDLE_SHOW_*
	 * values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({MIDDLE_SHOW_EMPTY,MIDDLE_SHOW_OPERATE,MIDDLE_SHOW_THUMBNAIL,MIDDLE_SHOW_ACTION})
	public @interface MiddleShow {

	}

	/**
	 * Source-only IntDef restricting onBottomShow arguments to the BOTTOM_SHOW_* values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({BOTTOM_SHOW_OPERATE,BOTTOM_SHOW_COMPOSE,BOTTOM_SHOW_SHARE})
	public @interface BottomShow {

	}

	@BindView(R.id.layout_video_group)
	LinearLayout layoutVideoGroup;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.layout_toolbar_root)
	LinearLayout layoutToolbarRoot;

	@BindView(R.id.layout_toolbar_group)
	FrameLayout layoutToolbarGroup;

	@BindView(R.id.layout_toolbar_left)
	FrameLayout layoutToolbarLeft;

	@BindView(R.id.layout_toolbar_right)
	FrameLayout layoutToolbarRight;

	@BindView(R.id.toolbar_center)
	LinearLayout toolbarCenter;

	@BindView(R.id.tv_toolbar_title)
	TextView tvToolbarTitle;

	@BindView(R.id.tv_toolbar_right)
	TextView tvToolbarRight;

	@BindView(R.id.iv_toolbar_left)
	ImageView ivToolbarLeft;

	@BindView(R.id.iv_toolbar_right)
	ImageView ivToolbarRight;

	@BindView(R.id.layout_surface_group)
	SquareFrameLayout layoutSurfaceGroup;

	@BindView(R.id.layout_video_draw_group)
	FrameLayout layoutVideoDrawGroup;

	@BindView(R.id.lottie_view_full)
	LottieAnimationView lottieViewFull;

	@BindView(R.id.surface)
	SurfaceView surface;

	@BindView(R.id.iv_video_control)
	ImageView ivVideoControl;

	@BindView(R.id.layout_image_thumbnail_group)
	LinearLayout layoutImageThumbnailGroup;

	@BindView(R.id.layout_time_group)
	LinearLayout layoutTimeGroup;

	@BindView(R.id.seek_bar_time)
	SeekBar seekBarTime;

	@BindView(R.id.tv_time_hint_start)
	TextView tvTimeHintStart;

	@BindView(R.id.tv_time_hint_end)
	TextView tvTimeHintEnd;

	//operate
	@BindView(R.id.layout_direct_group)
	FrameLayout layoutDirectGroup;

	@BindView(R.id.tv_operate_hint)
	TextView tvOperateHint;

	@BindView(R.id.tv_name_input)
	TextView tvNameInput;

	@BindView(R.id.tv_publish_operate_edit)
	TextView tvPublishOperateEdit;

	@BindView(R.id.tv_publish_operate_upload)
	TextView tvPublishOperateUpload;

	@BindView(R.id.tv_publish_operate_release)
	TextView tvPublishOperateRelease;

	@BindView(R.id.tv_publish_operate_more)
	TextView tvPublishOperateMore;

	//edit
	@BindView(R.id.layout_container_bottom)
	FrameLayout layoutContainerBottom;

	//publish
	@BindView(R.id.tv_progress_value)
	TextView tvProgressValue;

	@BindView(R.id.layout_compose_group)
	LinearLayout layoutComposeGroup;

	@BindView(R.id.tv_compose_content)
	TextView tvComposeContent;

	//share
	@BindView(R.id.layout_share_group)
	LinearLayout layoutShareGroup;

	/**
	 * The four share buttons; onLoadShareViews hides each one whose target app package is not
	 * installed.
	 */
	@BindViews({
			R.id.tv_action_share_wechat,R.id.tv_action_share_qq,
			R.id.tv_action_share_weibo,R.id.tv_action_share_douyin
	})
	List<TextView> tvShareViews;

	/**
	 * Used by scanFile to register composed videos with the media store; connected in onCreate and
	 * disconnected in onDestroy.
	 */
	private MediaScannerConnection mediaScanner;

	/**
	 * Created in onInitView and null until then, which is why the edit sheet callbacks check it
	 * before applying changes.
	 */
	private EditApplyControl applyControl;
	private EditBottomSheetFrag editBottomSheetFrag;
	private ComposeLooperControl composeLooperControl;
	/**
	 * Player and thumbnail seek control built in onInitView; it is shared by the edit, compose and
	 * lifecycle paths.
	 */
	private ThumbnailTimeSeekControl timeControl;
	private StepProgressAnimationControl stepProgressAnimationControl;

	/**
	 * Temporary file paths passed in by the presenter through onInitView; deleteTempFiles clears
	 * each one.
	 */
	private List<String> mTempFilePaths = null;

	@Override
	protected int getLayoutId() {
		return R.layout.shoot_aty_publish;
	}

	/**
	 * Each call builds a new presenter bound to this view and the global environment manager.
	 */
	@NonNull @Override public PublishContract.Presenter getPresenter() {
		return new PublishPresenter(this, EnvManager.getEnvManager());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ivToolbarLeft.setImageResource(R.drawable.icon_back);
		ivToolbarRight.setImageResource(R.drawable.icon_confirm);
		// The upload toggle starts selected, so a release passes hasMore = true unless the user
		// turns it off.
		tvPublishOperateUpload.setSelected(true);
		// Pads the video group's top by the status bar height so content starts below the status
		// bar; the other paddings are kept.
		layoutVideoGroup.setPadding(layoutVideoGroup.getPaddingLeft(), WindowsController.getStatusBarHeight(mContext), layoutVideoGroup.getPaddingRight(), layoutVideoGroup.getPaddingBottom());
		// Step animation over TOTAL_STEP_SIZE steps, reporting back to this activity through the
		// onStepAnimation* callbacks.
		stepProgressAnimationControl = new StepProgressAnimationControl(TOTAL_STEP_SIZE, lottieViewFull,this);
		composeLooperControl = new ComposeLooperControl(tvComposeContent, getResources().getStringArray(R.array.shoot_compose_hint_array));
		editBottomSheetFrag = getEditFragment();
		// A null client means no scan-complete callback; connect() is asynchronous, so scanFile
		// checks isConnected before each scan.
		mediaScanner = new MediaScannerConnection(this, null);
		mediaScanner.connect();
	}

	/**
	 * Looks the edit sheet up by tag first, so a fragment restored after recreation is reused
	 * instead of a second one being added into layout_container_bottom.
	 */
	private EditBottomSheetFrag getEditFragment() {
		FragmentManager fragManager = getSupportFragmentManager();
		EditBottomSheetFrag frag = (EditBottomSheetFrag) fragManager.findFragmentByTag(EditBottomSheetFrag.TAG);
		if (frag == null) {
			frag = new EditBottomSheetFrag();
			fragManager.beginTransaction().replace(R.id.layout_container_bottom,frag,EditBottomSheetFrag.TAG).commit();
		}
		return frag;
	}

	/**
	 * Called by the presenter with the template, the source video path, the temp paths and the
	 * compose config; it sets the screen to the operate state and builds both controls.
	 */
	@Override public void onInitView(@NonNull final VideoTemplateModel templateModel, @NonNull String filePath,
			@NonNull List<String> tempFilePaths, @NonNull int[] composeConfig) {
		final Uri videoUri = Uri.fromFile(new File(filePath));
		mTempFilePaths = tempFilePaths;
		onMiddleShow(MIDDLE_SHOW_OPERATE);
		onBottomShow(BOTTOM_SHOW_OPERATE);
		ThumbnailTimeSeekControl aliyunControl =
				new ThumbnailTimeSeekControl(videoUri, surface, ivVideoControl, seekBarTime, layoutImageThumbnailGroup);
		onInitControlView(templateModel);
		// The path mapper resolves names used inside the template against the template's
		// directory, e.g. "a.png" becomes <templateDir>/a.png.
		applyControl = new EditApplyControl(aliyunControl.getAliyunIEditor(), layoutVideoDrawGroup, new TemplateHelper.OnTemplateResPathMapper() {
			@Override public String mapperPath(String s) {
				return new File(templateModel.getTemplateDirPath(), s).getAbsolutePath();
			}

			@Override public File mapperFile(String s) {
				return new File(templateModel.getTemplateDirPath(), s);
			}
		}, composeConfig, new EditApplyControl.OnReadyListener() {
			// Default template effects are applied only once the effect control reports ready.
			@Override public void onReady() {
				onApplyDefaultTemplate(applyControl, templateModel);
			}
		});
		timeControl = aliyunControl;
	}

	/**
	 * Fills the edit sheet with filters, pasters, captions and music, then forwards each selection
	 * change to applyControl; all names are resolved against templateDirPath.
	 */
	@Override
	public void onInitEditView(@Nullable List<VideoFilterModel> videoFilterModelList, @NonNull final String templateDirPath,
			@Nullable List<PasterModel> pasterModelList, @Nullable List<CaptionModel> captionModelList, @Nullable List<MusicModel> musicList) {
		TemplateHelper.OnTemplateResPathMapper onTemplateResPathMapper = new TemplateHelper.OnTemplateResPathMapper() {
			@Override public String mapperPath(String pathName) {
				return new File(templateDirPath,pathName).getAbsolutePath();
			}

			@Override public File mapperFile(String pathName) {
				return new File(templateDirPath,pathName);
			}
		};
		editBottomSheetFrag.setModel(videoFilterModelList,onTemplateResPathMapper,pasterModelList,captionModelList,musicList);
		editBottomSheetFrag.setOnEditStateListener(new EditBottomSheetFrag.OnEditStateListener() {
			// Hiding the sheet, for example by dismissing it, returns the screen to the operate
			// state through onEditMode(false).
			@Override public void onHidden() {
				onEditMode(false);
			}
		});
		editBottomSheetFrag.setOnEditSelectChangeListener(new EditBottomSheetFrag.OnEditSelectChangeListener() {
			@Override public void onChangeFilter(String path) {
				LLogger.d(path);
				if (applyControl != null) {
					applyControl.applyFilter(path);
				}
			}

			@Override public void onChangePasterStyle(List<PasterImageModel> list) {
				LLogger.d(list);
				if (applyControl != null) {
					applyControl.applyStylePaster(list);
				}
			}

			@Override public void onChangeCaption(List<String> list) {
				LLogger.d(list);
				if (applyControl != null) {
					applyControl.applyCaptionsText(list);
				}
			}

			@Override public void onChangeOriginOpen(boolean open) {
				LLogger.d(open);
				if (applyControl != null) {
					applyControl.applyOpenOrigin(open);
				}
			}

			// Music changes also restart playback so the new track plays from the start along with
			// the video.
			@Override public void onChangeMusic(MusicModel musicModel) {
				LLogger.d(musicModel);
				if (applyControl != null) {
					applyControl.applyMusic(musicModel);
					timeControl.onReplay();
				}
			}
		});
	}

	/**
	 * Applies the template's defaults: the first music track, the original audio muted, the named
	 * filter from the shared filter directory, the first paster group's images and all captions,
	 * then restarts playback.
	 */
	private void onApplyDefaultTemplate(EditApplyControl applyControl, @NonNull VideoTemplateModel templateModel) {
		List<MusicModel> videoMusicList = templateModel.getMusics();
		// Null or empty lists and strings are skipped, so a template without music, filter,
		// pasters or captions applies only the mute and the replay.
		if (!CheckUtils.isEmpty(videoMusicList)) {
			applyControl.applyMusic(videoMusicList.get(0));
		}
		applyControl.applyOpenOrigin(false);
		String videoFilter = templateModel.getFilter();
		if (!CheckUtils.isEmpty(videoFilter)) {
			applyControl.applyFilter(new File(EnvManager.getEnvManager().getFileManager().loadVideoFilter(), videoFilter).getAbsolutePath());
		}
		List<StylePasterModel> videoPasterList = templateModel.getPasters();
		if (!CheckUtils.isEmpty(videoPasterList)) {
			applyControl.applyStylePaster(videoPasterList.get(0).getImages());
		}
		List<CaptionModel> videoCaptionList = templateModel.getCaptions();
		if (!CheckUtils.isEmpty(videoCaptionList)) {
			applyControl.applyCaptions(videoCaptionList);
		}
		timeControl.onReplay();
	}

	/**
	 * true shows the time bar, the confirm icon and the open sheet, and loads thumbnails; false
	 * restores the operate panel and hides the sheet and the confirm icon.
	 */
	@Override
	public void onEditMode(boolean show) {
		onMiddleShow(show ? MIDDLE_SHOW_THUMBNAIL : MIDDLE_SHOW_OPERATE);
		if (show) {
			ivToolbarRight.setVisibility(View.VISIBLE);
			editBottomSheetFrag.open();
			if (timeControl != null) {
				timeControl.loadThumbnailImage();
			}
		} else {
			ivToolbarRight.setVisibility(View.GONE);
			editBottomSheetFrag.hidden();
		}
	}

	/**
	 * MIDDLE_SHOW_EMPTY hides all three middle views; every other state shows exactly one of them.
	 */
	private void onMiddleShow(@MiddleShow int showItem) {
		switch (showItem) {
			case MIDDLE_SHOW_EMPTY:
				tvPublishOperateUpload.setVisibility(View.GONE);
				layoutTimeGroup.setVisibility(View.GONE);
				tvPublishOperateMore.setVisibility(View.GONE);
				break;
			case MIDDLE_SHOW_OPERATE:
				tvPublishOperateUpload.setVisibility(View.VISIBLE);
				layoutTimeGroup.setVisibility(View.GONE);
				tvPublishOperateMore.setVisibility(View.GONE);
				break;
			case MIDDLE_SHOW_THUMBNAIL:
				tvPublishOperateUpload.setVisibility(View.GONE);
				layoutTimeGroup.setVisibility(View.VISIBLE);
				tvPublishOperateMore.setVisibility(View.GONE);
				break;
			case MIDDLE_SHOW_ACTION:
				tvPublishOperateUpload.setVisibility(View.GONE);
				layoutTimeGroup.setVisibility(View.GONE);
				tvPublishOperateMore.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void onBottomShow(@BottomShow int showItem) {
		switch (showItem) {
			case BOTTOM_SHOW_OPERATE:
				layoutDirectGroup.setVisibility(View.VISIBLE);
				layoutComposeGroup.setVisibility(View.GONE);
				layoutShareGroup.setVisibility(View.GONE);
				break;
			case BOTTOM_SHOW_COMPOSE:
				layoutDirectGroup.setVisibility(View.GONE);
				layoutComposeGroup.setVisibility(View.VISIBLE);
				layoutShareGroup.setVisibility(View.GONE);
				break;
			case BOTTOM_SHOW_SHARE:
				layoutDirectGroup.setVisibility(View.GONE);
				layoutComposeGroup.setVisibility(View.GONE);
				layoutShareGroup.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * The name input is shown only for templates that carry a link; its text becomes the link
	 * caption.
	 */
	private void onInitControlView(@NonNull VideoTemplateModel templateModel) {
		tvNameInput.setVisibility(templateModel.isHasLink() ? View.VISIBLE: View.GONE);
	}

	/**
	 * 物理返回键处理
	 * @return true 消费事件
	 */
	@Override public boolean onClickBack() {
		// The edit sheet gets the back press first, for example to close itself; otherwise the
		// presenter decides. Returning true in every case means the default back handling never
		// runs.
		if (editBottomSheetFrag.onBackClick()) {
			return true;
		}
		presenter.toOperateBack();
		return true;
	}

	/**
	 * The confirm icon only leaves edit mode; applied effects stay in place.
	 */
	@OnClick(R.id.iv_toolbar_right) public void onToolbarRightClick(View view) {//视频功能,点击确定
		onEditMode(false);
	}

	@OnClick(R.id.tv_publish_operate_edit) public void onOperateEditClick(View view) {
		presenter.toOperateEdit();
	}

	/**
	 * Opens an input dialog prefilled with the current name text. A non-empty result updates the
	 * label and the link caption; empty input changes nothing, and the listener returns true in
	 * both cases.
	 */
	@OnClick(R.id.tv_name_input) public void onNameInputClick(View view) {
		String content = tvNameInput.getText().toString();
		Resources resources = mContext.getResources();
		SingleInputDialogFragment inputDialogFragment = SingleInputDialogFragment.create(
				resources.getString(R.string.shoot_input_dialog_title), content,
				resources.getString(R.string.shoot_input_dialog_hint),
				resources.getString(R.string.shoot_operate_confirm)
		);
		inputDialogFragment.setOnDialogConfirmClickListener(new SingleInputDialogFragment.OnDialogConfirmClickListener() {
			@Override public boolean onClick(String content) {
				if (!CheckUtils.isEmpty(content)) {
					tvNameInput.setText(content);
					applyControl.applyLinkCaptions(content);
				}
				return true;
			}
		});
		inputDialogFragment.show(getSupportFragmentManager(),SingleInputDialogFragment.TAG);
	}

	/**
	 * Toggles the upload choice; onOperateReleaseClick reads this selected state.
	 */
	@OnClick(R.id.tv_publish_operate_upload) public void onOperateUploadClick(View view) {
		view.setSelected(!view.isSelected());
	}

	@OnClick(R.id.tv_publish_operate_release) public void onOperateReleaseClick(View view) {
		// The upload toggle's selection is passed to the presenter as hasMore.
		boolean hasMore = tvPublishOperateUpload.isSelected();
		presenter.toReleaseVideo(hasMore);
	}

	@OnClick(R.id.tv_publish_operate_more) public void onOperateMoreClick(View view) {
		presenter.toOperateMore();
	}

	/**
	 * Each share button resolves its target app by package name through ShareHelper and asks for
	 * confirmation before sharing.
	 */
	@OnClick(R.id.tv_action_share_wechat) public void onShareItemWechatClick(View view) {
		final String WECHAT = "com.tencent.mm";
		showShareDialog("微信",ShareHelper.handleIntent(WECHAT));
	}

	@OnClick(R.id.tv_action_share_qq) public void onShareItemQQClick(View view) {
		final String QQ = "com.tencent.mobileqq";
		showShareDialog("QQ",ShareHelper.handleIntent(QQ));
	}

	@OnClick(R.id.tv_action_share_weibo) public void onShareItemWeiboClick(View view) {
		final String WEIBO= "com.sina.weibo";
		showShareDialog("微博",ShareHelper.handleIntent(WEIBO));

	}

	@OnClick(R.id.tv_action_share_douyin) public void onShareItemDouyinClick(View view) {
		final String DOUYIN = "com.ss.android.ugc.aweme";
		showShareDialog("抖音",ShareHelper.handleIntent(DOUYIN));

	}

	/**
	 * The dialog body is the default save text, a blank line, then the notice formatted with
	 * shareName; the button label is formatted with shareName too. Confirming hands the resolved
	 * component to the presenter.
	 */
	private void showShareDialog(String shareName, final ComponentName finalTargetName) {
		String shareContentTitleDefault = getString(R.string.shoot_share_content_save);
		String shareContentNoticeFormat = getString(R.string.shoot_share_content_format);
		String shareButtonText = getString(R.string.shoot_share_button_format);
		SingleButtonDialogFragment singleButtonDialogFragment = SingleButtonDialogFragment.build(
				"分享建议",shareContentTitleDefault +"\n\n"+
				String.format(shareContentNoticeFormat,shareName),String.format(shareButtonText,shareName),true
		);
		singleButtonDialogFragment.setOnDialogConfirmClickListener(new SingleButtonDialogFragment.OnDialogConfirmClickListener() {
			@Override public void onClick() {
				presenter.toOperateShare(finalTargetName);
			}
		});
		singleButtonDialogFragment.show(getSupportFragmentManager(),SingleButtonDialogFragment.TAG);
	}

	@Override public void onShowLoginDialog() {
		LoginViewDialog loginViewDialog = LoginViewDialog.create(getString(R.string.shoot_title_dialog_login_operate),0,true);
		loginViewDialog.show(getSupportFragmentManager(),LoginViewDialog.TAG);
	}

	/**
	 * Runs when the step animation starts: it shows the compose hint and 0%, hides all middle
	 * controls, switches the bottom area to the compose panel and starts cycling the compose hint
	 * texts.
	 */
	@Override
	public void onStepAnimationStart() {
		//reset value
		tvOperateHint.setVisibility(View.VISIBLE);
		tvOperateHint.setText(R.string.shoot_operate_hint_video_compose);
		tvProgressValue.setVisibility(View.VISIBLE);
		tvProgressValue.setText(mapperPercentProgress(0));
		onMiddleShow(MIDDLE_SHOW_EMPTY);
		onBottomShow(BOTTOM_SHOW_COMPOSE);
		//compose looper show
		composeLooperControl.start();
	}

	/**
	 * Runs when the step animation finishes: it hides the progress text, stops the hint loop,
	 * shows the more button and the share panel, then replays the video and re-enables the player
	 * controls that onHandlerVideo turned off.
	 */
	@Override
	public void onStepAnimationFinish() {
		tvOperateHint.setVisibility(View.INVISIBLE);
		tvProgressValue.setVisibility(View.GONE);
		composeLooperControl.stop();
		onMiddleShow(MIDDLE_SHOW_ACTION);
		onBottomShow(BOTTOM_SHOW_SHARE);
		ToastIconBuilder.make(mContext,R.drawable.icon_finish,getString(R.string.shoot_action_save_video_success))
				.show();
		timeControl.onReplay();
		timeControl.setControlResponse(true);
	}

	@Override
	public void onStepAnimationValue(float percent) {
		tvProgressValue.setText(mapperPercentProgress(percent));
	}

	/**
	 * Maps a step value to a percentage by multiplying by STEP_SCALE and clamps at 0% and 100%;
	 * e.g. 2.5 steps gives 50%, and 5 or more gives 100%.
	 */
	private static String mapperPercentProgress(float value) {
		if (value <= 0) {
			return "0%";
		} else if (value >= TOTAL_STEP_SIZE) {
			return "100%";
		} else {
			int percentValue = (int) (value * STEP_SCALE);
			return percentValue + "%";
		}
	}

	/**
	 * Composes the edited video into a new file and, when accessBean is non-null, also uploads it.
	 * Without an upload, compose progress fills all 5 steps; with one, compose fills steps 0 to 3
	 * and upload fills steps 3 to 5.
	 */
	@Override
	public void onHandlerVideo(final VideoAccessBean accessBean,final long coverPoint) {
		//step animation value hint
		stepProgressAnimationControl.start();
		//disable edit
		final ThumbnailTimeSeekControl timeSeekControl = timeControl;
		// Playback is paused and user control turned off for the whole process;
		// onStepAnimationFinish turns control back on.
		timeSeekControl.onPause();
		timeSeekControl.setControlResponse(false);
		//save ok
		timeSeekControl.getAliyunIEditor().saveEffectToLocal();
		//save path
		final String videoPath = timeSeekControl.getUri().getPath();
		//compose path
		final File composeFile = new File(FileVideoUtils.fetchVideoExternalDir(), FileVideoUtils.makeVideoFile(FileVideoUtils.makeUniqueName(), ".mp4"));
		final String composePath = composeFile.getAbsolutePath();
		//upload
		final boolean isRelease = accessBean != null;
		//step log
		LLogger.d(videoPath, composeFile, isRelease, coverPoint);
		//file merge
		final Handler handler = new Handler();
		VideoHelper.ComposeProgressCallback mergeCallback = new VideoHelper.ComposeProgressCallback(handler, isRelease ?
				new SimpleProgressCallback<Void>() {
			@Override public void onProgress(@IntRange(from = 0, to = 100) int value) {
				// Release path: compose progress is scaled into 3 steps, e.g. 50 gives 30, then 30
				// / 20 = 1 step, and 100 gives 60 / 20 = 3 steps (COMPOSE_STEP_SIZE).
				int ratioValue = (int) (value * COMPOSE_STEP_RATIO);
				int stepValue = ratioValue / STEP_SCALE;
				stepProgressAnimationControl.progressStep(stepValue);
			}

			@Override public void onFail(String errorMsg) {
				LLogger.d(errorMsg);
				// A compose failure jumps the animation to its end; no draft is handed to the
				// presenter on this path.
				stepProgressAnimationControl.progressStep(TOTAL_STEP_SIZE);

			}

			@Override public void onSuccess(Void aVoid) {
				// Takes the cover from the composed file in the window from coverPoint to
				// coverPoint + 1000 at 1080x1920. If that fails, the composed file is handed to
				// the presenter as a draft.
				ThumbnailTimeHelper.fetchThumbnailImage(
						ThumbnailTimeHelper.getThumbnailFetcher(composePath,coverPoint,(coverPoint + 1000)),1080,1920,coverPoint,
						new SimpleCallback<Bitmap>() {
							@Override public void onFail(String errorMsg) {
								stepProgressAnimationControl.progressStep(TOTAL_STEP_SIZE);
								presenter.toVideoHandlerDraft(composeFile);
							}

							@Override public void onSuccess(final Bitmap coverBitmap) {
								// The cover is written next to the video with ".jpeg" appended,
								// e.g. clip.mp4 becomes clip.mp4.jpeg.
								final String coverPath = BitmapUtils.compressToFile(coverBitmap, new File(composePath + ".jpeg")).getAbsolutePath();
								LLogger.d(coverPath);
								onUploadVideo(composePath, coverPath, accessBean, new VideoHelper.UploadProgressCallback(handler,
								new SimpleProgressCallback<VideoUploadResultModel>() {
									@Override public void onProgress(int value) {
										// Upload progress continues after the 3 compose steps: 100
										// gives 40 / 20 = 2, so 3 + 2 = 5 = TOTAL_STEP_SIZE, and
										// 70 gives 28 / 20 = 1, which shows step 4.
										int ratioValue = (int) (value * UPLOAD_STEP_RATIO);
										int offsetValue = COMPOSE_STEP_SIZE;
										int endValue = ratioValue / STEP_SCALE;
										LLogger.d(value, ratioValue, endValue);
										stepProgressAnimationControl.progressStep(offsetValue + endValue);
									}

									@Override public void onFail(String errorMsg) {
										LLogger.d(errorMsg);
										stepProgressAnimationControl.progressStep(TOTAL_STEP_SIZE);
										presenter.toVideoHandlerDraft(composeFile);
									}

									// After a successful upload the file is scanned into the media
									// store and the presenter gets both the file and the upload
									// result.
									@Override public void onSuccess(VideoUploadResultModel videoUploadResultModel) {
										LLogger.d(videoUploadResultModel);
										scanFile(composePath);
										presenter.toVideoHandlerResult(composeFile, videoUploadResultModel);
									}
								}));
							}
						});
			}
		} : new SimpleProgressCallback<Void>() {
			// Save-only path: compose progress spans all steps directly, e.g. 45 / 20 = 2 steps
			// and 100 / 20 = 5 steps.
			@Override public void onProgress(@IntRange(from = 0, to = 100) int value)  {
				int stepValue = value / STEP_SCALE;
				stepProgressAnimationControl.progressStep(stepValue);
			}

			@Override public void onFail(String errorMsg) {
				LLogger.d(errorMsg);
				stepProgressAnimationControl.progressStep(TOTAL_STEP_SIZE);

			}

			// Once composed, the file is scanned into the media store and reported to the
			// presenter without an upload result.
			@Override public void onSuccess(Void aVoid) {
				scanFile(composePath);
				presenter.toVideoHandlerResult(composeFile);
			}
		});
		startCompose(videoPath,composePath, mergeCallback);
	}

	/**
	 *
	 * @param videoPath 源视频
	 * @param tempPath 合成输出路径
	 * @param callback 合成进度回调
	 */
	private void startCompose(String videoPath, String tempPath, VideoHelper.ComposeProgressCallback callback) {
		// Builds a new composer for each call, initialized with the application context.
		AliyunICompose compose = AliyunComposeFactory.createAliyunCompose();
		compose.init(mContext.getApplicationContext());
		// A non-zero return means compose did not start. Progress callbacks then may not come, so
		// a toast is shown and the step animation jumps to its end.
		int result = compose.compose(videoPath,tempPath, callback);
		if(result != 0){
			showToast("合成错误");
			stepProgressAnimationControl.progressStep(TOTAL_STEP_SIZE);
		}
		LLogger.d(result);
	}

	/**
	 * Uploads the video and its cover with the temporary credentials from accessBean, so
	 * accessBean must be non-null; onHandlerVideo calls this only on its release path. The client
	 * retries at most twice, with 10 s connection and socket timeouts.
	 */
	private void onUploadVideo(String videoPath, String coverPath, VideoAccessBean accessBean, final VideoHelper.UploadProgressCallback callback) {
		//upload config
		VODSVideoUploadClient vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
		vodsVideoUploadClient.init();
		VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
				.setMaxRetryCount(2)
				.setConnectionTimeout(10 * 1000)
				.setSocketTimeout(10 * 1000)
				.build();
		SvideoInfo svideoInfo = new SvideoInfo();
		// Title, description and category are the same fixed values for every upload.
		svideoInfo.setTitle("视频标题");
		svideoInfo.setDesc("视频描述");
		svideoInfo.setCateId(1);
		VideoAccessBean.CredentialsBean credentialsBean = accessBean.getCredentials();
		VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
				.setImagePath(coverPath)
				.setVideoPath(videoPath)
				.setAccessKeyId(credentialsBean.getAccessKeyId())
				.setAccessKeySecret(credentialsBean.getAccessKeySecret())
				.setSecurityToken(credentialsBean.getSecurityToken())
				.setExpriedTime(credentialsBean.getExpiration())
				.setSvideoInfo(svideoInfo)
				.setVodHttpClientConfig(vodHttpClientConfig)
				.build();
		vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, callback);
	}

	/**
	 * A null or empty list does nothing; otherwise each temp path is passed to
	 * FileUtils.clearFileDir.
	 */
	private void deleteTempFiles() {
		if (CheckUtils.isEmpty(mTempFilePaths)) {
			return;
		}
		for (String tempFilePath : mTempFilePaths) {
			FileUtils.clearFileDir(new File(tempFilePath));
		}
	}

	/**
	 * Skipped if the scanner has not finished connecting, so an early scan is dropped rather than
	 * queued.
	 */
	private void scanFile(String path) {
		if (mediaScanner != null && mediaScanner.isConnected()) {
			mediaScanner.scanFile(path, "video/mp4");
		}
	}

	/**
	 * Hides the navigation bar again, resumes playback if the player exists, and rechecks the
	 * share targets, since apps may have been installed or removed while paused.
	 */
	@Override protected void onResume() {
		super.onResume();
		WindowsController.hideBottomNavigationBar(this);
		if (timeControl != null) {
			timeControl.onResume();
		}
		onLoadShareViews();
	}

	/**
	 * Each share button is shown only if its package has a share component. Views with other ids
	 * are left as they are.
	 */
	private void onLoadShareViews() {
		for (TextView textView : tvShareViews) {
			int viewId = textView.getId();
			int visibility = View.GONE;
			if (R.id.tv_action_share_wechat == viewId) {
				visibility =
						ShareHelper.hasShareComponent(mContext,"com.tencent.mm") ? View.VISIBLE : View.GONE;
				textView.setVisibility(visibility);
			} else if (R.id.tv_action_share_qq == viewId) {
				visibility =
						ShareHelper.hasShareComponent(mContext,"com.tencent.mobileqq") ? View.VISIBLE : View.GONE;
				textView.setVisibility(visibility);
			} else if (R.id.tv_action_share_weibo == viewId) {
				visibility =
						ShareHelper.hasShareComponent(mContext,"com.sina.weibo") ? View.VISIBLE : View.GONE;
				textView.setVisibility(visibility);
			} else if (R.id.tv_action_share_douyin == viewId) {
				visibility =
						ShareHelper.hasShareComponent(mContext,"com.ss.android.ugc.aweme") ? View.VISIBLE : View.GONE;
				textView.setVisibility(visibility);
			}
		}
	}

	/**
	 * Pauses playback when leaving the screen; timeControl is null until onInitView has run.
	 */
	@Override protected void onPause() {
		super.onPause();
		if (timeControl != null) {
			timeControl.onPause();
		}
	}

	/**
	 * Releases the media scanner connection and the player; onDestroyPlay tolerates a player that
	 * was never created.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		mediaScanner.disconnect();
		onDestroyPlay();
	}

	public void onDestroyPlay() {
		if (timeControl != null) {
			timeControl.onDestroy();
		}
	}
}
