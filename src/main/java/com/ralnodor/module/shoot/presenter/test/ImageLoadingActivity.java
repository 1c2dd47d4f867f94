/*
 * Loads a user's product video list from the network and shows each item's cover image in a
 * three-column staggered grid. The load button enqueues a Retrofit call from EnvManager's video
 * API using the current user token. The response items are submitted to a ListAdapter, which diffs
 * them by id before binding. The clear button submits an empty list. The view field and both click
 * handlers are wired through ButterKnife in onCreate.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 多张图片加载测试
 */
public class ImageLoadingActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must stay non-private and is usable only after
     * that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Adapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, com.ralnodor.module.shoot.presenter.test.ImageLoadingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_image_loading);
        ButterKnife.bind(this);
        // Three vertical columns. A staggered grid lets items of different heights pack without
        // aligning rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_load)
    public void onBtnLoadClicked() {
        // The token is read from the user environment manager on every click, so each load uses
        // the token current at that moment.
        Call<ProdVideoListBean> call = EnvManager.getEnvManager().getVideoApi().fetchUserProdList(EnvManager.getEnvManager().getUserEnvManager().getEnvToken(), 105, 1, 60);
        // enqueue returns at once. On Android, Retrofit delivers both callbacks on the main
        // thread, where the adapter can be updated.
        call.enqueue(new retrofit2.Callback<ProdVideoListBean>() {
            @Override
            public void onResponse(@NonNull Call<ProdVideoListBean> call, Response<ProdVideoListBean> response) {
                // A non-2xx response has a null body; the list then keeps what it showed before.
                ProdVideoListBean body = response.body();
                if (body == null) {
                    return;
                }
                // A null item list clears the grid, since ListAdapter treats a null submission as
                // empty.
                List<ProdVideoItemBean> prodDetailBeanList = body.getItems();
                adapter.submitList(prodDetailBeanList);
            }

            // A network or parse failure leaves the grid unchanged.
            @Override
            public void onFailure(Call<ProdVideoListBean> call, Throwable t) {

            }
        });
    }

    /**
     * Diffs each submitted list against the current one on a background thread, then binds only
     * the cover image of each item.
     */
    private static class Adapter extends ListAdapter<ProdVideoItemBean, RecyclerView.ViewHolder> {
        protected Adapter() {
            super(new DiffUtil.ItemCallback<ProdVideoItemBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull ProdVideoItemBean oldItem, @NonNull ProdVideoItemBean newItem) {
                    return Objects.equals(oldItem.getId(), newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull ProdVideoItemBean oldItem, @NonNull ProdVideoItemBean newItem) {
                    // Contents always count as equal, so an item whose id survives a reload keeps
                    // its bound view. Only added, removed or moved ids are bound anew.
                    return true;
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shoot_item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ImageViewHolder instances.
            ProdVideoItemBean item = getItem(position);
            ((ImageViewHolder) holder).bindImage(item.getVideo_cover());
        }
    }

    @OnClick(R.id.btn_clear)
    public void onBtnClearClicked() {
        // Submitting an empty list diffs as removal of every current item.
        adapter.submitList(new ArrayList<>());
    }
}
