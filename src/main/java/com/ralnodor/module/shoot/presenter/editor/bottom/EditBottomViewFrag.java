/*
 * Drives the editor's bottom sheet: the music, style and filter tabs fill one horizontal list, and
 * the caption tab swaps that list for text inputs grouped under their key images. The presenter
 * pushes lists and current selections in through the onInit and onLoadLocal callbacks. Each pick,
 * toggle, caption send or reset goes back to it as a toSelect call. hasChange is cleared by open()
 * and set by any pick, toggle or caption send, and it decides whether Back closes at once or asks
 * first. Caption texts are sent only when the sheet leaves the expanded state through collapsed().
 */
package com.ralnodor.module.shoot.presenter.editor.bottom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.base.commonality.view.widget.SquareImageView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.frag.AppDialog;
import com.ralnodor.module.shoot.data.bean.TemplateItemSubBean;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑页底部面板: tabs for music (with the original-sound switch), pasters, captions and filters,
 * and a reset button. It lives in the editor's bottom-sheet container; the presenter fills the
 * lists and posts every choice on to the editor as an event.
 */
public class EditBottomViewFrag extends BaseViewFragmentImp<EditBottomContract.Presenter>
    implements EditBottomContract.View {

  public static final String TAG = EditBottomViewFrag.class.getSimpleName();

  @BindView(R2.id.tv_edit_tab_music)
  TextView tvEditTabMusic;
  @BindView(R2.id.tv_edit_tab_style)
  TextView tvEditTabStyle;
  @BindView(R2.id.tv_edit_tab_caption)
  TextView tvEditTabCaption;
  @BindView(R2.id.tv_edit_tab_filter)
  TextView tvEditTabFilter;
  @BindView(R2.id.tv_edit_tab_back)
  TextView tvEditTabBack;
  @BindView(R2.id.recycler_container)
  RecyclerView recyclerContainer;
  @BindView(R2.id.scroll_view)
  NestedScrollView scrollView;
  @BindView(R2.id.layout_image_input_group)
  LinearLayout layoutImageInputGroup;

  /**
   * A single adapter serves every list tab; switchCollapsedTabs replaces its whole content each
   * time a tab is shown or its data changes.
   */
  private RecyclerAdapter adapter;
  /**
   * Taken from the container in onCreateView, so open, hideBottomSheet, collapseBottomSheet and
   * onBackClick all need the view to have been created first.
   */
  private BottomSheetBehavior behavior;
  /**
   * The tab marked selected; it stays null until the first open() or tab click, which is how
   * open() picks the music tab the first time.
   */
  private View selectTab;

  /**
   * The lists start as empty collections, not null, so a tab shown before the presenter's
   * callbacks binds an empty list. With no inputs, notifyCaption and notifyRestore also have
   * nothing to loop over.
   */
  private List<VideoFilterModel> filterModels = Collections.emptyList();
  private List<TemplateItemSubBean> musicBeans = Collections.emptyList();
  private List<TemplateItemSubBean> stylePasterBeans = Collections.emptyList();
  /**
   * Zip urls of items already on the device; each music and style row checks its own zip url
   * against these sets to set its activated state.
   */
  private Set<String> localMusicUrls = Collections.emptySet();
  private Set<String> localStylePasterUrls = Collections.emptySet();
  private List<InputView> inputViews = Collections.emptyList();

  /**
   * Selections are compared by reference, not with equals. They must therefore be the very objects
   * inside the lists the presenter hands over, or no row shows as selected.
   */
  private VideoFilterModel selectFilter;
  private TemplateItemSubBean selectMusic;
  private TemplateItemSubBean selectPasterStyle;
  /**
   * Flipped locally by the switch row and overwritten by every onInitMusicView call.
   */
  private boolean openOrigin;
  /**
   * Set by a new pick, an origin toggle or a caption send; only open() clears it. onBackClick
   * reads it to choose between closing at once and asking first.
   */
  private boolean hasChange;

  /**
   * onBackClick calls this listener without a null check, so it must be set before Back reaches an
   * open sheet.
   */
  private OnEditStateListener onEditStateListener;
  /**
   * Set only when the host context implements the interface, and checked for null before each use.
   */
  private BottomSheetStateListener bottomSheetStateListener;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_frag_edit_bottom;
  }

  @NonNull
  @Override
  public EditBottomContract.Presenter getPresenter() {
    return new EditBottomPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // 宿主需要知道面板状态时(如编辑页的背景遮罩)由宿主实现
    if (context instanceof BottomSheetStateListener) {
      bottomSheetStateListener = (BottomSheetStateListener) context;
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The container handed in must be the view that carries the BottomSheetBehavior.
    behavior = BottomSheetBehavior.from(container);
    // Only state changes are passed on to the host; the slide offsets are dropped.
    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (bottomSheetStateListener != null) {
          bottomSheetStateListener.onBottomSheetStateChanged(newState);
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }
    });
    // The sheet starts hidden; open() is what shows a tab.
    hideBottomSheet();

    // A horizontal list showing one row of icons for whichever list tab is on show.
    adapter = new RecyclerAdapter(mContext);
    recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    recyclerContainer.setAdapter(adapter);
    return view;
  }

  public void setOnEditStateListener(OnEditStateListener onEditStateListener) {
    this.onEditStateListener = onEditStateListener;
  }

  /**
   * Each open starts a fresh edit session: Back can close without asking until something changes.
   * The music tab is the default the first time.
   */
  public void open() {
    hasChange = false;
    if (selectTab == null) {
      updateSelectedTab(tvEditTabMusic);
    }
    // Re-showing the tab also sets the sheet state: expanded for captions, or collapsed with a
    // refilled list for the other tabs.
    showView(selectTab);
  }

  public void hideBottomSheet() {
    // Hiding does not go through collapsed(), so texts typed in the expanded caption view are not
    // sent on this path.
    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  public void collapseBottomSheet() {
    // Public route to collapsed(), so leaving the expanded state this way still sends the caption
    // texts.
    collapsed();
  }

  /**
   * @return 是否消费了返回事件
   */
  public boolean onBackClick() {
    // While hidden, Back is left to the host.
    if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      return false;
    }
    // leaving the expanded sheet sends the caption texts first
    if (BottomSheetBehavior.STATE_EXPANDED == behavior.getState()) {
      collapsed();
    }
    // If captions exist, the collapse above has just sent them and set hasChange. Back from the
    // expanded caption view therefore always reaches the dialog.
    if (!hasChange) {
      // nothing to keep: back leaves as it does outside the panel
      onEditStateListener.onEditHidden(false);
      return true;
    }
    // Confirming restores the defaults and closes with restore set to true. Cancelling leaves the
    // sheet and choices as they are; the event counts as consumed either way.
    new AppDialog.Builder()
        .setTitle("放弃修改")
        .setContent("您的所有修改将被舍弃")
        .setButtonPassive("取消")
        .setButtonPositive("确定", new AppDialog.OnDialogClickListener() {
          @Override
          public void onDialogClick(AppDialog dialog, int which) {
            notifyRestore();
            onEditStateListener.onEditHidden(true);
            dialog.close();
          }
        })
        .build()
        .open(getFragmentManager(), AppDialog.TAG);
    return true;
  }

  @OnClick({R2.id.tv_edit_tab_music, R2.id.tv_edit_tab_style, R2.id.tv_edit_tab_caption, R2.id.tv_edit_tab_filter})
  public void onTabClick(TextView v) {
    // Clicking the tab already on show returns early in updateSelectedTab, but showView still
    // runs, refilling the list and resetting the sheet state.
    updateSelectedTab(v);
    showView(v);
  }

  @OnClick(R2.id.tv_edit_tab_back)
  public void onTabBackClick(View v) {
    // Restore keeps the panel open and leaves hasChange as it is; it only resets the inputs and
    // asks the presenter for the defaults.
    new AppDialog.Builder()
        .setTitle("还原")
        .setContent("还原将撤销你所做的所有编辑，确定还原？")
        .setButtonPassive("取消")
        .setButtonPositive("确定", new AppDialog.OnDialogClickListener() {
          @Override
          public void onDialogClick(AppDialog dialog, int which) {
            notifyRestore();
            dialog.close();
          }
        })
        .build()
        .open(getFragmentManager(), AppDialog.TAG);
  }

  @OnClick(R2.id.layout_image_input_group)
  public void onImageInputGroupClick(View v) {
    // A tap while collapsed opens the sheet fully for caption input.
    if (BottomSheetBehavior.STATE_EXPANDED != behavior.getState()) {
      expanded();
    }
  }

  private void updateSelectedTab(View v) {
    // The same tab needs no change, and returning early keeps its selected mark.
    if (v == selectTab) {
      return;
    }
    // selectTab is null only before the first selection, so there is no old mark to clear.
    if (selectTab != null) {
      selectTab.setSelected(false);
    }
    v.setSelected(true);
    selectTab = v;
  }

  private void showView(View v) {
    int id = v.getId();
    // The caption tab shows the inputs in the expanded sheet; the other tabs collapse the sheet
    // and refill the list.
    if (R.id.tv_edit_tab_caption == id) {
      recyclerContainer.setVisibility(View.GONE);
      layoutImageInputGroup.setVisibility(View.VISIBLE);
      expanded();
      return;
    }
    recyclerContainer.setVisibility(View.VISIBLE);
    layoutImageInputGroup.setVisibility(View.GONE);
    // collapsed() sends captions only when the sheet was expanded, so moving between list tabs
    // sends nothing.
    collapsed();
    switchCollapsedTabs(id);
  }

  /**
   * Each branch replaces the adapter's whole content with the list cached in this fragment for
   * that tab.
   */
  private void switchCollapsedTabs(int id) {
    if (R.id.tv_edit_tab_filter == id) {
      adapter.initFilter(filterModels);
    } else if (R.id.tv_edit_tab_style == id) {
      adapter.initStyle(stylePasterBeans);
    } else if (R.id.tv_edit_tab_music == id) {
      adapter.initMusic(musicBeans);
    }
  }

  /**
   * Refills the list when the tab on show is the one whose data changed.
   */
  private void notifyTab(TextView tab) {
    // Data for a tab not on show is only cached here and appears the next time that tab is shown.
    if (selectTab == tab) {
      switchCollapsedTabs(tab.getId());
    }
  }

  private void collapsed() {
    // The caption inputs are edited in the expanded sheet; leaving it sends their texts.
    if (BottomSheetBehavior.STATE_EXPANDED == behavior.getState()) {
      notifyCaption();
    }
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  private void expanded() {
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void notifyCaption() {
    // With no captions nothing is sent, and hasChange keeps its value.
    if (inputViews.isEmpty()) {
      return;
    }
    // Each send counts as a change, whether or not any text differs from before.
    hasChange = true;
    List<String> list = new ArrayList<>(inputViews.size());
    for (InputView inputView : inputViews) {
      // The keyboard is hidden for every input, since the caller does not know which one holds it.
      SoftKeyboardHelper.hideSoftKeyboard(mContext, inputView.getEtInput());
      list.add(inputView.getInputContent());
    }
    // The texts go in input order, which is the order of the caption models given to
    // onInitCaptionView.
    presenter.toSelectCaption(list);
  }

  /**
   * The presenter restores the default filter, music, paster and origin switch and sends the
   * default captions along.
   */
  private void notifyRestore() {
    // Each input's resetInput result is collected in input order and handed to the presenter as
    // the restored captions.
    List<String> captions = new ArrayList<>(inputViews.size());
    for (InputView inputView : inputViews) {
      captions.add(inputView.resetInput());
    }
    presenter.toSelectReset(captions);
  }

  @Override
  public void onInitFilterView(VideoFilterModel selectFilterModel, List<VideoFilterModel> filterModels) {
    // The three onInit callbacks first store the selection and list, then refill the adapter only
    // if their own tab is the one on show.
    this.selectFilter = selectFilterModel;
    this.filterModels = filterModels;
    notifyTab(tvEditTabFilter);
  }

  @Override
  public void onInitMusicView(boolean selectOpenOrigin, TemplateItemSubBean selectMusicBean, List<TemplateItemSubBean> musicBeans) {
    this.openOrigin = selectOpenOrigin;
    this.selectMusic = selectMusicBean;
    this.musicBeans = musicBeans;
    notifyTab(tvEditTabMusic);
  }

  @Override
  public void onInitStyleView(TemplateItemSubBean selectStylePasterBean, List<TemplateItemSubBean> stylePasterBeans, boolean isLandscape) {
    this.selectPasterStyle = selectStylePasterBean;
    this.stylePasterBeans = stylePasterBeans;
    notifyTab(tvEditTabStyle);
  }

  /**
   * One input per caption, in the captions' order (the order the presenter's caption list keeps);
   * inputs of one key image share a group under that image, and inputs of one key id keep the
   * same text.
   */
  @Override
  public void onInitCaptionView(List<CaptionModel> captionModels, boolean isLandscape, Map<String, String> moreCaptions) {
    // Clears the old groups on every call, so a repeated call rebuilds the inputs instead of
    // adding to them.
    layoutImageInputGroup.removeAllViews();
    if (CheckUtils.isEmpty(captionModels)) {
      // With no captions, the caption tab is hidden and the input list emptied, so notifyCaption
      // and notifyRestore send only empty lists or nothing.
      tvEditTabCaption.setVisibility(View.GONE);
      inputViews = Collections.emptyList();
      return;
    }
    tvEditTabCaption.setVisibility(View.VISIBLE);

    LayoutInflater inflater = LayoutInflater.from(mContext);
    List<InputView> views = new ArrayList<>(captionModels.size());
    // LinkedHashMap keeps first-seen order, so groups appear in the order their images first
    // occur. For example, captions with images A, B, A give two groups: A holds inputs 1 and 3,
    // and B holds input 2.
    Map<String, ViewGroup> mapperImage = new LinkedHashMap<>();
    // Inputs grouped by key id; only groups of two or more get a shared watcher after the loop.
    Map<String, List<InputView>> mapperKey = new LinkedHashMap<>();
    // moreCaptions must not be null, since get is called on it for every model.
    for (CaptionModel model : captionModels) {
      String keyImagePath = model.getKeyImagePath();
      ViewGroup group = mapperImage.get(keyImagePath);
      if (group == null) {
        View groupView = inflater.inflate(R.layout.shoot_include_item_image_input_group, layoutImageInputGroup, false);
        SquareImageView ivBigImage = groupView.findViewById(R.id.iv_big_image);
        // 图片按输出视频的比例显示
        ivBigImage.setRatio(isLandscape ? 9f / 16f : 16f / 9f, 0);
        ImageLoadBuilder.load(ivBigImage, keyImagePath).build();
        layoutImageInputGroup.addView(groupView);
        // Inputs go into the inner group view, not into the inflated root that also holds the
        // image.
        group = groupView.findViewById(R.id.layout_input_group);
        mapperImage.put(keyImagePath, group);
      }

      // A text fetched for the caption's key replaces the template's own text.
      String caption = moreCaptions.get(model.getKeyId());
      if (CheckUtils.isEmpty(caption)) {
        caption = model.getCaption();
      }
      View inputRoot = inflater.inflate(R.layout.shoot_include_item_input, group, false);
      group.addView(inputRoot);
      InputView inputView = new InputView(inputRoot, caption, model.getMaxElement());
      // Finishing any input collapses the sheet, which sends every caption text at once.
      inputView.setOnInputFinishedListener(new InputView.OnInputFinishedListener() {
        @Override
        public void onInputFinished() {
          collapsed();
        }
      });
      views.add(inputView);

      // A null key id also forms a group, because LinkedHashMap accepts a null key.
      List<InputView> keyViews = mapperKey.get(model.getKeyId());
      if (keyViews == null) {
        keyViews = new ArrayList<>();
        mapperKey.put(model.getKeyId(), keyViews);
      }
      keyViews.add(inputView);
    }

    for (List<InputView> keyViews : mapperKey.values()) {
      // A lone input has nothing to keep in step with.
      if (keyViews.size() > 1) {
        // A single watcher is shared by all inputs of the key and added to each of them.
        TextWatcherAdapter watcher = makeInputRelevantWatcher(keyViews);
        for (InputView keyView : keyViews) {
          keyView.getEtInput().addTextChangedListener(watcher);
        }
      }
    }
    // The new inputs replace the old list only after the loop finishes, so the list never holds a
    // half-built set.
    inputViews = views;
  }

  /**
   * Copies an edit to the other inputs of the same key; the equality check stops the echo.
   */
  private TextWatcherAdapter makeInputRelevantWatcher(final List<InputView> keyViews) {
    return new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        // Example with two inputs of one key: typing "ab" in input 1 fires the watcher, which
        // skips input 1 and sets input 2 to "ab". That fires the watcher again for input 2; it
        // skips input 2, finds input 1 already equal and stops.
        for (InputView keyView : keyViews) {
          Editable text = keyView.getEtInput().getText();
          // Reference check that skips the input whose own text fired this call.
          if (text == s) {
            continue;
          }
          if (!s.toString().equals(text.toString())) {
            keyView.getEtInput().setText(s);
          }
        }
      }
    };
  }

  @Override
  public void onLoadLocalMusic(Set<String> musicUrls) {
    // Only the activated marks depend on this set, so redrawing the rows is enough and the list
    // content stays the same.
    localMusicUrls = musicUrls;
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onLoadLocalPasterStyle(Set<String> stylePasterUrls) {
    localStylePasterUrls = stylePasterUrls;
    adapter.notifyDataSetChanged();
  }

  public interface OnEditStateListener {
    /**
     * @param restore true: the panel closes and the editor stays; false: the editor goes back
     */
    void onEditHidden(boolean restore);
  }

  /**
   * Receives each BottomSheetBehavior state constant as the sheet changes state.
   */
  public interface BottomSheetStateListener {
    void onBottomSheetStateChanged(int newState);
  }

  /**
   * Row types are keyed by layout id: each holder's ID is its own layout, and onCreateViewHolder
   * inflates whichever layout the type names.
   */
  private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    RecyclerAdapter(Context context) {
      super(context);
    }

    void initFilter(List<VideoFilterModel> videoFilters) {
      // reset comes before replace, so the previous tab's rows are dropped before this tab's type
      // is filled.
      typeMaintainer.reset();
      typeMaintainer.replace(FilterNormalViewHolder.ID, videoFilters);
      notifyDataSetChanged();
    }

    void initStyle(List<TemplateItemSubBean> pasters) {
      typeMaintainer.reset();
      typeMaintainer.replace(StyleNormalViewHolder.ID, pasters);
      notifyDataSetChanged();
    }

    /**
     * The music list begins with the original-sound switch, then the music items follow.
     */
    void initMusic(List<TemplateItemSubBean> musics) {
      typeMaintainer.reset();
      // The switch row's data is just the label shown on it, so that row always comes first, ahead
      // of the music items.
      typeMaintainer.replace(MusicOperateViewHolder.ID, "原声");
      typeMaintainer.replace(MusicNormalViewHolder.ID, musics);
      notifyDataSetChanged();
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
      if (viewType == FilterNormalViewHolder.ID) {
        return new FilterNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_filter, group));
      } else if (viewType == StyleNormalViewHolder.ID) {
        return new StyleNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_style, group));
      } else if (viewType == MusicNormalViewHolder.ID) {
        return new MusicNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music_simple, group));
      } else if (viewType == MusicOperateViewHolder.ID) {
        return new MusicOperateViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music_operate, group));
      }
      // Any other type is left to the base adapter.
      return super.onCreateViewHolder(group, viewType);
    }

    private class FilterNormalViewHolder extends BaseViewHolder<VideoFilterModel> {
      private static final int ID = R.layout.shoot_recycler_item_bottom_filter;
      ImageView ivIcon;
      TextView tvIconName;

      FilterNormalViewHolder(View view) {
        super(view);
      }

      @Override
      protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override
      protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping the filter already selected does nothing; only a new pick counts as a change
            // and reaches the presenter.
            if (data != selectFilter) {
              hasChange = true;
              selectFilter = data;
              presenter.toSelectFilter(data);
              // Redrawing the whole list moves the selected mark from the old row to the new one.
              RecyclerAdapter.this.notifyDataSetChanged();
            }
          }
        });
      }

      @Override
      public void onBindData(VideoFilterModel data, int typePosition, int holderPosition) {
        // Reference equality against the cached selection, as for the other rows.
        itemView.setSelected(data == selectFilter);
        String iconPath = data.getFilterIconPath();
        // With no icon path, no image load is started for this row.
        if (iconPath != null) {
          ImageLoadBuilder.load(ivIcon, iconPath).build();
        }
        tvIconName.setText(data.getFilterName());
      }
    }

    private class StyleNormalViewHolder extends BaseViewHolder<TemplateItemSubBean> {
      private static final int ID = R.layout.shoot_recycler_item_bottom_style;
      ImageView ivIcon;

      StyleNormalViewHolder(View view) {
        super(view);
      }

      @Override
      protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
      }

      @Override
      protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // As with filters, only a different paster counts as a change and is sent on.
            if (data != selectPasterStyle) {
              hasChange = true;
              selectPasterStyle = data;
              presenter.toSelectPasterStyle(data);
              RecyclerAdapter.this.notifyDataSetChanged();
            }
          }
        });
      }

      @Override
      public void onBindData(TemplateItemSubBean data, int typePosition, int holderPosition) {
        itemView.setSelected(data == selectPasterStyle);
        // not yet on the device: shown dimmed until its download is done
        itemView.setActivated(localStylePasterUrls.contains(data.getZipUrl()));
        ImageLoadBuilder.load(ivIcon, data.getCover()).build();
      }
    }

    private class MusicOperateViewHolder extends BaseViewHolder<String> {
      private static final int ID = R.layout.shoot_recycler_item_bottom_music_operate;
      ImageView ivIcon;
      TextView tvIconName;

      MusicOperateViewHolder(View view) {
        super(view);
      }

      @Override
      protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override
      protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Unlike the list rows, every tap counts as a change, even one that returns the switch
            // to its starting state.
            hasChange = true;
            openOrigin = !openOrigin;
            presenter.toSelectOriginOpen(openOrigin);
            RecyclerAdapter.this.notifyDataSetChanged();
          }
        });
      }

      @Override
      public void onBindData(String data, int typePosition, int holderPosition) {
        // An activated row shows the original sound as switched on.
        itemView.setActivated(openOrigin);
        tvIconName.setText(data);
      }
    }

    private class MusicNormalViewHolder extends BaseViewHolder<TemplateItemSubBean> {
      private static final int ID = R.layout.shoot_recycler_item_bottom_music_simple;
      ImageView ivIcon;
      TextView tvIconName;

      MusicNormalViewHolder(View view) {
        super(view);
      }

      @Override
      protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override
      protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only a different music counts as a change and is sent on.
            if (data != selectMusic) {
              hasChange = true;
              selectMusic = data;
              presenter.toSelectMusic(data);
              RecyclerAdapter.this.notifyDataSetChanged();
            }
          }
        });
      }

      @Override
      public void onBindData(TemplateItemSubBean data, int typePosition, int holderPosition) {
        itemView.setSelected(data == selectMusic);
        // Activated marks music whose zip url is in localMusicUrls.
        itemView.setActivated(localMusicUrls.contains(data.getZipUrl()));
        ImageLoadBuilder.load(ivIcon, data.getCover()).build();
        tvIconName.setText(data.getName());
      }
    }
  }
}
