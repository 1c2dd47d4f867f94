/*
 * Shows one picked image or video in a square preview and lays a second, scrollable copy of it
 * over that preview so the user can pan to choose a crop region. newInstance stores the arguments.
 * onCreate reads the orientation, which picks the layout, and onActivityCreated reads the item and
 * config. Once the preview view is laid out, initContentView picks the vertical or horizontal
 * scroll container, adds a cover image sized to the media ratio, scrolls it to the configured or
 * centered offset and loads the media. The cover's margins and size go to the ready listener, and
 * scroll offsets go to the scroll listener only while the user-visible hint is true.
 * setUserVisibleHint re-sends both when the fragment turns visible.
 */
package com.ralnodor.module.shoot.presenter.importer.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.base.commonality.view.widget.FixHorizontalScrollView;
import com.ralnodor.base.commonality.view.widget.FixScrollView;
import com.ralnodor.base.commonality.view.widget.ScrollWidget;
import com.ralnodor.base.commonality.view.widget.SquareImageView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.component.media.ImageMediaUtils;
import com.ralnodor.component.media.VideoMediaUtils;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.frag.BaseFragment;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

public class EditOverRegionFrag extends BaseFragment implements ScrollWidget.OnScrollChangedListener {

    private static final String KEY_ITEM = "key:item";
    private static final String KEY_REGION_LANDSCAPE = "key:region_landscape";
    private static final String KEY_CONFIG = "key:config";

    @BindView(R2.id.layout_scroll_content_vertical)
    LinearLayout layoutScrollContentVertical;

    @BindView(R2.id.scroll_view_vertical)
    FixScrollView scrollViewVertical;

    @BindView(R2.id.layout_scroll_content_horizontal)
    LinearLayout layoutScrollContentHorizontal;

    @BindView(R2.id.scroll_view_horizontal)
    FixHorizontalScrollView scrollViewHorizontal;

    @BindView(R2.id.iv_item_over)
    SquareImageView ivItemOver;

    /**
     * Read from the arguments in onCreate; it selects the layout, how getMediaRatio divides the
     * dimensions, which scroll container pickScroll uses and the crop ratio in resetRegionScroll.
     */
    private boolean isLandscape = false;//设置比例

    private BaseMediaInfoModel mediaInfoModel;//meta数据,交给父组件统一管理

    /**
     * The container chosen by pickScroll; it stays null until initContentView runs, which
     * setUserVisibleHint checks before reporting.
     */
    private ViewGroup scrollView;

    /**
     * Created in makeItemCover and added inside the chosen scroll container; its width and height
     * are what both listeners receive.
     */
    private SquareImageView ivItemCover;//最终展示的ImageView

    private OnVisibleRegionReadyListener onVisibleRegionReadyListener;

    private OnVisibleRegionScrollListener onVisibleRegionScrollListener;

    /**
     * Packs the item, clip config and orientation into the arguments so they are available again
     * if the system recreates the fragment.
     */
    public static EditOverRegionFrag newInstance(Item item, VideoClipConfigModel config, boolean isLandscape) {
        EditOverRegionFrag frag = new EditOverRegionFrag();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ITEM, item);
        bundle.putParcelable(KEY_CONFIG, config);
        bundle.putBoolean(KEY_REGION_LANDSCAPE, isLandscape);
        frag.setArguments(bundle);
        return frag;
    }

    public EditOverRegionFrag() {

    }

    public void setOnVisibleRegionReadyListener(OnVisibleRegionReadyListener onVisibleRegionReadyListener) {
        this.onVisibleRegionReadyListener = onVisibleRegionReadyListener;
    }

    public void setOnVisibleRegionScrollListener(OnVisibleRegionScrollListener onVisibleRegionScrollListener) {
        this.onVisibleRegionScrollListener = onVisibleRegionScrollListener;
    }

    @Override
    protected int getLayoutId() {
        // The layout depends on isLandscape, so onCreate must have read the arguments before the
        // view is inflated.
        return isLandscape ? R.layout.shoot_include_edit_landscape_region : R.layout.shoot_include_edit_port_region;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLandscape = bundle.getBoolean(KEY_REGION_LANDSCAPE, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Item item = bundle.getParcelable(KEY_ITEM);
            VideoClipConfigModel config = bundle.getParcelable(KEY_CONFIG);

            // The KEY_ITEM argument is required, since item is dereferenced here without a check.
            String sourcePath = PathUtils.getPath(mContext, item.getContentUri());

            // An item that is neither video nor image leaves mediaInfoModel null, and no overlay
            // is set up for it.
            if (item.isVideo()) {
                mediaInfoModel = VideoMediaUtils.getVideoInfo(sourcePath);
            } else if (item.isImage()) {
                mediaInfoModel = ImageMediaUtils.getImageInfo(sourcePath);
            }

            if (mediaInfoModel != null) {
                //等待图片加载viewpager完成获取imageview 然后监听imageview布局完成 添加浮层图片
                ViewHelper.addLaidOutListener(ivItemOver, new ViewHelper.OnViewLaidOutListener() {
                    @Override
                    public void onLaidOut(View view, int width, int height) {
                        // Runs when ivItemOver reports its laid-out size; the margins center the
                        // cover on the preview within the preview's parent, e.g. a parent 1080
                        // wide and a preview 1000 wide give 40 on each side.
                        ViewParent viewParent = view.getParent();
                        if (viewParent instanceof View) {
                            View parentView = (View) viewParent;
                            int parentWidth = parentView.getWidth();
                            int parentHeight = parentView.getHeight();
                            int widthMargin = (parentWidth - width) / 2;
                            int heightMargin = (parentHeight - height) / 2;

                            initContentView(ivItemOver, isLandscape, mediaInfoModel, config, widthMargin, heightMargin);
                        }

                    }
                });
            }
        }

    }

    /**
     * The order matters: the ratios decide the scroll container, the container hosts the new
     * cover, and the cover must exist before postReady, resetRegionScroll and the image load use
     * it.
     */
    private void initContentView(SquareImageView ivItemContent, boolean isLandscape, BaseMediaInfoModel mediaInfoModel, VideoClipConfigModel config, int widthMargin, int heightMargin) {
        String sourcePath = mediaInfoModel.getPath();

        float squareRatio = ivItemContent.getRatio();//布局 ratio
        float sourceRatio = getMediaRatio(isLandscape, mediaInfoModel);//物理显示 ratio
        scrollView = pickScroll(isLandscape, squareRatio, sourceRatio);
        ivItemCover = makeItemCover(squareRatio, sourceRatio, scrollView, widthMargin, heightMargin);//最终显示的Item容器

        boolean overScroll = (squareRatio != ivItemCover.getRatio());//超出缩放
        ivItemContent.setActivated(overScroll);

        // If the fragment is not visible yet, the ready report is left to setUserVisibleHint.
        if (getUserVisibleHint()) {
            postReady(mediaInfoModel);
        }

        resetRegionScroll(isLandscape, ivItemCover, scrollView, config);

        // The image is loaded only after the cover is attached and its initial scroll is queued.
        ImageLoadBuilder.load(ivItemCover, sourcePath).setSrcType(2).build();
    }

    /**
     * 辅助控件 制造 显示图片
     *
     * @param squareRatio 当前控件显示比例
     * @param sourceRatio 源图片比例
     * @param scrollView  滚动容器
     * @return 显示图片控件
     */
    private SquareImageView makeItemCover(float squareRatio, float sourceRatio, ViewGroup scrollView, int widthMargin, int heightMargin) {
        // The fix side passed to setRatio is 0 for the vertical container and 1 for the horizontal
        // one; resetRegionScroll reads it back through getFixSide to decide which crop side
        // follows the cover's size.
        boolean useVertical = (scrollView == this.scrollViewVertical);

        ViewGroup layoutContent = (ViewGroup) scrollView.getChildAt(0);

        SquareImageView ivItemCover = new SquareImageView(mContext);
        // A source ratio at least as large as the preview's is kept; a smaller one is inverted,
        // e.g. squareRatio 1 and sourceRatio 0.5 give 2.
        float neoRatio = (sourceRatio >= squareRatio) ? sourceRatio : (1.0f / sourceRatio);
        ivItemCover.setRatio(neoRatio, useVertical ? 0 : 1);

        //四周留白
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the same margins as the preview's offset within its parent, so the cover lines up
        // with the preview inside the scroll content.
        layoutParams.topMargin = heightMargin;
        layoutParams.bottomMargin = heightMargin;
        layoutParams.leftMargin = widthMargin;
        layoutParams.rightMargin = widthMargin;

        layoutContent.addView(ivItemCover, layoutParams);

        return ivItemCover;
    }

    private float getMediaRatio(boolean isLandscape, BaseMediaInfoModel mediaInfoModel) {
        float ratio;
        int mediaWidth;
        int mediaHeight;

        // Width and height are swapped for a 90 or 270 degree rotation so the ratio describes the
        // media as displayed.
        int rotation = mediaInfoModel.getRotation();
        if (rotation == 90 || rotation == 270) {
            mediaWidth = mediaInfoModel.getHeight();
            mediaHeight = mediaInfoModel.getWidth();
        } else {
            mediaWidth = mediaInfoModel.getWidth();
            mediaHeight = mediaInfoModel.getHeight();
        }
        //输出区域是 输出视频比例
        if (isLandscape) {
            ratio = (float) mediaHeight * 1.0f / (float) mediaWidth;
        } else {
            ratio = (float) mediaWidth * 1.0f / (float) mediaHeight;
        }
        return ratio;
    }

    /**
     * 滚动调度 选择 横屏滚动 竖屏滚动
     *
     * @param isLandscape 输出为横屏输出
     * @param squareRatio 容器比例
     * @param sourceRatio 图片比例
     * @return 选择方向
     */
    private ViewGroup pickScroll(boolean isLandscape, float squareRatio, float sourceRatio) {
        ViewGroup scrollView;//处理Over滚动 缩放 包裹

        // With sourceRatio at least squareRatio, landscape output scrolls vertically and portrait
        // horizontally; otherwise the choice is reversed.
        if (sourceRatio >= squareRatio) {
            scrollView = isLandscape ? scrollViewVertical : scrollViewHorizontal;
        } else {
            scrollView = isLandscape ? scrollViewHorizontal : scrollViewVertical;
        }

        // The other container stays GONE from onCreateView, so only the chosen one is shown.
        scrollView.setVisibility(View.VISIBLE);

        return scrollView;
    }

    /**
     * 将显示区域调度到配置位置,未配置时调度到中心位置
     *
     * @param ivItemCover 显示iv
     * @param scrollView  显示scroll 中介容器
     */
    private void resetRegionScroll(boolean isLandscape, final SquareImageView ivItemCover, final ViewGroup scrollView, final VideoClipConfigModel config) {
        // Posted to the cover's queue so its size and fix side are read after the view just added
        // has had a chance to be measured.
        ivItemCover.post(new Runnable() {

            @Override
            public void run() {
                int showSide = ivItemCover.getFixSide();
                int showWidth = ivItemCover.getWidth();
                int showHeight = ivItemCover.getHeight();
                int cropWidth;
                int cropHeight;
                // The crop ratio comes from the output orientation, not from the view: portrait
                // crops are 16/9 as high as they are wide, landscape crops 9/16.
                float ratio = isLandscape ? (9.0f / 16.0f) : (16.0f / 9.0f);//比例与显示无关
                // Fix side 0 takes the full cover width and derives the height, e.g. portrait with
                // showWidth 1080 gives cropHeight 1920; any other side takes the full height.
                if (showSide == 0) {
                    cropWidth = showWidth;
                    cropHeight = (int) (cropWidth * ratio);
                } else {
                    cropHeight = showHeight;
                    cropWidth = (int) (cropHeight / ratio);
                }

                int centerScrollY;

                // A configured offset is a fraction of the cover size; without one the crop is
                // centered, e.g. showHeight 2400 and cropHeight 1920 give 240.
                if (config.getOffsetY() != null) {
                    centerScrollY = (int) (showHeight * config.getOffsetY());
                } else {
                    centerScrollY = (int) ((float) (showHeight - cropHeight) / 2.0f);
                }

                int centerScrollX;
                if (config.getOffsetX() != null) {
                    centerScrollX = (int) (showWidth * config.getOffsetX());
                } else {
                    centerScrollX = (int) ((float) (showWidth - cropWidth) / 2.0f);
                }

                final int cropScrollX = centerScrollX;
                final int cropScrollY = centerScrollY;

                // Scrolling to the origin would not change the position, so no scroll callback
                // would follow; the listener is told directly instead.
                if (cropScrollX == 0 && cropScrollY == 0) {
                    EditOverRegionFrag.this.dispatchScroll(0, 0);
                } else {
                    // The scrollTo is posted again so it runs on a later pass, after the container
                    // has handled the new content.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(cropScrollX, cropScrollY);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ivItemCover and scrollView are set only in initContentView; before that, a visibility
        // change reports nothing, and initContentView sends the ready report itself if already
        // visible.
        if (ivItemCover != null && mediaInfoModel != null && scrollView != null) {
            if (isVisibleToUser) {

                postReady(mediaInfoModel);

                // Re-sends the current offsets so the listener gets this fragment's position as
                // soon as it becomes visible.
                dispatchScroll(scrollView.getScrollX(), scrollView.getScrollY());
            }
        }
    }

    /**
     * Hides the cover while focused, using INVISIBLE so it keeps its place in the scroll layout;
     * ivItemCover must already be set by initContentView.
     */
    public void onFocusItem(boolean isFocus) {
        ivItemCover.setVisibility(isFocus ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Posted so the cover's layout params and size are read after layout; the listener's last two
     * parameters receive the cover's width and height.
     */
    private void postReady(final BaseMediaInfoModel mediaInfoModel) {
        ivItemCover.post(new Runnable() {
            @Override
            public void run() {
                if (onVisibleRegionReadyListener != null) {
                    // The cast holds because makeItemCover adds the cover with LinearLayout
                    // params, which carry margins.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivItemCover.getLayoutParams();
                    int marginLeft = layoutParams.leftMargin;
                    int marginTop = layoutParams.topMargin;
                    int width = ivItemCover.getWidth();
                    int height = ivItemCover.getHeight();
                    onVisibleRegionReadyListener.onVisibleRegionReady(mediaInfoModel, marginLeft, marginTop, width, height);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both containers start GONE until pickScroll shows one, and both forward their scroll
        // changes to this fragment.
        scrollViewHorizontal.setVisibility(View.GONE);
        scrollViewVertical.setVisibility(View.GONE);

        scrollViewHorizontal.setOnScrollChangeListener(this);
        scrollViewVertical.setOnScrollChangeListener(this);
        return view;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LLogger.d(this, getUserVisibleHint(), scrollX, scrollY, ivItemCover.getWidth(), ivItemCover.getHeight());
        dispatchScroll(scrollX, scrollY);
    }

    private void dispatchScroll(int scrollX, int scrollY) {
        // Scroll reports are dropped while the fragment is not user-visible or no listener is set;
        // the cover's size is sent along with the offsets.
        if (getUserVisibleHint() && onVisibleRegionScrollListener != null) {
            onVisibleRegionScrollListener.onScrollChange(ivItemCover.getWidth(), ivItemCover.getHeight(), scrollX, scrollY);
        }
    }

    /**
     * Receives the cover's width and height together with its container's scroll offset.
     */
    public interface OnVisibleRegionScrollListener {
        void onScrollChange(int destWidth, int destHeight, int scrollX, int scrollY);
    }

    public interface OnVisibleRegionReadyListener {
        void onVisibleRegionReady(BaseMediaInfoModel mediaInfoModel, int left, int top, int rightOfLeft, int bottomOfTop);

    }

}
