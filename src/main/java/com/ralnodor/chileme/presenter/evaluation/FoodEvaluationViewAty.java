/*
 * Shows the foods picked on the previous screen, each with a rating bar, and carries out
 * publishing for FoodEvaluationPresenter. The toolbar's right text starts the chain: the presenter
 * calls onComposeVideo, the compose callback calls back into the presenter for upload credentials,
 * onUploadVideo uploads through the same compose client, and the upload callback hands the video
 * id back to the presenter. mComposeClient is shared by composing and uploading and is released
 * when the activity is destroyed. The inner adapter maps each list position to a row type through
 * a TypeMaintainer and to a FoodModel through its offset.
 */
package com.ralnodor.chileme.presenter.evaluation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;
import com.google.android.flexbox.FlexboxLayout;
import com.licola.llogger.LLogger;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.data.model.FoodModel;
import com.ralnodor.chileme.utils.FileUtils;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.commonality.adapter.TypeMaintainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import routermapper.Route;

@Route
public class FoodEvaluationViewAty extends BaseViewActivityImp<FoodEvaluationContract.Presenter>
        implements FoodEvaluationContract.View {

    @BindView(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @BindView(R.id.layout_toolbar_left)
    LinearLayout layoutToolbarLeft;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar_center)
    LinearLayout toolbarCenter;
    @BindView(R.id.txt_toolbar_right)
    TextView txtToolbarRight;
    @BindView(R.id.img_toolbar_right)
    ImageView imgToolbarRight;
    @BindView(R.id.layout_toolbar_right)
    LinearLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    RelativeLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.recycler_container)
    RecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private MyRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Created in onComposeVideo and reused by onUploadVideo, so uploading depends on composing
     * having run first in this activity.
     */
    private AliyunICompose mComposeClient = null;

    @Override
    protected int getLayoutId() {
        return R.layout.module_aty_toolbar_recycler;
    }

    @NonNull
    @Override
    public FoodEvaluationContract.Presenter getPresenter() {
        // Wires this activity in as the presenter's view, using the EnvManager returned by
        // EnvManager.getEnvManager().
        return new FoodEvaluationPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txtToolbarTitle.setText(R.string.title_food_evaluation);
        layoutToolbarGroup.setBackgroundResource(R.color.orange_normal_A87);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerContainer.setLayoutManager(layoutManager);
        adapter = new MyRecyclerAdapter();
        recyclerContainer.setAdapter(adapter);

        // The list has no reload step, so pull-to-refresh is switched off.
        swipeRefresh.setEnabled(false);

        // The shared toolbar layout keeps the right text hidden by default; here it becomes the
        // publish button bound to onToolbarRightClick.
        txtToolbarRight.setVisibility(View.VISIBLE);
        txtToolbarRight.setText(R.string.txt_operate_publish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the user leaves before composing ever started.
        if (mComposeClient != null) {
            mComposeClient.release();
        }
    }

    @OnClick(R.id.txt_toolbar_right)
    public void onToolbarRightClick(View view) {
        presenter.toNextStep();
    }

    @Override
    public void onInitData(List<FoodModel> data) {
        adapter.initData(data);
    }

    @Override
    public void onComposeVideo(String projectJsonPath) {

        // A new client is created on every call, releasing and replacing any earlier one.
        if (mComposeClient != null) {
            mComposeClient.release();
        }
        mComposeClient = AliyunComposeFactory.createAliyunCompose();

        mComposeClient.init(FoodEvaluationViewAty.this);
        // The composed file is written to a fresh path from FileUtils with an .mp4 suffix;
        // progress is ignored, errors clear the loader with the numeric error code shown.
        mComposeClient.compose(projectJsonPath, FileUtils.getVideoFilePath(".mp4"), new AliyunICompose.AliyunIComposeCallBack() {
            @Override
            public void onComposeError(int errorCode) {
                onBlockLoading(false);
                showToast("视频处理错误：" + errorCode);
            }

            @Override
            public void onComposeProgress(int progress) {

            }

            @Override
            public void onComposeCompleted() {
                // Completion does not upload directly: it first asks the presenter to fetch upload
                // credentials, which later come back through onUploadVideo.
                presenter.toFetchAccess();
            }

        });
    }

    @Override
    public void onUploadVideo(String videoPath, String keyId, String keySecret, String securityToken, String expiration) {
        // Title, description and category are fixed values and do not come from the evaluation
        // data.
        SvideoInfo info = new SvideoInfo();
        info.setTitle("视频标题100");
        info.setDesc("视频描述200");
        info.setCateId(1);

        // All four credential values are forwarded unchanged from the presenter's credential
        // response.
        mComposeClient.uploadWithVideoAndImg(videoPath, keyId, keySecret, securityToken, expiration, info, false, new AliyunICompose.AliyunIUploadCallBack() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                // The returned video id is what the presenter posts to the server; imageUrl is
                // passed along too.
                presenter.toUpload(videoId, imageUrl);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                // Failure only logs and releases the loader, with no toast, unlike the compose and
                // network failures.
                LLogger.d(code, message);
                onBlockLoading(false);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                LLogger.d(uploadedSize, totalSize);
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onSTSTokenExpired() {
                // Token expiry is only logged; no new credentials are requested here.
                LLogger.d("授权过期，需要刷新token");
            }
        });
    }

    /**
     * Row types are kept in a TypeMaintainer instead of being derived from modelList, so the list
     * of models and the list of positions can differ, for example after an empty or failure row
     * replaces the positions.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Types are distinct bits so they never collide: HEADER is 4096, NORMAL 8192, EMPTY 16384
         * and FAILURE is 16384 | 4096 = 20480.
         */
        private static final int TYPE_HEADER = 1 << 12;
        private static final int TYPE_NORMAL = 1 << 13;
        private static final int TYPE_EMPTY = 1 << 14;
        private static final int TYPE_FAILURE = 1 << 14 | 1 << 12;

        /**
         * Empty and failure rows use the same placeholder drawable and differ only in hint and
         * type.
         */
        private static final int EmptyResId = R.drawable.ic_action_place_holder;
        private static final int EmptyNetworkId = R.drawable.ic_action_place_holder;

        private String emptyHint;

        private boolean isFinished;

        /**
         * Only NORMAL, EMPTY and FAILURE are ever added to it in this adapter, so the HEADER
         * branches below are not reached.
         */
        private TypeMaintainer<Integer> typeMaintainer = new TypeMaintainer<>();

        private ArrayList<FoodModel> modelList = new ArrayList<>();

        // The stars given to each food by name, shown again when its row is bound.
        private HashMap<String, Float> ratings = new HashMap<>();

        public MyRecyclerAdapter() {

        }

        public void initData(List<FoodModel> list) {

            // A null list leaves the current rows untouched instead of clearing them.
            if (list == null) return;
            // Positions and models are reset together so that an offset from typeMaintainer always
            // indexes the new modelList.
            typeMaintainer.initData();
            modelList.clear();

            isFinished = false;

            modelList.addAll(list);

            typeMaintainer.add(TYPE_NORMAL, list.size());
            notifyDataSetChanged();
        }

        public void appendData(List<FoodModel> list) {

            if (list == null) return;

            modelList.addAll(list);

            int appendCount = list.size();

            typeMaintainer.add(TYPE_NORMAL, appendCount);

            // The first inserted position is the last normal position minus the count plus one;
            // with normal rows at 0–4, appending 3 gives a last position of 7, so insertion starts
            // at 5 for 3 rows.
            notifyItemRangeInserted(typeMaintainer.getLastPositionByType(TYPE_NORMAL) - appendCount + 1, appendCount);
        }

        public void appendEmptyView(String hint) {

            emptyHint = hint;

            // Positions are reset so the single status row replaces every food row, though
            // modelList itself keeps its entries until the next initData.
            typeMaintainer.initData();
            typeMaintainer.add(TYPE_EMPTY, 1);

            notifyDataSetChanged();
        }

        public void appendNetworkView(String hint) {
            emptyHint = hint;

            typeMaintainer.initData();
            typeMaintainer.add(TYPE_FAILURE, 1);

            notifyDataSetChanged();
        }

        public void setFinished(boolean isFinish) {

            isFinished = isFinish;

            // Only the last row is refreshed; with zero rows this passes -1.
            notifyItemChanged(getItemCount() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // getItemViewType, getItemCount and the offset lookup all read typeMaintainer, so it
            // must be changed before each notify call.
            return typeMaintainer.getType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView;
            switch (viewType) {
                case TYPE_HEADER:
                    return null;
                case TYPE_NORMAL:
                    itemView = inflater.inflate(R.layout.module_recycler_item_food_evaluation, parent, false);
                    return new NormalViewHolder(itemView);
                case TYPE_EMPTY:
                case TYPE_FAILURE:
                    itemView = inflater.inflate(R.layout.module_recycler_item_empty, parent, false);
                    return new ExceptionViewHolder(itemView);

            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            switch (type) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    // getOffset turns an adapter position into an index into modelList, which is
                    // valid because normal rows and models are appended in the same order.
                    normalViewHolder.setContent(modelList.get(typeMaintainer.getOffset(position)));
                    break;
                case TYPE_EMPTY:
                    ((ExceptionViewHolder) holder).setContent(EmptyResId, emptyHint);
                    break;
                case TYPE_FAILURE:
                    ((ExceptionViewHolder) holder).setContent(EmptyNetworkId, emptyHint);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return typeMaintainer.getCount();
        }

        private class NormalViewHolder extends RecyclerView.ViewHolder {

            TextView tvFoodName;
            FlexboxLayout flexTagGroup;
            RatingBar ratingBar;

            FoodModel model;

            public NormalViewHolder(View itemView) {
                super(itemView);
                tvFoodName = (TextView) itemView.findViewById(R.id.tv_food_name);
                flexTagGroup = (FlexboxLayout) itemView.findViewById(R.id.flex_tag_group);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);

                // The listener reads model when the rating changes, not when the holder was
                // created, so after recycling it reports the food currently bound to this row;
                // only the user's own taps count, not the stars set when a row is bound.
                ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    if (fromUser) {
                        ratings.put(model.getName(), rating);
                        presenter.toChangeFoodGrade(model.getName(), rating);
                    }
                });
            }

            public void setContent(FoodModel foodModel) {
                this.model = foodModel;

                // These params object is shared across rebinds of this holder, so one rule is
                // cleared before the other is added; with no tags the name is centred vertically,
                // with tags it sits at the top.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvFoodName.getLayoutParams();
                // 复用的布局参数需先清除另一条规则
                if (CheckUtils.isEmpty(foodModel.getTags())) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }

                tvFoodName.setText(foodModel.getName());
                Float rating = ratings.get(foodModel.getName());
                ratingBar.setRating(rating == null ? 0 : rating);
            }
        }
    }
}
