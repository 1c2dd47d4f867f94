/*
 * Shows another user's profile header, a production/like tab row and a two-column staggered grid
 * of video covers, and passes taps, pull-to-refresh and scroll-to-end to UserInfoOtherPresenter.
 * The presenter's callbacks land in MyRecyclerAdapter, which rebuilds its row-type list in
 * typeMaintainer for each state. The states are header and tab alone, header and tab with videos
 * and a footer, or header and tab with one empty or failure row. Video rows index modelList
 * through that type list, and the header reads the adapter's own reference to the profile bean.
 */
package com.ralnodor.chileme.presenter.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.bean.VideoInfoSimpleBean;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.chileme.view.viewholder.FooterViewHolder;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.commonality.view.PixelUtils;
import com.ralnodor.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.commonality.view.TextViewUtils;
import com.ralnodor.commonality.view.decoration.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import routermapper.Route;

/*
 *  描述：用户信息 others
 */
@Route
public class UserInfoOtherViewAty extends BaseViewActivityImp<UserInfoOtherContract.Presenter> implements UserInfoOtherContract.View {

	/**
	 * Height-to-width ratio of a video cover, 16/9 ≈ 1.778.
	 */
	private static final float ITEM_VIEW_RATIO = 16 / 9f;
	/**
	 * Column count, shared by the layout manager and the cover width calculation.
	 */
	private static final int GRID_COUNT = 2;
	@BindView(R.id.recycler_container)
	RecyclerView recyclerContainer;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;
	@BindView(R.id.layout_toolbar_root)
	LinearLayout layoutToolbarRoot;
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
	@BindView(R.id.layout_toolbar_group)
	RelativeLayout layoutToolbarGroup;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private RecyclerView.LayoutManager layoutManager;
	private MyRecyclerAdapter adapter;
	/**
	 * Divider size: in dp until onCreate, then in pixels after PixelUtils.dp2px. NormalViewHolder
	 * reads the pixel value.
	 */
	private int RecyclerDecorationSize = 2;

	@NonNull
	@Override
	public UserInfoOtherContract.Presenter getPresenter() {
		return new UserInfoOtherPresenter(this, EnvManager.getEnvManager());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the decoration is built and before any NormalViewHolder is created,
		// since both expect pixels.
		RecyclerDecorationSize = PixelUtils.dp2px(mContext, RecyclerDecorationSize);

		layoutManager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
		GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(RecyclerDecorationSize, layoutManager);
		recyclerContainer.addItemDecoration(itemDecoration);
		recyclerContainer.setLayoutManager(layoutManager);
		adapter = new MyRecyclerAdapter();
		recyclerContainer.setAdapter(adapter);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reruns the whole init: the profile first, then the current tab's
				// list.
				initView();
			}
		});
		// Reaching the scroll end calls presenter.toAppendData, which answers with
		// onDataEnd(true).
		RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
			@Override
			public void onRequest() {
				presenter.toAppendData();
			}
		});
	}

	@Override
	public void initView() {
		presenter.toInitData();
	}

	@Override
	public void onNotifyHead(UserInfoBean infoBean) {
		adapter.notifyHead(infoBean);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.module_aty_toolbar_recycler_over;
	}

	@Override
	public void onLoading(boolean loading) {
		SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
	}

	@Override
	public void onErrorDate(boolean isEmptyError,String msg) {
		// true shows the empty row and false the network failure row; both keep the header and tab
		// rows.
		if(isEmptyError){
			adapter.appendEmptyView(msg);
		}else{
			adapter.appendNetworkView(msg);
		}
	}

	@Override
	public void onInitHead(UserInfoBean bean) {
		adapter.initData(bean);
	}

	@Override
	public void onInitList(List<VideoInfoSimpleBean> list) {
		adapter.initData(list);
	}

	@Override
	public void onDataEnd(boolean end) {

	}

	@Override
	public void onAppendData(List<VideoInfoSimpleBean> items) {

	}

	/**
	 * Row types live in typeMaintainer, modelList holds only the video beans, and userInfoBean
	 * feeds the header row.
	 */
	private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private static final int EmptyResId = R.drawable.icon_white;
		private static final int EmptyNetworkId = R.drawable.icon_white; 

		/**
		 * Type ids are spaced by 1 << 12 = 4096: header 4096, tab 4097, normal 8192, footer 12288,
		 * empty 16384, failure 20480. Each value is distinct for the switch statements.
		 */
		private static final int TYPE_HEADER = 0x1000;
		private static final int TYPE_TAB = TYPE_HEADER + 1;
		private static final int TYPE_NORMAL = TYPE_HEADER + (1 << 12);
		private static final int TYPE_FOOTER = TYPE_NORMAL + (1 << 12);
		private static final int TYPE_EMPTY = TYPE_FOOTER + (1 << 12);
		private static final int TYPE_FAILURE = TYPE_EMPTY + (1 << 12);

		private UserInfoBean userInfoBean;
		private String emptyHint;

		private TypeMaintainer<Integer> typeMaintainer;
		private ArrayList<VideoInfoSimpleBean> modelList;
		/**
		 * Passed to the footer row when it is bound; initData(list) sets it to true.
		 */
		private boolean isFinished;

		public MyRecyclerAdapter() {
			typeMaintainer = new TypeMaintainer<>();
			modelList = new ArrayList<>();
		}

		/**
		 * Resets the row types to header and tab only, so a profile load clears video and
		 * exception rows until a list callback adds them back; modelList is kept.
		 */
		public void initData(UserInfoBean bean){
			typeMaintainer.initData();
			userInfoBean = bean;
			typeMaintainer.add(TYPE_HEADER);
			typeMaintainer.add(TYPE_TAB);
			notifyDataSetChanged();
		}

		/**
		 * Only swaps the bean and rebinds; the row types are left alone.
		 */
		public void notifyHead(UserInfoBean bean){
			userInfoBean = bean;
			notifyDataSetChanged();
		}

		/**
		 * A null list is ignored. Otherwise the rows are rebuilt as header, tab, one row per video
		 * and a footer, so 3 videos give 6 rows, and the footer is bound with isFinished true.
		 */
		public void initData(List<VideoInfoSimpleBean> list) {
			if (list == null) {
				return;
			}
			typeMaintainer.initData();
			isFinished = true;

			modelList.clear();
			modelList.addAll(list);

			typeMaintainer.add(TYPE_HEADER);
			typeMaintainer.add(TYPE_TAB);
			typeMaintainer.add(TYPE_NORMAL, list.size());
			typeMaintainer.add(TYPE_FOOTER, 1);
			notifyDataSetChanged();
		}

		public void appendData(List<VideoInfoSimpleBean> list) {
			if (list == null) {
				return;
			}
			modelList.addAll(list);
			int count = list.size();
			typeMaintainer.add(TYPE_NORMAL, count);
			// The start position is the last video position minus count plus one: if the last is
			// at 8 and count is 3, positions 6 to 8 are inserted.
			notifyItemRangeInserted(typeMaintainer.getLastPositionByType(TYPE_NORMAL) - count + 1, count);
		}

		public void appendEmptyView(String msg){
			// The exception row replaces any video rows and the footer. emptyHint is shared with
			// appendNetworkView and is read when either row is bound.
			emptyHint = msg;
			typeMaintainer.initData();
			typeMaintainer.add(TYPE_HEADER);
			typeMaintainer.add(TYPE_TAB);
			typeMaintainer.add(TYPE_EMPTY);
			notifyDataSetChanged();
		}

		public void appendNetworkView(String msg){
			emptyHint = msg;
			typeMaintainer.initData();
			typeMaintainer.add(TYPE_HEADER);
			typeMaintainer.add(TYPE_TAB);
			typeMaintainer.add(TYPE_FAILURE);
			notifyDataSetChanged();

		}

		public void setFinished(boolean finished) {
			isFinished = finished;
			// Rebinds the last row, which is the footer while the video list is shown.
			notifyItemChanged(getItemCount() - 1);
		}

		@Override
		public int getItemViewType(int position) {
			return typeMaintainer.getType(position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View inflate;
			LayoutInflater from = LayoutInflater.from(parent.getContext());
			switch (viewType) {
				case TYPE_HEADER:
					inflate = from.inflate(R.layout.module_recycler_item_user_head, parent, false);
					holder = new HeadViewHolder(inflate);
					break;
				case TYPE_TAB:
					inflate = from.inflate(R.layout.module_recycler_item_user_tab, parent, false);
					holder = new TabViewHolder(inflate);
					break;
				case TYPE_NORMAL:
					inflate = from.inflate(R.layout.module_recycler_item_user_video_cover, parent, false);
					holder = new NormalViewHolder(inflate);
					break;
				case TYPE_FOOTER:
					inflate = from.inflate(R.layout.module_recycler_item_footer, parent, false);
					holder = new FooterViewHolder(inflate);
					break;
				case TYPE_EMPTY:
				// Empty and failure rows share one layout and ExceptionViewHolder, and differ only
				// in what onBindViewHolder passes in.
				case TYPE_FAILURE:
					inflate = from.inflate(R.layout.module_recycler_item_empty, parent, false);
					holder = new ExceptionViewHolder(inflate);
					break;
			}

			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			int itemViewType = holder.getItemViewType();
			switch (itemViewType) {
				case TYPE_HEADER:
					((HeadViewHolder) holder).setContent(userInfoBean);
					break;
				case TYPE_TAB:
					((TabViewHolder) holder).setContent();
					break;
				case TYPE_NORMAL:
					((NormalViewHolder) holder).setContent(modelList.get(typeMaintainer.getOffset(position)));
					break;
				case TYPE_FOOTER:
					((FooterViewHolder) holder).setContent(isFinished);
					break;
				case TYPE_FAILURE:
					((ExceptionViewHolder) holder).setContent(EmptyNetworkId, emptyHint);
					break;
				case TYPE_EMPTY:
					((ExceptionViewHolder) holder).setContent(EmptyResId, emptyHint);
					break;
				default:
					break;
			}
		}

		@Override
		public int getItemCount() {
			return typeMaintainer.getCount();
		}

		private class HeadViewHolder extends RecyclerView.ViewHolder {

			ImageView ivUserHeadBackground;
			ImageView ivUserAvatar;
			TextView tvUserUsername;
			TextView tvUserSignature;
			FlexboxLayout flexTagGroup;
			TextView tvUserNumberInfo;
			TextView tvUserOperate;
			RelativeLayout layoutInfoGroup;

			private UserInfoBean infoBean;

			public HeadViewHolder(View view) {
				super(view);
				// Header and tab are set full-span; video rows are not, and each fills one of the
				// GRID_COUNT columns.
				RecyclerViewUtils.setFullSpan(view);

				ivUserHeadBackground = view.findViewById(R.id.iv_user_head_background);
				ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
				tvUserUsername = view.findViewById(R.id.tv_user_username);
				tvUserSignature = view.findViewById(R.id.tv_user_signature);
				flexTagGroup = view.findViewById(R.id.flex_tag_group);
				tvUserNumberInfo = view.findViewById(R.id.tv_user_number_info);
				tvUserOperate = view.findViewById(R.id.tv_user_operate);
				layoutInfoGroup = view.findViewById(R.id.layout_info_group);

				tvUserOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Following goes through the presenter, which redraws the header through
						// onNotifyHead on success.
						presenter.toFollow();
					}
				});
			}

			public void setContent(UserInfoBean infoBean) {
				this.infoBean = infoBean;
				// A null bean, as after a profile response with no body, leaves the views showing
				// whatever they last held.
				if (infoBean == null) {
					return;
				}
				// The selected state, text and leading drawable are switched together; the
				// followed state drops the drawable.
				if (infoBean.isFollow()) {
					tvUserOperate.setSelected(true);
					tvUserOperate.setText(R.string.txt_operate_followed);
					TextViewUtils.setTextDrawable(tvUserOperate, 0, 0, 0, 0);
				} else {
					tvUserOperate.setText(R.string.txt_operate_follow);
					tvUserOperate.setSelected(false);
					TextViewUtils.setTextDrawable(tvUserOperate, R.drawable.btn_track, 0, 0, 0);
				}
				tvUserUsername.setText(infoBean.getNickname());
				tvUserSignature.setText(infoBean.getSignature());
				// The counts appear in the order getGood_number, getFans_number, getFollow_number.
				tvUserNumberInfo.setText(String.format(Locale.CHINA, "%s 获赞  %s 粉丝  %s 关注", infoBean.getGood_number(), infoBean.getFans_number(), infoBean.getFollow_number()));

				ImageLoadBuilder.load(ivUserAvatar, infoBean.getAvatar()).build();
			}
		}

		private class TabViewHolder extends RecyclerView.ViewHolder {

			TextView tvUserTabProduction;
			TextView tvUserTabLike;

			public TabViewHolder(View view) {
				super(view);
				RecyclerViewUtils.setFullSpan(view);

				tvUserTabProduction = view.findViewById(R.id.tv_user_tab_production);
				tvUserTabLike = view.findViewById(R.id.tv_user_tab_like);
				// Production starts selected, matching the presenter's default type TYPE_PROD.
				tvUserTabProduction.setSelected(true);
				tvUserTabProduction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Selection is toggled here before the fetch. The tab row's setContent
						// does nothing, so this state is not restored from the presenter.
						v.setSelected(true);
						tvUserTabLike.setSelected(false);
						presenter.toFetchProduction();
					}
				});
				tvUserTabLike.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);
						tvUserTabProduction.setSelected(false);
						presenter.toFetchLike();
					}
				});
			}

			public void setContent() {

			}
		}

		private class NormalViewHolder extends RecyclerView.ViewHolder {

			VideoInfoSimpleBean model;
			ImageView ivVideoCover;

			public NormalViewHolder(View view) {
				super(view);

				ivVideoCover = view.findViewById(R.id.tv_video_cover);
				// Cover height is fixed once per holder from the current RecyclerView width. With
				// a width of 1080 px and a 6 px divider, the item is (1080 - 6) / 2 = 537 wide and
				// (int)(537 * 16 / 9) = 954 high.
				final int itemWidth = (recyclerContainer.getWidth() - RecyclerDecorationSize) / GRID_COUNT;
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
				layoutParams.height = (int) (itemWidth * ITEM_VIEW_RATIO);
				view.setLayoutParams(layoutParams);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// model is the bean last bound in setContent; its id goes to the
						// presenter, which navigates and posts it.
						presenter.toVideoDetail(model.getId());
					}
				});
			}

			public void setContent(VideoInfoSimpleBean model) {
				this.model = model;
				ImageLoadBuilder.load(ivVideoCover, model.getVideo_cover()).build();
			}
		}
	}
}
