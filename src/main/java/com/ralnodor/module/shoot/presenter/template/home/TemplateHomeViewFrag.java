/*
 * Shows templates in a two-column staggered grid, with pull-to-refresh reloading the data and
 * scrolling near the end requesting more from the presenter, which answers through the View
 * callbacks that fill RecyclerAdapter. Once scrolling stops, and after a delay on resume or when
 * the data ends, gifShowRunnable reads the first completely visible position in each column and
 * hands it to the adapter. Only items at those positions load their GIF over the cover, and all
 * others show just the cover. A click builds a shared-element transition on the cover and passes
 * the whole template list and the item's position to the presenter.
 */
package com.ralnodor.module.shoot.presenter.template.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ActivitySource;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.base.commonality.view.decoration.GridDividerItemDecoration;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.image.OnDrawableLoadListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.Arrays;
import java.util.List;

public class TemplateHomeViewFrag extends BaseViewFragmentImp<TemplateHomeContract.Presenter> implements TemplateHomeContract.View {

    /**
     * Number of columns; the position array in showRecyclerViewVisibleGif has one slot per column,
     * so its length must match this.
     */
    private static final int GRID_COUNT = 2;
    private static final int HEAD_OFFSET_SIZE = 0;
    /**
     * Delay in milliseconds before the GIF check runs after resume or end of data, so the list has
     * time to lay out.
     */
    private static final long SHOW_GAP_TIME = 500;

    private RecyclerAdapter adapter;

    /**
     * Holds a dp value until onCreateView, where it is overwritten with the pixels of 10 dp;
     * calling onCreateView again gives the same pixels.
     */
    private int RecyclerDecorationSize = 10;

    /**
     * Kept as one instance so the posted and delayed calls all run the same check from
     * showRecyclerViewVisibleGif.
     */
    private Runnable gifShowRunnable = new Runnable() {
        @Override
        public void run() {
            showRecyclerViewVisibleGif();
        }
    };

    @BindView(R2.id.recycler_container) RecyclerView recyclerContainer;
    @BindView(R2.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_swipe_recycler;
    }

    @NonNull
    @Override
    public TemplateHomeContract.Presenter getPresenter() {
        return new TemplateHomePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        RecyclerDecorationSize = PixelUtils.dp2px(mContext, 10);
        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
        recyclerContainer.setLayoutManager(manager);

        recyclerContainer.addItemDecoration(new GridDividerItemDecoration(RecyclerDecorationSize, manager, HEAD_OFFSET_SIZE));

        // Pull-to-refresh reloads from the start, which replaces the adapter's data through
        // onInitData.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.toInitData();
            }
        });

        // Fires when scrolling asks for more data; the result comes back through onAppendData or
        // onErrorAppend.
        RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
            @Override
            public void onRequest() {
                presenter.toAppendData();
            }
        });

        recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // GIFs are picked only when the list comes to rest, so a fling does not start
                // loads for items that are passing by.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post(gifShowRunnable);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only the first, and the GIF check is queued after
        // it.
        presenter.toInitData();
        recyclerContainer.postDelayed(gifShowRunnable, SHOW_GAP_TIME);
    }

    @Override
    public void backToTop() {
        recyclerContainer.smoothScrollToPosition(0);
    }

    @Override
    public void onInitData(List<TemplateItemBean> list) {
        adapter.initData(list);
    }

    @Override
    public void onAppendData(List<TemplateItemBean> list) {
        adapter.appendData(list);
    }

    @Override
    public void onDataEnd(boolean isEnd) {
        adapter.notifyFooter(isEnd);
        // Re-checks the visible items once loading has settled, since new data can change which
        // positions are fully visible.
        recyclerContainer.postDelayed(gifShowRunnable, SHOW_GAP_TIME);
    }

    @Override
    public void onErrorInit(boolean networkError, String msg) {
        adapter.initException(msg);
    }

    @Override
    public void onErrorAppend(String msg) {
        showToast(msg);
    }

    @Override
    public void onLoading(boolean isLoading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, isLoading);
    }


    /*
    * 调用RecyclerItem进行动画判断,Item会接受到ReleyView提供的是否播放GIF标识
    * */
    private void showRecyclerViewVisibleGif() {
        // Posted or delayed runs can arrive while the user is scrolling again or before the view
        // is bound; both cases skip the update.
        if (recyclerContainer == null || recyclerContainer.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerContainer.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // For each column, the layout manager writes the position of its first completely
            // visible item into this array, for example [0, 1] at the top of the list.
            int[] positionCount = new int[2];
            staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positionCount);

            LLogger.d(Arrays.toString(positionCount));

            // The adapter rebinds only when these positions differ from the last ones.
            adapter.showItemGif(positionCount);
        }
    }

    private void toTemplateDetail(List<TemplateItemBean> templateList, int position, ImageView coverView) {
        FragmentActivity activity = getActivity();
        // The name "cover" ties the tapped cover to the matching shared view in the next screen,
        // and the options ride in the route request's bundle.
        ActivityOptionsCompat sharedOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, coverView, "cover");
        RouteRequest routeRequest = new RouteRequest.Builder(new ActivitySource(activity))
                .putBundle(sharedOptions.toBundle())
                .build();
        presenter.toTemplateDetail(templateList, position, routeRequest);
    }

    private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        private static final int POSITION_GIF_0 = 0;
        private static final int POSITION_GIF_1 = 1;
        /**
         * Null until the first check, so every item shows its cover; otherwise holds the two
         * positions whose items may play a GIF.
         */
        @Size(2L)
        private int[] positionGif = null;

        public RecyclerAdapter(Context context) {
            super(context);
        }

        /**
         * Clears all types before replacing the template rows, so a refresh does not keep old
         * rows.
         */
        public void initData(List<TemplateItemBean> list) {
            typeMaintainer.reset();
            typeMaintainer.replace(NormalViewHolder.ID, list);
        }

        public void appendData(List<TemplateItemBean> list) {
            typeMaintainer.append(NormalViewHolder.ID, list);
        }

        /*
        * 是否显示显示动画
        * */
        public void showItemGif(@Size(2L) int[] position) {
            // The array is kept by reference, so onShowSharedCover can later change its entries in
            // place.
            if (positionGif == null) {
                positionGif = position;
                notifyDataSetChanged();

            }else {
                // Rebinding everything is skipped when both columns report the same positions as
                // before, e.g. [0, 1] followed by [0, 1].
                if (positionGif[POSITION_GIF_0] != position[POSITION_GIF_0] || positionGif[POSITION_GIF_1] != position[POSITION_GIF_1]) {
                    positionGif = position;
                    notifyDataSetChanged();
                }
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holderAssign = null;
            switch (viewType) {
                case NormalViewHolder.ID:
                    holderAssign = new NormalViewHolder(inflate(R.layout.shoot_recycler_item_template, parent));
                    break;
                default:
                    holderAssign = super.onCreateViewHolder(parent, viewType);
                    break;
            }
            return holderAssign;
        }

        private class NormalViewHolder extends BaseViewHolder<TemplateItemBean> {

            private static final int ID = 2131689580;

            ImageView ivItemTemplateCover;
            ImageView ivItemTemplateGif;
            TextView tvItemTemplateName;
            TextView tvItemTemplateTag;
            TextView tvItemTemplateTagOver;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View rootView) {
                ivItemTemplateCover = (ImageView) rootView.findViewById(R.id.iv_item_template_cover);
                ivItemTemplateGif = (ImageView) rootView.findViewById(R.id.iv_item_template_gif);
                tvItemTemplateName = (TextView) rootView.findViewById(R.id.tv_item_template_name);
                tvItemTemplateTag = (TextView) rootView.findViewById(R.id.tv_item_template_tag);
                tvItemTemplateTagOver = (TextView) rootView.findViewById(R.id.tv_item_template_tag_over);

                TextViewUtils.setTextDrawable(tvItemTemplateTag, 0, 0, R.drawable.firstpage_middle_icon_forward_yellow, 0, R.dimen.context_padding_small_x4dp);
            }

            @Override
            protected void onBindView(View rootView) {
                // A tap passes the whole template list and this row's position within it, not just
                // the single item, so the next screen can move through the list.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*
                        * 获取该Item所在列表的数据, 跳转的详情页自己定制
                        * 该Item不获取单个的数据
                        * */
                        List<TemplateItemBean> templateList = typeMaintainer.getTypeListData(ID);
                        // onShowSharedCover also hides the GIF, so the transition starts from the
                        // cover image.
                        toTemplateDetail(templateList, typePosition, onShowSharedCover());
                    }
                });

                tvItemTemplateTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<TemplateItemBean> templateList = typeMaintainer.getTypeListData(ID);
                        // A tap on the tag opens the product list for the same template list and
                        // position.
                        presenter.toTemplateProdList(templateList, typePosition);
                    }
                });
            }

            @Override
            public void onBindData(TemplateItemBean data, int position, int viewType) {
                // Picks the GIF or the cover from positionGif before the texts are set.
                onShowImage();

                tvItemTemplateName.setText(data.getTemplateName());
                // A shoot count of 12 shows as "12 人拍过", and a duration of 15 shows as "15秒" on
                // the next line.
                tvItemTemplateTag.setText(String.format("%d %s" , data.getShootCount() , "人拍过"));
                tvItemTemplateTagOver.setText(data.getDuration() + "秒");

            }

            public void onShowImage() {
                if (positionGif == null) {
                    onShowCover();
                }else{
                    // Only the items at the two chosen positions play a GIF, at most one per
                    // column.
                    if (holderPosition == positionGif[POSITION_GIF_0] || holderPosition == positionGif[POSITION_GIF_1]) {
                        onShowGif();
                    }else {
                        onShowCover();
                    }
                }
            }

            /**
             * The cover loads first, so it stays visible beneath the GIF view until the GIF
             * arrives.
             */
            public void onShowGif() {
                ImageLoadBuilder.load(ivItemTemplateCover, data.getTemplateCoverName()).build();

                String gifName = data.getGifCoverName();
                if (!CheckUtils.isEmpty(gifName)) {
                    ivItemTemplateGif.setVisibility(View.VISIBLE);
                    // Starts fully transparent so the GIF can fade in over 300 ms once its
                    // drawable has loaded.
                    ivItemTemplateGif.setAlpha(0.0f);
                    ImageLoadBuilder.load(ivItemTemplateGif, gifName)
                            .setOnDrawableLoadListener(new OnDrawableLoadListener() {
                                @Override
                                public void onLoad(ImageView view, Drawable drawable) {
                                    view.setImageDrawable(drawable);
                                    view.animate().alpha(1.0f).setDuration(300).withLayer();
                                }
                            })
                            .build();
                }
            }

            public void onShowCover() {

                // Hides the GIF view because holders are reused; a holder that showed a GIF before
                // would otherwise still show it.
                ivItemTemplateGif.setVisibility(View.GONE);
                ImageLoadBuilder.load(ivItemTemplateCover, data.getTemplateCoverName()).build();
            }

            /**
             * Returns the cover as the shared element for the detail transition.
             */
            public ImageView onShowSharedCover() {
                ivItemTemplateGif.setVisibility(View.GONE);

                /*
                 * 详情页退出的时候过渡动画需要参考的View(即当前View) 与进入详情页过渡的动画结束View需要一致
                 * */
                if (positionGif != null) {
                    // Setting the entry to -1 stops a rebind from showing the GIF for this item
                    // again, and the next check sees changed positions and rebinds the list.
                    if (holderPosition == positionGif [POSITION_GIF_0]) {
                        positionGif [POSITION_GIF_0] = -1;
                    }else if (holderPosition == positionGif [POSITION_GIF_1]) {
                        positionGif [POSITION_GIF_1] = -1;
                    }
                }

                return ivItemTemplateCover;
            }


        }

    }
}
