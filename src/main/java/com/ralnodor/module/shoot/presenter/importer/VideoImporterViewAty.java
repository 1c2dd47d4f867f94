/*
 * Builds one slot view per action model, keeps a parallel filled flag per slot, and passes user
 * events (tab change, chooser results, slot clicks, next) to the presenter. The presenter then
 * calls back through the View methods to fill slots, move focus, set the hint, the duration limit
 * and the next button. Each chosen uri is read from the media store into an Item and handed over
 * one at a time, in choice order. onInitData must run before the chooser or any slot callback,
 * since those index into the lists it builds.
 */
package com.ralnodor.module.shoot.presenter.importer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.video.clip.ClipControl;
import com.ralnodor.module.shoot.component.video.clip.OnClipListener;
import com.ralnodor.module.shoot.component.video.importer.ImportControl;
import com.ralnodor.module.shoot.data.model.ActionAnimationModel;
import com.ralnodor.module.shoot.data.model.ActionModel;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.importer.edit.EditOverFrag;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 导入相册素材到模板: one slot per template section (IndexClipView), filled from the album chooser
 * of the chosen tab (videos or photos); a filled slot opens the clip editing overlay (EditOverFrag);
 * next crops every item to its section (ClipControl), makes the project (ImportControl) and goes
 * on to the editor.
 */
@Route(path = "video/import")
public class VideoImporterViewAty extends BaseViewActivityImp<VideoImporterContract.Presenter>
    implements VideoImporterContract.View, IndexClipView.OnIndexClickListener,
    EditOverFrag.OnEditOverListener, OnClipListener {

  /**
   * Matched in onActivityResult so results from other requests are ignored.
   */
  private static final int REQUEST_CODE_CHOOSE = 101;
  /**
   * The tab values are also what getCurrentTab reports to the presenter.
   */
  private static final int TAB_VIDEO = 0;
  private static final int TAB_IMAGE = 1;

  private TextView tvTabVideo;
  private TextView tvTabImage;
  private TextView tvHint;
  private TextView tvNext;

  /**
   * clipViews and clipFilled share indices with the action models passed to onInitData, so index i
   * in either list is section i.
   */
  private final List<IndexClipView> clipViews = new ArrayList<>();
  private final List<Boolean> clipFilled = new ArrayList<>();
  private int currentTab = TAB_VIDEO;
  /** 当前待选片段的时长(毫秒)，短于它的视频不能选 */
  private int limitMillisecond;
  /**
   * Set in onInitData; ClipControl reads it only when it is first created.
   */
  private boolean isLandscape;

  /**
   * Non-null exactly while the edit overlay is shown; onClickBack and onSelectEditClip branch on
   * it.
   */
  private EditOverFrag editOverFrag;
  private ClipControl clipControl;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_aty_video_import;
  }

  @NonNull
  @Override
  public VideoImporterContract.Presenter getPresenter() {
    // The presenter gets this view and the shared environment manager.
    return new VideoImporterPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  public ViewGroup getToolbarLeft() {
    ViewGroup viewGroup = findViewById(R.id.layout_toolbar_left);
    // Puts the back icon into the left toolbar group.
    ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.play_top_icon_back);
    return viewGroup;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tvTabVideo = findViewById(R.id.tv_import_tab_video);
    tvTabImage = findViewById(R.id.tv_import_tab_image);
    tvHint = findViewById(R.id.tv_import_hint);
    tvNext = findViewById(R.id.tv_import_next);
    // Debouncing drops a second tap before the first is handled, so a quick double tap cannot
    // switch or open twice.
    tvTabVideo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        selectTab(TAB_VIDEO);
      }
    });
    tvTabImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        selectTab(TAB_IMAGE);
      }
    });
    findViewById(R.id.tv_import_choose).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        openChooser();
      }
    });
    tvNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        presenter.toNextOperate();
      }
    });
    // Starts with the video tab selected, matching the initial currentTab.
    updateTabView();
  }

  private void selectTab(int tab) {
    // The tab must be stored before updateHintText, because the presenter reads it back through
    // getCurrentTab.
    currentTab = tab;
    updateTabView();
    presenter.updateHintText();
  }

  private void updateTabView() {
    tvTabVideo.setSelected(currentTab == TAB_VIDEO);
    tvTabImage.setSelected(currentTab == TAB_IMAGE);
  }

  /**
   * The chooser of the tab's media type, for as many items as there are empty slots.
   */
  private void openChooser() {
    // Only empty slots can take new items: with 5 slots and 2 filled, at most 3 items can be
    // chosen.
    int emptyCount = 0;
    for (Boolean filled : clipFilled) {
      if (!filled) {
        emptyCount++;
      }
    }
    // With every slot filled, the chooser is not opened at all.
    if (emptyCount == 0) {
      return;
    }
    Matisse.from(this)
        .choose(currentTab == TAB_VIDEO ? MimeType.ofVideo() : MimeType.ofImage(), true)
        .theme(R.style.Matisse_Dracula)
        .countable(true)
        .capture(false)
        .maxSelectable(emptyCount)
        .addFilter(new Filter() {
          @Override
          public String filter(Context context, Item item) {
            // Rejects videos shorter than the current section; images pass since isVideo is false,
            // and returning null accepts the item. A limit of 3500 ms shows a 3.5-second message.
            if (item.isVideo() && item.duration < limitMillisecond) {
              return String.format(Locale.CHINA, "请选择%.1f秒以上的视频", limitMillisecond / 1000f);
            }
            return null;
          }
        })
        .originalEnable(false)
        .forResult(REQUEST_CODE_CHOOSE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ignores other request codes and a cancelled chooser.
    if (requestCode != REQUEST_CODE_CHOOSE || resultCode != RESULT_OK) {
      return;
    }
    List<Uri> uris = Matisse.obtainResult(data);
    if (uris == null) {
      return;
    }
    // 按选择顺序依次放入空白片段
    for (Uri uri : uris) {
      // Each uri goes to the presenter in choice order, even when loadItem returns null.
      presenter.toSelectedItem(loadItem(uri));
    }
  }

  /**
   * The media store entry behind a chosen uri, or null when it can't be read.
   */
  @Nullable
  private Item loadItem(Uri uri) {
    // Only the video tab queries the duration column; images get a duration of 0.
    boolean hasDuration = currentTab == TAB_VIDEO;
    // The column order fixes the cursor indices used below: id 0, mime type 1, size 2, duration 3.
    String[] projection = hasDuration
        ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.SIZE, "duration"}
        : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.SIZE};
    // The query may return null or an empty cursor; try-with-resources closes a non-null cursor
    // either way.
    try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        return new Item(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
            hasDuration ? cursor.getLong(3) : 0);
      }
    }
    // Reached when no row could be read.
    return null;
  }

  @Override
  public boolean onClickBack() {
    // While the overlay is open, back acts like cancel and the screen stays.
    if (editOverFrag != null) {
      onEditCancel();
      return true;
    }
    presenter.toBackMain();
    // Back is always consumed here; leaving the screen is left to the presenter.
    return true;
  }

  @Override
  public int getCurrentTab() {
    return currentTab;
  }

  @Override
  public void onInitData(List<ActionModel> actionModels, boolean isOnlyUseScreenMode) {
    isLandscape = isOnlyUseScreenMode;
    LinearLayout group = findViewById(R.id.layout_import_clip_group);
    // Clears earlier slots and flags, so a second call rebuilds instead of appending.
    group.removeAllViews();
    clipViews.clear();
    clipFilled.clear();
    LayoutInflater inflater = LayoutInflater.from(this);
    for (int i = 0; i < actionModels.size(); i++) {
      View itemView = inflater.inflate(R.layout.shoot_include_import_clip_item, group, false);
      group.addView(itemView);
      // Each slot gets its index and its action's duration; its clicks report that index back.
      clipViews.add(new IndexClipView(itemView, i, actionModels.get(i).getDuration(), this));
      clipFilled.add(false);
    }
  }

  @Override
  public void onNextOperateEnable(boolean enable) {
    tvNext.setEnabled(enable);
  }

  @Override
  public void onInitEditClipConfig(ArrayList<Integer> originSelectIndexList, ArrayList<Item> originSelectedItems,
      ArrayList<VideoClipConfigModel> originSelectedConfigs, int currentEditClip, boolean isOnlyUseScreenMode) {
    // replace keeps at most one overlay in the container.
    editOverFrag = EditOverFrag.newInstance(originSelectIndexList, originSelectedItems, originSelectedConfigs,
        currentEditClip, isOnlyUseScreenMode);
    editOverFrag.setOnEditOverListener(this);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.layout_container_overlap, editOverFrag)
        .commit();
    // 编辑时不能清除片段
    for (IndexClipView clipView : clipViews) {
      // Clearing is turned back on in closeEditOver.
      clipView.enableClear(false);
    }
  }

  @Override
  public void onEnablePageScroll(boolean enable) {
    // 已选素材时不能换素材类型
    tvTabVideo.setEnabled(enable);
    tvTabImage.setEnabled(enable);
  }

  @Override
  public boolean onSelectEditClip(int licenseLength) {
    // False when no overlay is open; otherwise the fragment decides.
    return editOverFrag != null && editOverFrag.selectItem(licenseLength);
  }

  @Override
  public void onUpdateLimit(int limit) {
    // The chooser filter reads this when it runs, so a new limit takes effect the next time the
    // chooser opens.
    limitMillisecond = limit;
  }

  @Override
  public void onUpdateSelectedView(int currentEditClip, Item item) {
    // Marking the slot filled makes openChooser count one fewer empty slot.
    clipFilled.set(currentEditClip, true);
    clipViews.get(currentEditClip).updateCover(item.getContentUri());
  }

  @Override
  public void onUpdateFocusView(int currentEditClip) {
    for (int i = 0; i < clipViews.size(); i++) {
      // Only the matching slot is focused; an index matching no slot clears focus on all.
      clipViews.get(i).updateFocus(i == currentEditClip);
    }
  }

  @Override
  public void onCropVideoItems(BaseMediaInfoModel[] resultSelectedItems, VideoClipConfigModel[] resultCropRect,
      ActionAnimationModel[] cacheActionAnimation) {
    // Created on the first crop and reused; its results come back through the OnClipListener
    // methods below.
    if (clipControl == null) {
      clipControl = new ClipControl(this, isLandscape);
      clipControl.setOnClipListener(this);
    }
    clipControl.startClip(resultSelectedItems, resultCropRect, cacheActionAnimation);
  }

  @Override
  public void onHintShow(String text) {
    tvHint.setText(text);
  }

  @Override
  public void onIndexClearClick(int index) {
    // The slot is marked empty before the presenter removes its item.
    clipFilled.set(index, false);
    presenter.toRemoveItem(index);
  }

  @Override
  public void onIndexItemClick(int index) {
    presenter.toPreviewItem(index);
  }

  @Override
  public void onEditConfirm(ArrayList<Integer> validIndex, ArrayList<VideoClipConfigModel> configModels) {
    // The presenter receives the confirmed configs before the overlay is removed.
    presenter.toNotifyConfig(validIndex, configModels);
    closeEditOver();
  }

  @Override
  public void onEditCancel() {
    closeEditOver();
  }

  private void closeEditOver() {
    // The null check lets close run twice without removing the fragment again.
    if (editOverFrag != null) {
      getSupportFragmentManager().beginTransaction().remove(editOverFrag).commit();
      editOverFrag = null;
    }
    for (IndexClipView clipView : clipViews) {
      clipView.enableClear(true);
    }
    // The presenter hears of quitting on both confirm and cancel.
    presenter.toQuitEdit();
  }

  @Override
  public void onClipStart() {
    // Blocks the screen until onClipFinish dismisses the dialog.
    onBlockDialogShow(getString(R.string.shoot_importer_clipping));
  }

  @Override
  public void onClipSuccess(boolean isLandscape, List<Integer> clipDurations, List<BaseMediaInfoModel> clipOutputMediaInfos) {
    // Uses the orientation reported with the clip result, not the field.
    ImportControl importControl = new ImportControl(this, isLandscape);
    presenter.toEditVideo(importControl.importClip(clipDurations, clipOutputMediaInfos));
  }

  @Override
  public void onClipFailed(String error) {
    showToast(error);
  }

  @Override
  public void onClipFinish() {
    onBlockDialogDismiss();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // There is only a clip control to release if a crop was started.
    if (clipControl != null) {
      clipControl.destroy();
    }
  }
}
