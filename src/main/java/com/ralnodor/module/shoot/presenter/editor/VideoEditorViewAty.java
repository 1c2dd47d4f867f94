/*
 * Runs the video editing screen: it previews a video, applies edits to it and hands user actions
 * to the presenter. The presenter calls onInitView first, which builds timeControl for playback
 * and seeking and builds applyControl on top of timeControl's editor. After that, the presenter
 * pushes filters, music, captions, pasters, transitions and effects through the onApply* callbacks
 * into applyControl. A bottom-sheet fragment holds the edit tools, and the activity switches
 * between normal and edit mode around it. Lifecycle events go to timeControl only once it exists.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.control.EditorSeekControl;
import com.ralnodor.module.shoot.component.frag.AppDialog;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.EffectModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.StylePasterModel;
import com.ralnodor.module.shoot.data.model.TransitionModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.runtime.DebugPreferences;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.editor.bottom.EditBottomViewFrag;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

@Route(path = "video/edit")
public class VideoEditorViewAty extends BaseViewActivityImp<VideoEditorContract.Presenter> implements
        VideoEditorContract.View, EditBottomViewFrag.OnEditStateListener, EditorSeekControl.OnPlayStateListener,EditBottomViewFrag.BottomSheetStateListener {

    /**
     * The two values allowed for Mode. They are passed to showBottomMode to choose whether the
     * video info group is shown.
     */
    private static final int MODE_OPERATE_NORMAL = 0;
    private static final int MODE_OPERATE_EDIT = 1;

    /**
     * A boolean intent extra read in onCreate. When it is true, the preview layout is changed to a
     * 9:16 ratio.
     */
    public static final String EXTRA_IS_LAND = "EXTRA_IS_LAND";

    @IntDef({
            MODE_OPERATE_NORMAL,
            MODE_OPERATE_EDIT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }

    @BindView(R.id.bottom_sheet_background_view)
    View bottom_sheet_background_view;

    @BindView(R.id.layout_video_draw_group)
    FrameLayout layoutVideoDrawGroup;
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.iv_video_control)
    ImageView ivVideoControl;
    @BindView(R.id.layout_surface_group)
    SquareFrameLayout layoutSurfaceGroup;
    @BindView(R.id.layout_video_group)
    FrameLayout layoutVideoGroup;
    @BindView(R.id.tv_name_input)
    TextView tvNameInput;
    @BindView(R.id.tv_publish_operate_edit)
    TextView tvPublishOperateEdit;
    @BindView(R.id.tv_publish_operate_release)
    TextView tvPublishOperateRelease;
    @BindView(R.id.layout_base_operate_group)
    LinearLayout layoutBaseOperateGroup;
    @BindView(R.id.tv_time_hint_start)
    TextView tvTimeHintStart;
    @BindView(R.id.seek_bar_time)
    SeekBar seekBarTime;
    @BindView(R.id.layout_section_thumbnail_group)
    FrameLayout layoutSectionThumbnailGroup;
    @BindView(R.id.layout_image_group)
    FrameLayout layoutImageGroup;
    @BindView(R.id.tv_time_hint_end)
    TextView tvTimeHintEnd;
    @BindView(R.id.layout_video_info_group)
    LinearLayout layoutVideoInfoGroup;
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.layout_container_bottom)
    FrameLayout layoutContainerBottom;

    /**
     * Stays null until onInitView runs. The lifecycle callbacks check it for that reason.
     */
    private EditorSeekControl timeControl;

    /**
     * Package-private so that VolControlDebugFragment can reach it. It stays null until onInitView
     * runs.
     */
    EditApplyControl applyControl;

    private EditBottomViewFrag editBottomViewFrag;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_video_edit;
    }

    @Override
    public View getFitsSystemWindows() {
        return findViewById(R.id.container_root);
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_toolbar_left);
        // Puts the back icon into the left toolbar container each time this method is called.
        ToolbarHelper.addContentSquareImageView(viewGroup,R.drawable.play_top_icon_back);
        return viewGroup;
    }

    @Override
    public ViewGroup getToolbarRight() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_toolbar_right);
        ToolbarHelper.addContentSmallText(viewGroup,R.string.shoot_operate_save,R.color.white,R.dimen.shoot_toolbar_text_small_size,R.drawable.shoot_selector_corners_x2dp_red_deep);
        return viewGroup;
    }

    @NonNull
    @Override
    public VideoEditorContract.Presenter getPresenter() {
        // Builds a new presenter with the shared EnvManager instance and this view.
        return new VideoEditorPresenter(this,EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to portrait (false) when the extra is missing.
        boolean isLand = intent.getBooleanExtra(EXTRA_IS_LAND,false);
        applyOrientation(isLand);

        // Attaches the bottom fragment, or finds the one already attached, on every creation. This
        // includes recreation, so editBottomViewFrag is never null after onCreate.
        editBottomViewFrag = getEditFragment();

        // On recreation the fragment manager restores fragments that were added before. Adding the
        // debug fragment again would create a second copy.
        if (savedInstanceState == null) {
            initDebugFragment();
        }
    }

    /**
     * Adds the volume debug panel only when the debug preference turns it on.
     */
    private void initDebugFragment() {
        boolean showVolumeView = DebugPreferences.getShowVolumeControl(this);
        if (showVolumeView) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_debug_vol_control, new VolControlDebugFragment())
                    .commit();
        }
    }

    private EditBottomViewFrag getEditFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment under this tag. Reusing
        // it avoids stacking a second bottom sheet.
        EditBottomViewFrag editBottomViewFrag = (EditBottomViewFrag) fragmentManager.findFragmentByTag(EditBottomViewFrag.TAG);
        if (editBottomViewFrag == null) {
            editBottomViewFrag = new EditBottomViewFrag();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_container_bottom, editBottomViewFrag, EditBottomViewFrag.TAG)
                    .commit();
        }
        // Set on the found fragment and on the new one alike, so the listener always points at
        // this activity instance.
        editBottomViewFrag.setOnEditStateListener(this);
        return editBottomViewFrag;
    }

    @Override
    public void onVideoProgress(long curPosition, long duration) {
        // Integer division drops the remainder before formatting. For example, 65432 becomes 65.
        tvTimeHintStart.setText(TimeUtils.formatTimeMiddle((int) (curPosition / 1000)));
    }

    @Override
    public void onEditHidden(boolean restore) {
        onEditMode(false);
        // restore=false means the edit was not kept, so the back flow runs as if the user pressed
        // back.
        if (!restore) {
            presenter.toOperateBack();
        }
    }

    @Override
    public void onInitView(int[] dispaySize,int videoDuration,File thumb,boolean openVideoName,String uri,List<String> captionItems,boolean loadActions) {

        // uri is treated as a local file path, not a URI string.
        Uri videoUri = Uri.fromFile(new File(uri));

        onInitControlView(openVideoName);

        tvTimeHintStart.setText(TimeUtils.formatTimeMiddle(0));
        // Same integer division as onVideoProgress. A duration of 15999 shows as 15.
        tvTimeHintEnd.setText(TimeUtils.formatTimeMiddle(videoDuration / 1000));

        timeControl = new EditorSeekControl(videoUri, surface, ivVideoControl, seekBarTime);
        timeControl.setOnPlayStateListener(this);

        AliyunIEditor aliyunIEditor = timeControl.getAliyunIEditor();
        // applyControl draws overlays into layoutVideoDrawGroup and drives the same editor
        // instance that timeControl plays.
        applyControl = new EditApplyControl(aliyunIEditor,dispaySize,layoutVideoDrawGroup,thumb);
    }

    /**
     * Precondition: onInitView must have run, because applyControl is used here without a null
     * check. The work is wrapped in a Runnable and handed to applyControl, which decides when to
     * run it.
     */
    @Override
    public void onApplyInit(final VideoFilterModel videoFilterModel,final boolean openVideoOrigin,final MusicModel musicModel,final List<CaptionModel> captions,final List<TransitionModel> transitionModels,final List<PasterImageModel> stylePasterImages,final List<EffectModel> effectModels,final Map<String,String> motionCaptions) {
        applyControl.setInitRunnable(new Runnable() {
            @Override
            public void run() {
                // The runnable applies filter, effects, transitions, pasters, captions and music
                // in that order, then starts playback once everything is applied.
                applyControl.applyFilter(videoFilterModel);
                applyControl.applyFilterActions(effectModels);
                applyControl.applyTransitions(transitionModels);
                applyControl.applyStylePaster(stylePasterImages);
                applyControl.applyCaptions(captions,motionCaptions);
                applyControl.applyMusic(musicModel,openVideoOrigin);
                timeControl.onPlay();
            }
        });
    }

    /**
     * Re-applies saved settings right away, unlike onApplyInit. Transitions are skipped, captions
     * are set as plain text, and playback restarts from the start. Like onApplyInit, it needs
     * applyControl to exist.
     */
    @Override
    public void onApplyRest(VideoFilterModel videoFilterModel, boolean openVideoOrigin, MusicModel musicModel, List<PasterImageModel> stylePasterImages, List<EffectModel> effectModels, List<String> captionItems) {
        applyControl.applyFilter(videoFilterModel);
        applyControl.applyFilterActions(effectModels);
        applyControl.applyMusic(musicModel,openVideoOrigin);
        applyControl.applyStylePaster(stylePasterImages);
        applyControl.applyCaptionsText(captionItems);
        timeControl.onReplay();
    }

    @Override
    public void onApplyMusic(MusicModel musicModel) {
        // The single-item apply callbacks below do nothing until onInitView has created
        // applyControl.
        if (applyControl != null) {
            applyControl.applyMusic(musicModel);
            // Replays so the new music is heard from the beginning.
            timeControl.onReplay();
        }
    }

    @Override
    public void onApplyOpenOrigin(boolean open) {
        if (applyControl != null) {
            applyControl.applyOpenOrigin(open);
        }
    }

    @Override
    public void onApplyCaptionContents(List<String> captionContents) {
        if (applyControl != null) {
            applyControl.applyCaptionsText(captionContents);
        }
    }

    @Override
    public void onApplyFilter(VideoFilterModel videoFilterModel) {
        if (applyControl != null) {
            applyControl.applyFilter(videoFilterModel);
        }
    }

    @Override
    public void onApplyStylePaster(StylePasterModel stylePasterModel) {
        if (applyControl != null) {
            applyControl.applyStylePaster(stylePasterModel.getImages());
        }
    }

    @Override
    public void onEditMode(boolean editMode) {
        // Edit mode shows the video info group and the right toolbar button, then opens the bottom
        // sheet. Normal mode hides both and hides the sheet.
        @Mode int operateMode = editMode ? MODE_OPERATE_EDIT : MODE_OPERATE_NORMAL;
        showBottomMode(operateMode);
        if (editMode) {
            layoutToolbarRight.setVisibility(View.VISIBLE);
            editBottomViewFrag.open();
        } else {
            layoutToolbarRight.setVisibility(View.GONE);
            editBottomViewFrag.hideBottomSheet();
        }
    }

    private void applyOrientation(boolean isLand) {
        if (isLand) {
            // Removes horizontal padding but keeps the top and bottom padding. 9f / 16f gives a
            // ratio of 0.5625.
            layoutVideoGroup.setPadding(0, layoutVideoGroup.getPaddingTop(), 0, layoutVideoGroup.getPaddingBottom());
            layoutSurfaceGroup.setRatio(9f / 16f, 0);
        }
    }

    private void showBottomMode(@Mode int operateMode) {
        switch (operateMode) {
            case MODE_OPERATE_NORMAL:
                // INVISIBLE, not GONE, so the group keeps its space and the layout does not shift
                // between modes.
                layoutVideoInfoGroup.setVisibility(View.INVISIBLE);
                break;
            case MODE_OPERATE_EDIT:
                layoutVideoInfoGroup.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onInitControlView(boolean openVideoName) {
        tvNameInput.setVisibility(openVideoName ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理返回
     */
    @Override
    public boolean onClickBack() {
        // The bottom fragment handles back first, for example to close its own UI. Otherwise the
        // presenter handles it. The method always returns true, so the press never reaches the
        // default behaviour.
        if (editBottomViewFrag.onBackClick()) {
            return true;
        }
        presenter.toOperateBack();
        return true;
    }

    /**
     * 处理 toolbar 右侧按钮的点击事件
     */
    @Override
    public void onRightClick() {
        // The right button is shown only in edit mode. Clicking it leaves edit mode without
        // calling the presenter.
        onEditMode(false);
    }

    @OnClick(R.id.tv_publish_operate_edit)
    public void onOperateEditClick(View view) {
        presenter.toOperateEdit();
    }

    /**
     * Holds the trimmed dialog text, updated on each change. It is shared between the dialog's
     * input and confirm listeners.
     */
    private String fastInput;

    @OnClick(R.id.tv_name_input)
    public void onNameInputClick(View view) {

        // The current title is pre-filled into the dialog.
        String title = tvNameInput.getText().toString();

        Resources resources = mContext.getResources();

        String inputDialogTitle = resources.getString(R.string.shoot_input_dialog_title);
        String inputDialogHint = resources.getString(R.string.shoot_input_dialog_hint);
        String buttonPositiveText = resources.getString(R.string.shoot_operate_confirm);
        String buttonPassiveText = resources.getString(R.string.shoot_operate_cancel);

        new AppDialog.Builder()
                .setTitle(inputDialogTitle)
                .setInput(inputDialogHint, title, new AppDialog.OnDialogInputChangeListener() {
                    @Override
                    public void onDialogInputChange(CharSequence input) {
                        fastInput = input.toString().trim();
                    }
                })
                .setButtonPassive(buttonPassiveText)
                .setButtonPositive(buttonPositiveText, new AppDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(AppDialog dialog, int which) {
                        // Empty or blank input leaves both the title and the linked caption
                        // unchanged. If nothing was typed in this dialog, fastInput still holds
                        // the value from an earlier dialog.
                        if (!CheckUtils.isEmpty(fastInput)) {
                            tvNameInput.setText(fastInput);
                            applyControl.applyLinkCaptions(fastInput);
                        }
                        dialog.close();
                    }
                })
                .build()
                .open(getSupportFragmentManager(), AppDialog.TAG);
    }

    @OnClick(R.id.tv_publish_operate_release)
    public void onOperateReleaseClick(View view) {
        // Saves effects through the editor before the presenter moves to the next step.
        timeControl.getAliyunIEditor().saveEffectToLocal();
        presenter.toNextOperate();
    }

    @Override
    public void onShowLoginDialog() {
        LoginFastViewDialog loginDialog = LoginFastViewDialog.create();
        loginDialog.open(getSupportFragmentManager(),LoginFastViewDialog.TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timeControl != null) {
            timeControl.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timeControl != null) {
            timeControl.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeControl != null) {
            timeControl.onDestroy();
        }
    }

    @OnClick(R.id.bottom_sheet_background_view)
    public void onClickBottomSheetBackground(){
        if (editBottomViewFrag != null){
            editBottomViewFrag.collapseBottomSheet();
        }
    }


    @Override
    public void onBottomSheetStateChanged(int newState) {
        // The dimming background appears only while the sheet is fully expanded. Tapping it
        // collapses the sheet through onClickBottomSheetBackground.
        if (newState == BottomSheetBehavior.STATE_EXPANDED){
            bottom_sheet_background_view.setVisibility(View.VISIBLE);
        }else{
            bottom_sheet_background_view.setVisibility(View.GONE);
        }
    }
}
