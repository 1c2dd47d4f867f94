/*
 * Runs an editing bottom sheet with four choice tabs and a restore tab. The music, paster style
 * and filter tabs fill one horizontal RecyclerView, and the caption tab expands the sheet to show
 * text inputs grouped under template images. setModel supplies the lists and resets the selections
 * to defaults, and open() then shows the last selected tab, or the music tab the first time. Each
 * selection handler updates a select field, sets hasChange and pushes the value to
 * OnEditSelectChangeListener, so that listener must be set before any interaction. Back handling
 * and the restore tab both confirm in a dialog before resetting to defaults and sending those
 * defaults out again.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.module.shoot.base.frag.BaseFragment;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.base.commonality.view.widget.InterceptLinearLayout;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.frag.DoubleButtonDialogFragment;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.PasterModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditBottomSheetFrag extends BaseFragment {
    public static final String TAG = EditBottomSheetFrag.class.getSimpleName();

    @BindView(R2.id.scroll_view)
    NestedScrollView scrollView;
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
    @BindView(R2.id.layout_image_input_group)
    InterceptLinearLayout layoutImageInputGroup;

    private RecyclerAdapter adapter;
    private BottomSheetBehavior behavior;
    /**
     * The tab view currently marked selected. It stays null until the first open(), which defaults
     * it to the music tab, and it keeps its value across later opens.
     */
    private View selectTab;

    private List<VideoFilterModel> filterModels;
    private TemplateHelper.OnTemplateResPathMapper templateResPathMapper;
    private List<PasterModel> pasterModels;
    private List<CaptionModel> captionModels;
    private List<MusicModel> musicModels;
    /**
     * EditTexts in the same order as captionModels, built once the input group has been laid out.
     * While this is null, notifyCaption does nothing.
     */
    private List<EditText> inputViews;

    /**
     * The current choices. Each bound row is compared with these through CheckUtils.equals to
     * decide whether it is drawn as selected. A null selectFilter means no filter, which is also
     * the default.
     */
    private VideoFilterModel selectFilter;
    private MusicModel selectMusic;
    private PasterModel selectPasterStyle;
    /**
     * Whether original sound is on. The operate row toggles it, and onLoadDefaultConfig resets it
     * to false.
     */
    private boolean openOrigin;
    /**
     * Set to true whenever a selection or the captions are pushed to the listener, and cleared
     * only by open(). onBackClick reads it to decide whether a confirmation dialog is needed.
     */
    private boolean hasChange;

    private OnEditSelectChangeListener onEditSelectChangeListener;
    private OnEditStateListener onEditStateListener;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_edit_bottom;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // While the keyboard is up, the scroll view is shrunk by the keyboard and navigation bar
        // heights so the inputs stay visible. For example, a height of 1800 with a 700 keyboard
        // and a 100 nav bar becomes 1000.
        SoftKeyboardHelper.setOnSoftKeyboardHeight(getActivity(), new SoftKeyboardHelper.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardChange(final int state, final int softHeight, final int navBarHeight) {
                if(softHeight>0) {
                    // The resize is posted so that it runs on the view's message queue and reads
                    // the height at that point rather than inside the keyboard callback.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int height = scrollView.getHeight() ;
                            scrollView.getLayoutParams().height = height - softHeight- navBarHeight;
                            scrollView.requestLayout();
                        }
                    });
                } else {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, which restores the full
                            // height once the keyboard is gone.
                            scrollView.getLayoutParams().height = -1;
                            scrollView.requestLayout();
                        }
                    });

                }
            }
        });


        ViewGroupHelper.setChildOverPadding(recyclerContainer);
        // BottomSheetBehavior.from throws unless the container's layout params belong to a
        // CoordinatorLayout and carry a BottomSheetBehavior, so the fragment must be placed in
        // such a container.
        behavior = BottomSheetBehavior.from(container);
        // The slide callback needs the laid-out height, so it is installed only after layout. Its
        // padding cap is 20% of that height, so a height of 1000 gives 200.
        ViewHelper.addLaidOutListener(view, new ViewHelper.OnViewLaidOutListener() {
            @Override
            public void onLaidOut(View view, int w, int h) {
                behavior.setBottomSheetCallback(new MyBottomSheetCallback((int) (h * 0.2f)));

            }
        });
        // A click that reaches the container itself collapses the sheet. If the sheet was
        // expanded, collapsing also flushes the captions.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed();
            }
        });
        // The sheet starts hidden. open() later moves it to collapsed or expanded through
        // showView.
        hidden();


        // The adapter starts empty. Each non-caption tab loads its own list into it through
        // switchCollapsedTabs.
        adapter = new RecyclerAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerContainer.setLayoutManager(manager);
        recyclerContainer.setAdapter(adapter);

        // This also runs from setModel. Calling it here covers captions that were supplied before
        // the view existed.
        notifyCaptions();
        return view;
    }

    /**
     * Shows the caption tab only when there are captions. The input views are built only after
     * layoutImageInputGroup reports a layout, and the resulting list becomes inputViews.
     */
    private void notifyCaptions() {
        if (!CheckUtils.isEmpty(captionModels)) {
            tvEditTabCaption.setVisibility(View.VISIBLE);
            ViewHelper.addLaidOutListener(layoutImageInputGroup, new ViewHelper.OnViewGroupLaidOutListener() {
                @Override
                public void onLaidOut(ViewGroup viewGroup, int w, int h) {
                    inputViews = onLoadCaptionsView(captionModels, viewGroup);
                }
            });
        } else {
            tvEditTabCaption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({R2.id.layout_image_input_group})
    public void onImageInputGroupClick(View v) {
        // A tap on the caption area while the sheet is collapsed expands it. While expanded, the
        // tap does nothing here.
        if (BottomSheetBehavior.STATE_EXPANDED != behavior.getState()) {
            expanded();
        }

    }

    @OnClick({R2.id.tv_edit_tab_music, R2.id.tv_edit_tab_style, R2.id.tv_edit_tab_caption, R2.id.tv_edit_tab_filter})
    public void onTabClick(View v) {
        updateSelectedTab(v);
        showView(v);
    }

    @OnClick({R2.id.tv_edit_tab_back})
    public void onTabBackClick(View v) {
        DoubleButtonDialogFragment dialogFragment = DoubleButtonDialogFragment.build("还原", "还原将撤销你所做的所有编辑，确定还原？", "取消", "确定");
        dialogFragment.setOnDialogButtonClickListener(new DoubleButtonDialogFragment.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick() {
                notifyRestore();
            }

            @Override
            public void onPassiveClick() {
            }
        });
        dialogFragment.show(getFragmentManager(), DoubleButtonDialogFragment.TAG);


    }

    /**
     * Keeps at most one tab selected. Clicking the current tab again changes nothing.
     */
    private void updateSelectedTab(View v) {
        if (v == selectTab)
            return;
        if (selectTab != null) {
            selectTab.setSelected(false);
        }
        v.setSelected(true);
        selectTab = v;

    }

    /**
     * The caption tab hides the list and turns off its nested scrolling, then expands the sheet
     * and returns early so the adapter is not reloaded. Every other tab shows the list, collapses
     * the sheet and then reloads the adapter for that tab.
     */
    private void showView(View v) {
        int id = v.getId();
        if (R.id.tv_edit_tab_caption == id) {
            recyclerContainer.setVisibility(View.GONE);
            recyclerContainer.setNestedScrollingEnabled(false);
            layoutImageInputGroup.setVisibility(View.VISIBLE);
            expanded();
            return;
        } else {
            recyclerContainer.setVisibility(View.VISIBLE);
            recyclerContainer.setNestedScrollingEnabled(true);
            layoutImageInputGroup.setVisibility(View.GONE);
            collapsed();
        }
        switchCollapsedTabs(id);
    }

    /**
     * Each call replaces the whole adapter contents with one tab's list. The caption id never
     * arrives here because showView returns before this call.
     */
    private void switchCollapsedTabs(int id) {
        if (R.id.tv_edit_tab_filter == id) {
            adapter.initFilter(filterModels);
        } else if (R.id.tv_edit_tab_style == id) {
            adapter.initStyle(pasterModels);
        } else if (R.id.tv_edit_tab_music == id) {
            adapter.initMusic(musicModels);
        }
    }

    /**
     * Resets hasChange so that backing out without edits needs no confirmation. It then shows the
     * remembered tab, which also moves the sheet out of the hidden state.
     */
    public void open() {
        hasChange = false;
        if (selectTab == null)
            updateSelectedTab(tvEditTabMusic);
        showView(selectTab);

    }


    /**
     * Hides the sheet; it is called at creation.
     */
    public void hidden() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /***
     * @return 是否消费了返回事件
     */
    public boolean onBackClick() {
        // Returning false leaves the back event to the caller while the sheet is hidden.
        // onEditStateListener must be set before the sheet is shown.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            return false;
        } else if (!hasChange) {
            onEditStateListener.onHidden();
            return true;
        }
        // The event is consumed whichever button is chosen. The positive button resets to defaults
        // and then hides, while the passive button keeps both the edits and the sheet.
        DoubleButtonDialogFragment dialogFragment = DoubleButtonDialogFragment.build("放弃修改", "您的所有修改将被舍弃", "取消", "确定");
        dialogFragment.setOnDialogButtonClickListener(new DoubleButtonDialogFragment.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick() {
                notifyRestore();
                onEditStateListener.onHidden();

            }

            @Override
            public void onPassiveClick() {
            }
        });
        dialogFragment.show(getFragmentManager(), DoubleButtonDialogFragment.TAG);
        return true;
    }

    /**
     * Leaving the expanded state means leaving caption editing, so the caption texts are sent out
     * before collapsing. This check must run before setState, because setState changes the state
     * that it reads.
     */
    private void collapsed() {
        if (BottomSheetBehavior.STATE_EXPANDED == behavior.getState()) {
            notifyCaption();
        }
        layoutImageInputGroup.enableInterceptTouch(true);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Turns interception off on the input group before expanding, which is the reverse of
     * collapsed().
     */
    private void expanded() {
        layoutImageInputGroup.enableInterceptTouch(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Grows the sheet's top padding as it slides toward expanded, up to the cap passed in.
     */
    private class MyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        private int paddingTop;

        public MyBottomSheetCallback(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Offsets above 0 lie between collapsed and expanded. A cap of 200 at offset 0.5 gives
            // a top padding of 100. Negative offsets, toward hidden, leave the padding as it is.
            if (slideOffset > 0) {
                int top = (int) (paddingTop * slideOffset);
                bottomSheet.setPadding(bottomSheet.getPaddingLeft(), top, bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
            }
        }
    }

    /**
     * Can be called before or after the view exists. If tvEditTabCaption is already bound, the
     * inputs are rebuilt on the next posted pass, and otherwise onCreateView builds them.
     */
    public void setModel(List<VideoFilterModel> filterModels,
                         TemplateHelper.OnTemplateResPathMapper mapper, List<PasterModel> pasterModels,
                         List<CaptionModel> captionModels, List<MusicModel> musicModels) {
        this.filterModels = filterModels;
        this.templateResPathMapper = mapper;
        this.pasterModels = pasterModels;
        this.captionModels = captionModels;
        this.musicModels = musicModels;
        onLoadDefaultConfig();
        if (tvEditTabCaption != null) {
            tvEditTabCaption.post(new Runnable() {
                @Override
                public void run() {
                    notifyCaptions();
                }
            });
        }
    }

    /***
     * 更新默认页面配置
     */
    private void onLoadDefaultConfig() {
        selectFilter = null;
        // Requires musicModels and pasterModels to be non-null and non-empty. The first entry of
        // each becomes the default, while the filter defaults to none.
        selectMusic = musicModels.get(0);
        selectPasterStyle = pasterModels.get(0);

        openOrigin = false;
    }


    /***
     * 按图片分组生成输入框，并让相同 keyId 的输入框内容保持同步
     */
    private List<EditText> onLoadCaptionsView(List<CaptionModel> captionModels, ViewGroup viewGroup) {
        // Collects the inputs in caption order so that notifyCaption reports texts in the same
        // order as captionModels.
        List<EditText> editTextList = new ArrayList<>(captionModels.size());
        // A LinkedHashMap keeps image groups in the order each image first appears. For example,
        // captions A(img1), B(img2), C(img1) produce group img1 with [A, C] followed by group img2
        // with [B].
        Map<String, List<EditText>> mapperImage = new LinkedHashMap<>();
        // This map is used only to link inputs that share a keyId, so its iteration order does not
        // matter.
        Map<String, List<EditText>> mapperKey = new HashMap<>();
        for (CaptionModel model : captionModels) {
            EditText editText = makeInputView(model.getCaption(), model.getMaxElement());
            editTextList.add(editText);
            String keyImage = model.getKeyImagePath();
            List<EditText> ls = mapperImage.get(keyImage);
            if (ls == null) {
                ls = new ArrayList<>();
                mapperImage.put(keyImage, ls);
            }
            ls.add(editText);
            String keyId = model.getKeyId();
            List<EditText> keyLs = mapperKey.get(keyId);
            if (keyLs == null) {
                keyLs = new ArrayList<>();
                mapperKey.put(keyId, keyLs);
            }
            keyLs.add(editText);
        }

        // 归类map
        Set<Map.Entry<String, List<EditText>>> entries = mapperImage.entrySet();
        // Each group view holds its image followed by the inputs that belong to it.
        for (Map.Entry<String, List<EditText>> entry : entries) {
            View inputGroupView = makeImageInputGroupView(entry.getKey(), entry.getValue());
            viewGroup.addView(inputGroupView);
        }

        Set<Map.Entry<String, List<EditText>>> keyEntries = mapperKey.entrySet();
        // All inputs with the same keyId share one watcher. Typing into any one of them copies the
        // text into the others, even when they sit under different images.
        for (Map.Entry<String, List<EditText>> entry : keyEntries) {
            List<EditText> editTexts = entry.getValue();
            TextWatcher watcher = makeInputRelevantWatcher(editTexts);

            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
        }
        return editTextList;
    }

    @NonNull
    private TextWatcher makeInputRelevantWatcher(final List<EditText> editTexts) {
        // Only afterTextChanged does anything. It mirrors the finished text into the sibling
        // inputs.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText edit : editTexts) {
                    Editable text = edit.getText();
                    // Skips the input that fired, since its own Editable is the one being passed
                    // in.
                    if (text == s)
                        continue;
                    String ts = text.toString();
                    // Calling setText on a sibling triggers this same watcher again. The equality
                    // check stops that second pass, so the mirroring does not loop.
                    if (!s.toString().equals(ts))
                        edit.setText(s);
                }
            }
        };

    }

    private EditText makeInputView(String defValue, int maxElement) {
        // The view is inflated without a parent so makeImageInputGroupView can add it later.
        // setFilters replaces any filters from the layout. Because the filter is set after
        // setText, a default caption longer than maxElement is kept whole, and the cap applies
        // only to later edits.
        EditText editText = (EditText) getLayoutInflater().inflate(R.layout.shoot_include_item_input_text, null);
        editText.setText(defValue);
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxElement)
        });
        return editText;
    }


    /**
     * Builds one group: the template image for imageKey above the given inputs in their list
     * order.
     */
    private View makeImageInputGroupView(String imageKey, List<EditText> editTexts) {
        View view = getLayoutInflater().inflate(R.layout.shoot_include_item_image_input_group, null);
        ImageView imgView = view.findViewById(R.id.iv_big_image);
        {
            // templateResPathMapper comes from setModel and must map every keyImagePath to a file.
            File templateFile = templateResPathMapper.mapperFile(imageKey);
            ImageLoadBuilder.load(imgView, templateFile.getAbsolutePath()).build();
        }
        LinearLayout group = view.findViewById(R.id.layout_input_group);
        for (EditText editText : editTexts) {
            group.addView(editText);
        }
        return view;
    }


    /**
     * Receives the request to hide the sheet from onBackClick.
     */
    public interface OnEditStateListener {
        void onHidden();
    }

    /**
     * Receives every change the sheet makes, including the full set of defaults sent again after a
     * restore.
     */
    public interface OnEditSelectChangeListener {
        /***
         * 音乐资源
         *
         * @param music
         */
        void onChangeMusic(MusicModel music);

        /**
         * Receives the new original-sound flag after a toggle, or false after a restore.
         */
        void onChangeOriginOpen(boolean open);

        /***
         * 文字资源
         *
         * @param captions
         */
        void onChangeCaption(List<String> captions);

        /***
         * 贴纸资源
         *
         * @param styles
         */
        void onChangePasterStyle(List<PasterImageModel> styles);

        /***
         * 滤镜
         *
         * @param filter
         */
        void onChangeFilter(String filter);
    }


    private boolean checkSelectMusic(MusicModel musicModel) {
        return CheckUtils.equals(selectMusic, musicModel);
    }

    private boolean checkSelectMusicOperate() {
        return openOrigin;
    }

    private void notifySelectMusicOperate() {
        hasChange = true;
        // Flips the flag and passes on the new value, so false becomes true on the first click.
        onEditSelectChangeListener.onChangeOriginOpen(openOrigin = !openOrigin);
    }

    private void notifySelectMusic(MusicModel musicModel) {
        hasChange = true;
        selectMusic = musicModel;
        onEditSelectChangeListener.onChangeMusic(musicModel);
    }

    private boolean checkSelectFilter(VideoFilterModel videoFilter) {
        return CheckUtils.equals(selectFilter, videoFilter);
    }

    /**
     * A null filter is passed on as a null path, which is how restore switches the filter off.
     */
    private void notifySelectFilter(VideoFilterModel videoFilter) {
        hasChange = true;
        selectFilter = videoFilter;
        onEditSelectChangeListener.onChangeFilter(videoFilter == null ? null : videoFilter.getFilterFilePath());
    }

    private boolean checkSelectStyle(PasterModel pasterModel) {
        return CheckUtils.equals(selectPasterStyle, pasterModel);
    }

    private void notifySelectStyle(PasterModel pasterModel) {
        hasChange = true;
        selectPasterStyle = pasterModel;
        // Passes on the images of the chosen paster, not the model itself.
        onEditSelectChangeListener.onChangePasterStyle(pasterModel.getImages());
    }

    /**
     * Sends all caption texts in inputViews order and hides the keyboard for each input. It is
     * called from collapsed() only when leaving the expanded state.
     */
    private void notifyCaption() {
        if (inputViews == null)
            return;
        hasChange = true;
        List<String> list = new ArrayList<>();
        for (EditText text : inputViews) {
            SoftKeyboardHelper.hideSoftKeyboard(mContext, text);
            list.add(text.getText().toString());
        }
        onEditSelectChangeListener.onChangeCaption(list);
    }

    /**
     * Resets the defaults and redraws the rows, then pushes each default to the listener.
     */
    private void notifyRestore() {
        onLoadDefaultConfig();
        adapter.notifyDataSetChanged();
        // Each notify call here sets hasChange, so after a restore hasChange stays true until the
        // next open().
        notifySelectFilter(selectFilter);
        notifySelectMusic(selectMusic);
        notifySelectStyle(selectPasterStyle);
        onEditSelectChangeListener.onChangeOriginOpen(openOrigin);
    }

    /**
     * Holds one tab's rows at a time. Each holder ID serves as both the view type and the key that
     * the init methods store their list under.
     */
    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {
        public RecyclerAdapter(Context context) {
            super(context);
        }

        /**
         * Clears whatever the previous tab loaded before storing the filter list.
         */
        public void initFilter(List<VideoFilterModel> videoFilters) {
            typeMaintainer.reset();
            typeMaintainer.replace(FilterNormalViewHolder.ID, videoFilters);
            notifyDataSetChanged();
        }

        public void initStyle(List<PasterModel> pasters) {
            typeMaintainer.reset();
            typeMaintainer.replace(StyleNormalViewHolder.ID, pasters);
            notifyDataSetChanged();
        }

        public void initMusic(List<MusicModel> musics) {
            typeMaintainer.reset();
            // The operate entry holding its label string is stored before the music list, under
            // its own view type.
            typeMaintainer.replace(MusicOperateViewHolder.ID, "原声");
            typeMaintainer.replace(MusicNormalViewHolder.ID, musics);
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            // Maps each holder ID to its layout. Any other view type falls back to the base
            // adapter.
            switch (viewType) {
                case FilterNormalViewHolder.ID:
                    return new FilterNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_filter, group));
                case StyleNormalViewHolder.ID:
                    return new StyleNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_style, group));
                case MusicNormalViewHolder.ID:
                    return new MusicNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music_simple, group));
                case MusicOperateViewHolder.ID:
                    return new MusicOperateViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music_operate, group));
            }
            return super.onCreateViewHolder(group, viewType);
        }

        private class FilterNormalViewHolder extends BaseViewHolder<VideoFilterModel> {
            /**
             * Used as this row's view type and as the key in initFilter.
             */
            private static final int ID = 2131689570;
            ImageView ivIcon;
            TextView tvIconName;

            public FilterNormalViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View view) {
                ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                tvIconName = (TextView) view.findViewById(R.id.tv_icon_name);
            }

            @Override
            protected void onBindView(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the filter that is already selected does nothing. Otherwise a
                        // full refresh moves the selected state to the row that was clicked.
                        if (!checkSelectFilter(data)) {
                            notifySelectFilter(data);
                            RecyclerAdapter.this.notifyDataSetChanged();
                        }
                    }
                });

            }


            @Override
            public void onBindData(VideoFilterModel data, int position, int totalCount) {
                // Selected state comes from comparing this row with selectFilter on every bind.
                itemView.setSelected(checkSelectFilter(data));
                ImageLoadBuilder.load(ivIcon, data.getFilterIconPath())
                        .setSrcType(4)
                        .build();
                tvIconName.setText(data.getFilterName());
            }
        }

        private class StyleNormalViewHolder extends BaseViewHolder<PasterModel> {
            private static final int ID = 2131689576;
            ImageView ivIcon;

            public StyleNormalViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View view) {
                ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            }

            @Override
            protected void onBindView(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with filters, only a change of style notifies the listener and
                        // redraws the rows.
                        if (!checkSelectStyle(data)) {
                            notifySelectStyle(data);
                            RecyclerAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onBindData(PasterModel data, int position, int totalCount) {
                itemView.setSelected(checkSelectStyle(data));
                ImageLoadBuilder.load(ivIcon, data.getFileName()).build();
            }


        }


        /**
         * A single toggle row for original sound that shows its label string. It uses the
         * activated state rather than selected, so it does not compete with the music rows'
         * selection.
         */
        private class MusicOperateViewHolder extends BaseViewHolder<String> {
            private static final int ID = 2131689574;
            ImageView ivIcon;
            TextView tvIconName;

            public MusicOperateViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View view) {
                ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                tvIconName = (TextView) view.findViewById(R.id.tv_icon_name);
            }

            @Override
            protected void onBindView(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no equality guard here: every click flips openOrigin and counts
                        // as a change.
                        notifySelectMusicOperate();
                        RecyclerAdapter.this.notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onBindData(String data, int position, int totalCount) {
                // Activated while openOrigin is true.
                itemView.setActivated(checkSelectMusicOperate());
                tvIconName.setText(data);
            }
        }

        private class MusicNormalViewHolder extends BaseViewHolder<MusicModel> {
            private static final int ID = 2131689572;
            ImageView ivIcon;
            TextView tvIconName;

            public MusicNormalViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View view) {
                ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                tvIconName = (TextView) view.findViewById(R.id.tv_icon_name);
            }

            @Override
            protected void onBindView(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-clicking the chosen track is ignored. Otherwise the new track is sent
                        // and every row is rebound.
                        if (!checkSelectMusic(data)) {
                            notifySelectMusic(data);
                            RecyclerAdapter.this.notifyDataSetChanged();
                        }
                    }
                });


            }

            @Override
            public void onBindData(MusicModel data, int position, int totalCount) {
                itemView.setSelected(checkSelectMusic(data));
                ImageLoadBuilder.load(ivIcon, data.getCoverPath())
                        .setSrcType(4)
                        .build();
                tvIconName.setText(data.getName());
            }
        }
    }

    /**
     * Must be set before any selection, caption flush or restore, because those call the listener
     * directly.
     */
    public void setOnEditSelectChangeListener(OnEditSelectChangeListener onEditSelectChangeListener) {
        this.onEditSelectChangeListener = onEditSelectChangeListener;
    }


    /**
     * Must be set before onBackClick can reach the not-hidden branches.
     */
    public void setOnEditStateListener(OnEditStateListener onEditStateListener) {
        this.onEditStateListener = onEditStateListener;
    }
}
