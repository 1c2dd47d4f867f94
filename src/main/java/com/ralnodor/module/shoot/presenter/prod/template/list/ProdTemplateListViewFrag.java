/*
 * Shows one template's video productions in a two-column staggered grid, with pull-to-refresh and
 * load-more on scroll. The template id travels in the fragment arguments from create to
 * getPresenter. Gestures call the presenter: a refresh resets the list and scrolling to the end
 * appends to it. The presenter answers through the list view callbacks, which feed the adapter or
 * show errors. Data reloads each time the fragment resumes or becomes visible, and tapping an item
 * asks the presenter to open its detail.
 */
package com.ralnodor.module.shoot.presenter.prod.template.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class ProdTemplateListViewFrag extends BaseViewFragmentImp<ProdTemplateListContract
        .Presenter> implements
        ProdTemplateListContract
                .View {

    /**
     * Spacing handed to the grid divider decoration.
     */
    private int RecyclerDecorationSize = 10;
    private static final String KEY_ID = "key:id";

    private RecyclerAdapter adapter;
    private static final int GRID_COUNT = 2;
    private static final int HEAD_OFFSET_SIZE = 0;
    @BindView(R2.id.recycler_container)
    RecyclerView recyclerContainer;
    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_swipe_recycler;
    }

    /**
     * The fragment framework keeps arguments across recreation, so the id is still there when
     * getPresenter runs.
     */
    public static ProdTemplateListViewFrag create(int id) {
        ProdTemplateListViewFrag fragment = new ProdTemplateListViewFrag();

        Bundle bundle = new Bundle();

        bundle.putInt(KEY_ID, id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    public ProdTemplateListContract.Presenter getPresenter() {
        // Reads the id stored by create, so fragments of this type must be made through create.
        int id = getArguments().getInt(KEY_ID);
        return new ProdTemplateListPresenter(this, EnvManager.getEnvManager(), id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base inflates the layout, and the bound views are used right after, so this call
        // comes first.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        adapter = new RecyclerAdapter(mContext);

        recyclerContainer.setAdapter(adapter);


        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager
                (GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);

        recyclerContainer.setLayoutManager(gridLayoutManager);

        recyclerContainer.addItemDecoration(new GridDividerItemDecoration
                (RecyclerDecorationSize, gridLayoutManager, HEAD_OFFSET_SIZE));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the list through toInitData, which resets the paging
                // control.
                presenter.toInitData();
            }
        });

        RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new
                RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
                    @Override
                    public void onRequest() {
                        // Fired by the scroll helper when more items are wanted, and the presenter
                        // then requests the next page.
                        presenter.toAppendData();
                    }
                });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint lead here, so the list reloads whenever the page
        // resumes while visible or becomes visible.
        onResumeAndUserVisibleInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onResumeAndUserVisibleInit();
    }

    private void onResumeAndUserVisibleInit() {
        // presenter may still be null if setUserVisibleHint runs before the fragment is set up,
        // and in that case the load waits for a later call.
        if (getUserVisibleHint() && presenter != null) {
            presenter.toInitData();
        }
    }

    @Override
    public void onInitData(List<VideoProdModel> list) {
        // Replaces the whole list with the first page.
        adapter.initData(list);
    }

    @Override
    public void onAppendData(List<VideoProdModel> list) {
        adapter.appendData(list);
    }

    @Override
    public void onDataEnd(boolean isEnd) {
        // The footer reflects whether the end of the data was reached.
        adapter.notifyFooter(isEnd);
    }

    @Override
    public void onErrorInit(boolean isEmpty, String msg) {
        // isEmpty is not used here; only the message is handed to the adapter's exception state.
        adapter.initException(msg);
    }

    @Override
    public void onErrorAppend(String msg) {
        // An append failure leaves the items already shown untouched and only shows a toast.
        showToast(msg);
    }

    @Override
    public void onLoading(boolean loadingState) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, loadingState);
    }

    private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        public void initData(List<VideoProdModel> videoProdModels) {
            // Reset before replace, so a refresh drops the items of every type, not just the
            // template entries.
            typeMaintainer.reset();
            typeMaintainer.replace(NormalViewHolder.ID, videoProdModels);
        }

        public void appendData(List<VideoProdModel> videoProdModels) {
            // Appends under the same view type, so new pages extend the grid.
            typeMaintainer.append(NormalViewHolder.ID, videoProdModels);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only the template view type is built here, and any other type falls through to
            // super.
            switch (viewType) {
                case NormalViewHolder.ID:
                    return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_template,
                            parent));
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        private class NormalViewHolder extends BaseViewHolder<VideoProdModel> {

            // view type of the template items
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
                tvItemTemplateTagOver = (TextView) itemView.findViewById(R.id
                        .tv_item_template_tag_over);

                // Only the cover is shown; the name and tag views are hidden when the views are
                // looked up.
                tvItemTemplateName.setVisibility(View.GONE);
                tvItemTemplateTag.setVisibility(View.GONE);
                tvItemTemplateTagOver.setVisibility(View.GONE);
            }

            @Override
            protected void onBindView(View itemView) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads data and typePosition when the tap happens, so a recycled holder
                        // reports the item bound to it at that moment.
                        presenter.toProdDetail(data, typePosition);
                    }
                });
            }


            @Override
            public void onBindData(VideoProdModel data, int position, int typePosition) {
                // The parameters are not used, because onShowCover reads the holder's data field.
                onShowCover();
            }

            public void onShowCover() {
                // Hidden on every bind so that a reused holder never shows the gif view.
                ivItemTemplateGif.setVisibility(View.GONE);
                ImageLoadBuilder.load(ivItemTemplateCover, VideoProdModel.getVideoValidSnapshot
                        (data))
                        .build();
            }
        }
    }
}
