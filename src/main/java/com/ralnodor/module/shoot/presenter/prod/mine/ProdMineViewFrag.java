/*
 * Shows the user's video products in a two-column staggered grid with pull-to-refresh and
 * load-more on scroll. The fragment creates its presenter and forwards refresh, scroll-to-end and
 * resume to it; the presenter answers through the view methods, which replace or append adapter
 * data, update the footer, show an empty or error item, or show a toast. Each product item shows a
 * cover snapshot, a friendly creation time and a rounded duration. Tapping an item asks the
 * presenter to open its detail, and tapping the empty item asks it to start the action.
 */
package com.ralnodor.module.shoot.presenter.prod.mine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.base.commonality.utils.TimeUtils;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.base.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.decoration.GridDividerItemDecoration;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

public class ProdMineViewFrag extends BaseViewFragmentImp<ProdMineContract.Presenter>
        implements ProdMineContract.View {
    /**
     * Column count, used both for the layout manager and, through it, by the divider decoration.
     */
    private static final int GRID_COUNT = 2;
    private static final int HEAD_OFFSET_SIZE = 0;

    @BindView(R2.id.recycler_container)
    RecyclerView recyclerContainer;
    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Holds px once onCreateView has converted 10 dp, for example 30 px at 3x density.
     */
    private int RecyclerDecorationSize = 10;
    /**
     * A new adapter is built on each onCreateView, so a recreated view starts with no items until
     * the next load.
     */
    private RecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_swipe_recycler;
    }

    @Override
    @NonNull
    public ProdMineContract.Presenter getPresenter() {
        // Returns a new presenter on each call, built from this fragment and the shared env
        // manager.
        return new ProdMinePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Converted from the dp value each time, so a recreated view gets the same pixels.
        RecyclerDecorationSize = PixelUtils.dp2px(mContext, 10);

        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
        recyclerContainer.setLayoutManager(layoutManager);
        // Spacing comes from the px value converted above; the layout manager is passed so the
        // decoration can work out each item's column.
        RecyclerView.ItemDecoration itemDecoration = new GridDividerItemDecoration(RecyclerDecorationSize, layoutManager, HEAD_OFFSET_SIZE);
        recyclerContainer.addItemDecoration(itemDecoration);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the first page; when the user has no token it shows the
                // empty item instead.
                presenter.toInitData();
            }
        });

        RecyclerViewUtils.addScrollRequestListener(recyclerContainer,
                new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
                    @Override
                    public void onRequest() {
                        // Fires as the list nears its end; the presenter requests the next page
                        // without resetting.
                        presenter.toAppendData();
                    }
                });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time the fragment comes back
        // into view.
        presenter.toInitData();
    }

    @Override
    public void backToTop() {
        recyclerContainer.smoothScrollToPosition(0);
    }

    @Override
    public void onInitData(List<VideoProdModel> data) {
        // Replaces all items with the given page.
        adapter.initData(data);
    }

    @Override
    public void onAppendData(List<VideoProdModel> data) {
        adapter.appendData(data);
    }

    @Override
    public void onDataEnd(boolean hasNextPage) {
        // The footer shows whether more pages remain.
        adapter.notifyFooter(hasNextPage);
    }

    @Override
    public void onErrorInit(boolean isEmpty, String msg) {
        // isEmpty selects the empty-action item, which the presenter also uses when there is no
        // token; otherwise an exception item shows msg.
        if (isEmpty) {
            adapter.initEmpty();
        } else {
            adapter.initException(msg);
        }
    }

    @Override
    public void onErrorAppend(String msg) {
        showToast(msg);
    }

    @Override
    public void onLoading(boolean loading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
    }

    /**
     * Keeps product rows and a single empty-action row in typeMaintainer, keyed by each holder's
     * ID; any other view type is left to the base adapter.
     */
    private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        public void initData(List<VideoProdModel> data) {
            // Reset first so no empty or exception row stays mixed in with the new products.
            typeMaintainer.reset();
            typeMaintainer.replace(NormalViewHolder.ID, data);
        }

        public void appendData(List<VideoProdModel> data) {
            typeMaintainer.append(NormalViewHolder.ID, data);
        }

        public void initEmpty() {
            // The empty string only gives the empty type one row; the empty holder's onBindData
            // never reads it.
            typeMaintainer.replace(EmptyActionViewHolder.ID, "");
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            // Types other than these two leave viewHolder null and are built by the base adapter
            // below.
            switch (viewType) {
                case EmptyActionViewHolder.ID:
                    viewHolder = new EmptyActionViewHolder(inflate(R.layout.shoot_recycler_home_prod_empty, parent));
                    break;
                case NormalViewHolder.ID:
                    viewHolder = new NormalViewHolder(inflate(R.layout.shoot_recycler_item_template, parent));
                    break;
            }
            if (viewHolder == null) {
                viewHolder = super.onCreateViewHolder(parent, viewType);
            }
            return viewHolder;
        }

        private class NormalViewHolder extends BaseViewHolder<VideoProdModel> {
            /**
             * Serves as both the type key in typeMaintainer and the viewType matched in
             * onCreateViewHolder, so it must differ from the empty holder's ID.
             */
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
            protected void onFindView(View itemView) {
                ivItemTemplateCover = (ImageView) itemView.findViewById(R.id.iv_item_template_cover);
                ivItemTemplateGif = (ImageView) itemView.findViewById(R.id.iv_item_template_gif);
                tvItemTemplateName = (TextView) itemView.findViewById(R.id.tv_item_template_name);
                tvItemTemplateTag = (TextView) itemView.findViewById(R.id.tv_item_template_tag);
                tvItemTemplateTagOver = (TextView) itemView.findViewById(R.id.tv_item_template_tag_over);
            }

            @Override
            protected void onBindView(View rootView) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // typePosition is read when the click happens, so it refers to the item
                        // this holder is showing at that moment.
                        presenter.toProdDetail(typePosition);
                    }
                });
            }

            @Override
            public void onBindData(VideoProdModel data, int position, int type) {
                onShowCover();

                // A missing create time gives an empty label instead of a formatted one.
                tvItemTemplateName.setText(data.getCreateTime() == null ? "" : TimeUtils.mapperFriendlyTimeSecond(data.getCreateTime()));

                String duration = "";
                if (data.getDuration() != null) {
                    // Rounded to whole seconds with the 秒 suffix; for example 12.6 becomes 13秒.
                    // With no duration the tag stays empty.
                    duration = Math.round(data.getDuration().doubleValue()) + "秒";
                }
                tvItemTemplateTagOver.setText(duration);
            }

            public void onShowCover() {
                // The gif view is always hidden, so only the static cover is shown.
                ivItemTemplateGif.setVisibility(View.GONE);

                // Reads the holder's data field rather than the onBindData parameter.
                Uri url = VideoProdModel.getVideoValidSnapshot(data);
                ImageLoadBuilder.load(ivItemTemplateCover, url).build();
            }
        }

        private class EmptyActionViewHolder extends BaseViewHolder<String> {
            private static final int ID = 2131689569;

            ImageView ivEmptyImage;
            TextView tvEmptyHint;
            TextView tvEmptyAction;
            ViewGroup layoutEmptyGroup;

            public EmptyActionViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View itemView) {
                ivEmptyImage = (ImageView) itemView.findViewById(R.id.iv_empty_image);
                tvEmptyHint = (TextView) itemView.findViewById(R.id.tv_empty_hint);
                tvEmptyAction = (TextView) itemView.findViewById(R.id.tv_empty_action);
                layoutEmptyGroup = (ViewGroup) itemView.findViewById(R.id.layout_empty_group);
            }

            @Override
            protected void onBindView(View rootView) {
                super.onBindView(rootView);

                // Full span makes the empty item stretch across both grid columns instead of
                // sitting in one.
                RecyclerViewHolderUtils.setFullSpan(rootView);

                // A tap anywhere in the group asks the presenter to post a
                // ResultChooseTemplateEvent.
                layoutEmptyGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.toAction();
                    }
                });
            }

            @Override
            public void onBindData(String data, int position, int type) {

                // The image and both texts are fixed resources, and the bound string is ignored.
                ivEmptyImage.setImageResource(R.drawable.mywork_img_none);
                tvEmptyHint.setText(R.string.shoot_home_prod_empty_hint);
                tvEmptyAction.setText(R.string.shoot_home_prod_empty_action);
            }
        }
    }
}
