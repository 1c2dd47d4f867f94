/*
 * Plays one video on a SurfaceView through AliVcMediaPlayer and shows the video's shop, review and
 * menu details in a RecyclerView inside a bottom sheet. onCreate wires the sheet, the adapter, the
 * surface callback and the player, in that order. The presenter then feeds the view: onInitData
 * stores the URL and starts async preparation, and playback begins in the prepared listener;
 * onInitInfoData or onErrorDate rebuild the adapter's row list. Dragging the sheet shrinks the
 * surface toward the bottom-right corner and fades in the toolbar background. onDestroy stops and
 * destroys the player.
 */
package com.ralnodor.chileme.presenter.player;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.google.android.flexbox.FlexboxLayout;
import com.licola.llogger.LLogger;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.bean.VideoInfoBean;
import com.ralnodor.chileme.data.bean.VideoPlayBean;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.view.DrawableUtils;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.commonality.view.PixelUtils;
import com.ralnodor.commonality.view.TextViewUtils;

import java.util.List;
import java.util.Locale;

import routermapper.Route;

@Route
public class VideoPlayViewAty extends BaseViewActivityImp<VideoPlayContract.Presenter> implements VideoPlayContract.View {

	@BindView(R.id.img_toolbar_left)
	ImageView imgToolbarLeft;
	@BindView(R.id.layout_toolbar_left)
	LinearLayout layoutToolbarLeft;
	@BindView(R.id.img_toolbar_right)
	ImageView imgToolbarRight;
	@BindView(R.id.tv_like_number)
	TextView tvLikeNumber;
	@BindView(R.id.layout_toolbar_right)
	LinearLayout layoutToolbarRight;
	@BindView(R.id.toolbar_center)
	LinearLayout toolbarCenter;
	@BindView(R.id.txt_toolbar_title)
	TextView txtToolbarTitle;
	@BindView(R.id.txt_toolbar_right)
	TextView txtToolbarRight;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.layout_toolbar_root)
	LinearLayout layoutToolbarRoot;
	@BindView(R.id.layout_toolbar_group)
	RelativeLayout layoutToolbarGroup;
	@BindView(R.id.surfaceView)
	SurfaceView mSurfaceView;

	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_video_tag)
	TextView tvVideoTag;
	@BindView(R.id.tv_local)
	TextView tvLocal;
	@BindView(R.id.tv_username)
	TextView tvUsername;
	@BindView(R.id.iv_user_grade)
	ImageView ivUserGrade;
	@BindView(R.id.tv_user_tag)
	TextView tvUserTag;
	@BindView(R.id.tv_share_number)
	TextView tvShareNumber;
	@BindView(R.id.layout_info_bottom_group)
	View viewInfoBottomGroup;

	@BindView(R.id.layout_action_bottom_group)
	View viewActionBottomGroup;
	@BindView(R.id.iv_bottom_open)
	View viewBottomOpen;
	@BindView(R.id.recycler_container)
	RecyclerView recyclerContainer;

	/**
	 * Bottom-sheet controller for recyclerContainer; its state drives which bottom overlays are
	 * visible, and its slide offset drives the surface and toolbar animation.
	 */
	private BottomSheetBehavior behavior;

	/**
	 * Created once in initVodPlayer and released only in destroy_2; every other use checks for
	 * null first.
	 */
	private AliVcMediaPlayer mPlayer;
	/**
	 * Set by onInitData and read by start, so it must be assigned before start runs.
	 */
	private String url;
	/**
	 * Single adapter instance whose row list is replaced wholesale by initData, appendEmptyView or
	 * appendNetworkView.
	 */
	private MyRecyclerAdapter adapter;

	/**
	 * Builds a new presenter bound to this view and the shared EnvManager instance.
	 */
	@NonNull
	@Override
	public VideoPlayContract.Presenter getPresenter() {
		return new VideoPlayPresenter(this, EnvManager.getEnvManager());
	}

	/**
	 * The bound views are already used below, so binding must have happened in super.onCreate; the
	 * sheet and adapter are set up before the player so callbacks that touch them find them ready.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//屏幕一致常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Hideable lets the sheet be hidden as well as collapsed or expanded.
		behavior = BottomSheetBehavior.from(recyclerContainer);
		behavior.setHideable(true);
		behavior.setBottomSheetCallback(new MyBottomSheetCallback());
		adapter = new MyRecyclerAdapter();
		recyclerContainer.setAdapter(adapter);
		recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext));

		// The surface callback is registered before the player exists; surfaceCreated checks
		// mPlayer for null, so whichever comes first, the surface is attached once both exist.
		initSurfaceView();
		initVodPlayer();

		// Posted so the heights are read after the first layout pass; read directly in onCreate
		// they would still be zero.
		layoutToolbarGroup.post(new Runnable() {
			@Override
			public void run() {
				//列表高度 = surface 高度 - toolbar 高度
				int surfaceHeight = mSurfaceView.getHeight();
				int toolbarHeight = layoutToolbarGroup.getHeight();
				// Example: a 1920 px surface and a 168 px toolbar give a 1752 px list, so the
				// expanded sheet ends just below the toolbar.
				recyclerContainer.getLayoutParams().height = surfaceHeight - toolbarHeight;
			}
		});
	}

	/**
	 * Stops playback, then releases the native player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		stop();
		destroy_2();
	}

	/**
	 * Registers surface lifecycle hooks that pass the drawing surface to the player and tell it
	 * about size changes.
	 */
	private void initSurfaceView() {
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				holder.setKeepScreenOn(true);
				LLogger.d();
				// The surface can be created before or after initVodPlayer, so the player is
				// attached only if it already exists.
				if (mPlayer != null) {
					mPlayer.setVideoSurface(holder.getSurface());
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				LLogger.d();
				if (mPlayer != null) {
					mPlayer.setSurfaceChanged();
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});
	}

	/**
	 * Configures the player before any URL is known: a disk cache under external storage, looping
	 * playback, and auto-play once preparation completes.
	 */
	private void initVodPlayer() {
		//创建player对象
		mPlayer = new AliVcMediaPlayer(this);
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String savePath = sdcardPath + "/chileme/video_cache";
		// The inline notes give the units: 60 * 60 = 3600 seconds of cache and 300 MB maximum.
		mPlayer.setPlayingCache(true, savePath, 60 * 60 /*时长, s */, 300 /*大小，MB*/);

		//循环播放
		mPlayer.setCirclePlay(true);

		// prepareToPlay is asynchronous, so playback starts here rather than in start; because
		// circle play is on, the video loops after that.
		mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
			@Override
			public void onPrepared() {
				mPlayer.play();
			}
		});

		mPlayer.enableNativeLog();
		mPlayer.getScreenBrightness();
		mPlayer.getVolume();
	}

	/**
	 * Starts preparing the current url; the prepared listener then plays it. Does nothing if the
	 * player was never created.
	 */
	private void start() {
		LLogger.d("开始播放:" + url, mPlayer);
		if (mPlayer == null) {
			return;
		}
		mPlayer.prepareToPlay(url);
	}

	private void stop() {
		LLogger.d("暂停播放");
		if (mPlayer == null) {
			return;
		}
		mPlayer.stop();
	}

	/**
	 * Stops and then destroys the player; the player is not usable afterwards.
	 */
	private void destroy_2() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.destroy();
		}
	}

	/**
	 * Avatar tap opens the uploader's profile through the presenter.
	 */
	@OnClick(R.id.iv_avatar)
	public void onInfoOperateClick(View v) {
		if (v.getId() == R.id.iv_avatar) {
			presenter.toUserInfo();
		}
	}

	@OnClick({
			R.id.tv_like_number,
			R.id.tv_share_number,
			R.id.iv_bottom_open
	})
	public void onBottomOperateClick(View v) {
		// One handler for the three bottom actions, chosen by view id; ids not listed are ignored.
		switch (v.getId()) {
			case R.id.iv_bottom_open:
				// Expanding the sheet runs onSlide toward offset 1 and hides the bottom overlays
				// through the callback.
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				break;
			case R.id.tv_like_number:
				// Marks the like view as selected before the request; nothing in this class clears
				// the selection again.
				v.setSelected(true);
				presenter.toLikeVideo();
				break;
			case R.id.tv_share_number:
				presenter.toShareVideo();
				break;
		}
	}

	/**
	 * Tapping the video toggles between pause and resume, based on the player's current isPlaying
	 * state.
	 */
	@OnClick(R.id.surfaceView)
	public void onSufaceClick(View v) {
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.resume();
		}
	}

	/**
	 * Fills the overlay widgets from the play bean; the shop and user objects are dereferenced
	 * directly, so the bean must carry both.
	 */
	private void setVideoView(VideoPlayBean videoPlayBean) {
		tvLikeNumber.setText(String.valueOf(videoPlayBean.getGood_number()));
		tvShareNumber.setText(String.valueOf(videoPlayBean.getShare_number()));
		tvVideoTag.setVisibility(View.GONE);
		tvLocal.setText(videoPlayBean.getShop().getAddress());

		tvUsername.setText(videoPlayBean.getUser().getNickname());
		tvUserTag.setText(videoPlayBean.getUser().getSignature());
		Drawable levelStarCircleDrawable = ContextCompat.getDrawable(mContext, R.drawable.level_star_circle);
		ivUserGrade.setImageDrawable(levelStarCircleDrawable);
		// The level set here picks which frame of the level drawable is shown, so the star image
		// follows the user's level.
		levelStarCircleDrawable.setLevel(videoPlayBean.getUser().getLevel());
		ImageLoadBuilder.load(ivAvatar, videoPlayBean.getUser().getAvatar()).build();
	}

	/**
	 * Entry point for play data: the URL is stored before start because start reads the field, and
	 * preparation is started before the text is filled so loading overlaps the UI work.
	 */
	@Override
	public void onInitData(VideoPlayBean videoPlayBean) {
		url = videoPlayBean.getVideo_url();
		start();
		setVideoView(videoPlayBean);
	}

	/**
	 * Passes the detail data to the adapter, which rebuilds its rows.
	 */
	@Override
	public void onInitInfoData(VideoInfoBean videoInfoBean, VideoPlayBean.UserBean userData) {
		adapter.initData(videoInfoBean, userData);
	}

	/**
	 * Replaces the list with a single empty row when isEmpty is true, or a single network-failure
	 * row otherwise, both showing message.
	 */
	@Override
	public void onErrorDate(boolean isEmpty, String message) {
		if (isEmpty) {
			adapter.appendEmptyView(message);
		} else {
			adapter.appendNetworkView(message);
		}
	}

	@Override
	public void onErrorVideo(String message) {
		showToast(message);
	}

	/**
	 * Shows or hides both bottom overlays together, so they never disagree.
	 */
	private void openBottomAction(boolean isOpen) {
		viewActionBottomGroup.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		viewInfoBottomGroup.setVisibility(isOpen ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.module_aty_video_play;
	}

	/**
	 * Ties the bottom overlays to the sheet state: they show when it rests collapsed and hide as
	 * soon as it starts settling.
	 */
	private class MyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			// Collapsed means the sheet is back down, so the overlays return.
			if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
				openBottomAction(true);
			}
			// Settling hides the overlays during any animated move, including the move to
			// expanded; other states leave them unchanged.
			if (newState == BottomSheetBehavior.STATE_SETTLING) {
				openBottomAction(false);
			}

			LLogger.d(newState);
		}

		/**
		 * slideOffset runs from 0 (collapsed) to 1 (expanded), and both the surface scale and the
		 * toolbar alpha are linear in it.
		 */
		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			float MIN_SCALE = 0.3F;
			float MAX_DISTANCE = 1 - MIN_SCALE;

			//surface 变小像内缩
			float scale = 1 - MAX_DISTANCE * slideOffset;
			// Example: offset 0 keeps scale 1, offset 0.5 gives 1 - 0.7 * 0.5 = 0.65, and offset 1
			// gives 0.3.
			mSurfaceView.setScaleX(scale);
			mSurfaceView.setScaleY(scale);

			int screenHeight = PixelUtils.getScreenHeight(mContext);
			int screenWidth = PixelUtils.getScreenWidth(mContext);
			// The pivot moves from the screen's bottom-right corner at offset 0 to 24 dp inside it
			// at offset 1, so the video shrinks into that corner.
			mSurfaceView.setPivotX(screenWidth - PixelUtils.dp2px(mContext, 24) * slideOffset);
			mSurfaceView.setPivotY(screenHeight - PixelUtils.dp2px(mContext, 24) * slideOffset);

			//toolbar 展示
			int toolbarBackground = ContextCompat.getColor(mContext, R.color.orange_normal);
			// Rounded to the nearest int: offset 0.5 gives (int)(128.0) = 128, offset 1 gives 255.
			int alpha = (int) (255 * slideOffset + 0.5f);
			// & binds tighter than |, so the colour's own alpha byte is cleared and replaced with
			// the computed one, while its RGB bits are kept.
			toolbarBackground = toolbarBackground & (0x00ffffff) | (alpha << 24);
			layoutToolbarGroup.setBackgroundColor(toolbarBackground);
			LLogger.d(slideOffset);
		}
	}

	/**
	 * Builds the sheet's rows from a list of view types kept in typeMaintainer; each state change
	 * rebuilds that list and calls notifyDataSetChanged.
	 */
	private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * The type values are all distinct, so each maps to exactly one case in onCreateViewHolder
		 * and onBindViewHolder; TYPE_PLACE_HOLDER is 16385 and TYPE_FAILURE is 20480.
		 */
		private static final int TYPE_USER_EVALUATE = 4096;
		private static final int TYPE_STORE_INFO = 4098;

		private static final int TYPE_FOOD_TITLE = 8192;
		private static final int TYPE_FOOD_ITEM = 8193;

		private static final int TYPE_EMPTY = 1024 * 16;
		private static final int TYPE_PLACE_HOLDER = TYPE_EMPTY + 1;
		private static final int TYPE_FAILURE = 1024 * 20;

		/**
		 * Both exception rows use the same drawable; only the hint text differs between them.
		 */
		private static final int EmptyResId = R.drawable.icon_white;
		private static final int EmptyNetworkId = R.drawable.icon_white;
		/**
		 * Ordered sequence of row types; position → type, total count and offset within a run of
		 * equal types all come from here.
		 */
		private TypeMaintainer<Integer> typeMaintainer = new TypeMaintainer<>();
		/**
		 * Set in onCreateViewHolder and reused by FoodItemViewHolder.setContent, which is only
		 * reached after at least one holder was created.
		 */
		private LayoutInflater inflater;
		private VideoInfoBean infoBean;
		private VideoPlayBean.UserBean userBean;
		private String emptyHint;

		public MyRecyclerAdapter() {

		}

		/**
		 * Normal layout: review row, store row, a food title plus one row per menu only when menus
		 * is non-empty, then a trailing placeholder. Example: 3 menus give 2 + 1 + 3 + 1 = 7 rows,
		 * and no menus give 3.
		 */
		public void initData(VideoInfoBean videoInfoBean, VideoPlayBean.UserBean userData) {
			infoBean = videoInfoBean;
			userBean = userData;
			// Clears any earlier rows, including an exception row, so repeated calls never stack
			// content.
			typeMaintainer.initData();
			typeMaintainer.add(TYPE_USER_EVALUATE);
			typeMaintainer.add(TYPE_STORE_INFO);
			List<VideoInfoBean.MenusBean> menus = infoBean.getMenus();
			if (!CheckUtils.isEmpty(menus)) {
				typeMaintainer.add(TYPE_FOOD_TITLE);
				typeMaintainer.add(TYPE_FOOD_ITEM, menus.size());
			}
			typeMaintainer.add(TYPE_PLACE_HOLDER);
			notifyDataSetChanged();
		}

		/**
		 * Error layouts drop all detail rows and show a single row carrying the hint.
		 */
		public void appendEmptyView(String hint) {
			emptyHint = hint;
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

		@Override
		public int getItemViewType(int position) {
			return typeMaintainer.getType(position);
		}

		/**
		 * Inflates the layout for the requested type; the empty and failure types share one layout
		 * and holder class.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			inflater = LayoutInflater.from(parent.getContext());
			switch (viewType) {
				case TYPE_USER_EVALUATE:
					View viewUserEvaluate = inflater.inflate(R.layout.module_recycler_item_detail_evaluate, parent, false);
					return new EvaluateViewHolder(viewUserEvaluate);
				case TYPE_STORE_INFO:
					View viewInfo = inflater.inflate(R.layout.module_recycler_item_detail_info, parent, false);
					return new StoreInfoViewHolder(viewInfo);
				case TYPE_FOOD_TITLE:
					View viewFoodTitle = inflater.inflate(R.layout.module_recycler_item_detail_food_title, parent, false);
					return new FoodTitleViewHolder(viewFoodTitle);
				case TYPE_FOOD_ITEM:
					View viewFoodItem = inflater.inflate(R.layout.module_recycler_item_detail_food, parent, false);
					return new FoodItemViewHolder(viewFoodItem);
				case TYPE_EMPTY:
				case TYPE_FAILURE:
					View viewEmpty = inflater.inflate(R.layout.module_recycler_item_empty, parent, false);
					return new ExceptionViewHolder(viewEmpty);
				case TYPE_PLACE_HOLDER:
					//占位布局
					View viewPlaceHolder = inflater.inflate(R.layout.module_recycler_item_place_holder, parent, false);
					return new PlaceHolderViewHolder(viewPlaceHolder);
			}
			return null;
		}

		/**
		 * Binds by the holder's own type; food rows index the menu list with typeMaintainer's
		 * offset for the position, so the first food row gets menu 0.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			switch (holder.getItemViewType()) {
				case TYPE_USER_EVALUATE:
					((EvaluateViewHolder) holder).setContent(infoBean.getVideo(), userBean);
					break;
				case TYPE_STORE_INFO:
					((StoreInfoViewHolder) holder).setContent(infoBean.getShop());
					break;
				case TYPE_FOOD_TITLE:
					((FoodTitleViewHolder) holder).setContent();
					break;
				case TYPE_FOOD_ITEM:
					((FoodItemViewHolder) holder).setContent(infoBean.getMenus().get(typeMaintainer.getOffset(position)));
					break;
				case TYPE_PLACE_HOLDER:
					//占位布局
					((PlaceHolderViewHolder) holder).setContent();
					break;
				case TYPE_EMPTY:
					((ExceptionViewHolder) holder).setContent(EmptyResId, emptyHint);
					break;
				case TYPE_FAILURE:
					((ExceptionViewHolder) holder).setContent(EmptyNetworkId, emptyHint);
					break;
			}
		}

		/**
		 * Row count is whatever typeMaintainer currently holds, so it always matches the last
		 * rebuild.
		 */
		@Override
		public int getItemCount() {
			return typeMaintainer.getCount();
		}

		private class PlaceHolderViewHolder extends RecyclerView.ViewHolder {

			public PlaceHolderViewHolder(View itemView) {
				super(itemView);
			}

			public void setContent() {

			}

		}

		private class FoodItemViewHolder extends RecyclerView.ViewHolder {

			TextView tvFoodName;
			TextView tvFoodGrade;
			FlexboxLayout flexTagGroup;
			TextView tvGradeNumber;
			TextView tvGradePeople;
			LinearLayout layoutGradeGroup;
			LinearLayout layoutItemGroup;
			private VideoInfoBean.MenusBean menusBean;

			public FoodItemViewHolder(View itemView) {
				super(itemView);
				tvFoodName = (TextView) itemView.findViewById(R.id.tv_food_name);
				tvFoodGrade = (TextView) itemView.findViewById(R.id.tv_food_grade);
				flexTagGroup = (FlexboxLayout) itemView.findViewById(R.id.flex_tag_group);
				tvGradeNumber = (TextView) itemView.findViewById(R.id.tv_grade_number);
				tvGradePeople = (TextView) itemView.findViewById(R.id.tv_grade_people);
				layoutGradeGroup = (LinearLayout) itemView.findViewById(R.id.layout_grade_group);
				layoutItemGroup = (LinearLayout) itemView.findViewById(R.id.layout_item_group);
			}

			/**
			 * Recycled holders keep their old child views, so the avatar list is cleared before
			 * one row per talent is added; a null or empty talent list leaves it empty.
			 */
			public void setContent(VideoInfoBean.MenusBean itemMenusBean) {
				menusBean = itemMenusBean;
				tvFoodName.setText(itemMenusBean.getMenu_name());
				//评分星级数
				int grade = DrawableUtils.mapper50Level(itemMenusBean.getScore());
				Drawable starDrawable = ContextCompat.getDrawable(mContext, R.drawable.level_star_big);
				starDrawable.setLevel(grade);
				TextViewUtils.setTextDrawable(tvFoodGrade, null, null, starDrawable, null);

				tvGradeNumber.setText(String.format(Locale.CHINA, "%d.%d", 5, 0));
				int gradeNumberLevel = DrawableUtils.mapper50Level(50);
				Drawable gradeNumberStarDrawable = ContextCompat.getDrawable(mContext, R.drawable.level_star_small);
				gradeNumberStarDrawable.setLevel(gradeNumberLevel);
				TextViewUtils.setTextDrawable(tvGradeNumber, null, null, null, gradeNumberStarDrawable);
				tvGradePeople.setText(String.format(Locale.CHINA, "%s人", 100));
				//设置头像列表
				layoutItemGroup.removeAllViews();
				List<VideoInfoBean.MenusBean.TalentsBean> talentsBeanList = itemMenusBean.getTalents();
				if (!CheckUtils.isEmpty(talentsBeanList)) {
					for (VideoInfoBean.MenusBean.TalentsBean talentsBean :
							talentsBeanList) {
						// Each talent row is inflated unattached, filled with avatar, nickname,
						// score stars and play count, then added to layoutItemGroup.
						View viewGrade = inflater.inflate(R.layout.module_include_user_grade, layoutGradeGroup, false);
						ImageView ivUserAvatar = (ImageView) viewGrade.findViewById(R.id.iv_user_avatar);
						TextView tvNickname = (TextView) viewGrade.findViewById(R.id.tv_user_name_grade);
						TextView tvPlayNumber = (TextView) viewGrade.findViewById(R.id.tv_user_number_info);

						ImageLoadBuilder.load(ivUserAvatar, talentsBean.getAvatar()).build();
						tvNickname.setText(talentsBean.getNickname());
						int levelEvaluate = DrawableUtils.mapper50Level(talentsBean.getScore());
						Drawable gradeDrawable = ContextCompat.getDrawable(mContext, R.drawable.level_star_small);
						gradeDrawable.setLevel(levelEvaluate);
						TextViewUtils.setTextDrawable(tvNickname, null, null, null, gradeDrawable);
						tvPlayNumber.setText(String.format(Locale.CHINA, "%s播放", talentsBean.getPlay_number()));
						layoutItemGroup.addView(viewGrade);
					}
				}

			}

		}

		private class FoodTitleViewHolder extends RecyclerView.ViewHolder {

			public FoodTitleViewHolder(View itemView) {
				super(itemView);
			}

			public void setContent() {

			}

		}

		/**
		 * Shows shop name, address and hours; the call and menu actions go through the presenter.
		 */
		private class StoreInfoViewHolder extends RecyclerView.ViewHolder {

			TextView tvShopName;
			TextView tvShopLocation;
			TextView tvShopBusinessHours;
			FrameLayout layoutCallGroup;
			FrameLayout layoutMenuGroup;
			private VideoInfoBean.ShopBean shop;

			public StoreInfoViewHolder(final View itemView) {
				super(itemView);
				tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
				tvShopLocation = (TextView) itemView.findViewById(R.id.tv_shop_location);
				tvShopBusinessHours = (TextView) itemView.findViewById(R.id.tv_shop_business_hours);
				layoutCallGroup = (FrameLayout) itemView.findViewById(R.id.layout_call_group);
				layoutMenuGroup = (FrameLayout) itemView.findViewById(R.id.layout_menu_group);
				// The listener reads the shop field when clicked, so after rebinding it dials the
				// newly bound shop's phone.
				layoutCallGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.toCallPhone(shop.getPhone());
					}
				});
				layoutMenuGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.toCheckMenu();
					}
				});
			}

			public void setContent(VideoInfoBean.ShopBean shopBean) {
				shop = shopBean;
				tvShopName.setText(shopBean.getName());
				tvShopLocation.setText(shopBean.getAddress());
				tvShopBusinessHours.setText(shopBean.getBusiness_hours());
			}
		}

		/**
		 * Shows the uploader and the video review with a star score, plus comment and like
		 * actions.
		 */
		private class EvaluateViewHolder extends RecyclerView.ViewHolder {

			ImageView ivUserAvatar;
			TextView tvUserName;
			TextView tvUserSignature;
			RelativeLayout layoutUserInfoGroup;
			FlexboxLayout flexTagGroup;
			TextView tvEvaluateInfo;
			TextView tvEvaluateContent;
			TextView tvCommentNumber;
			FrameLayout layoutCommentGroup;
			TextView tvLikeNumber;
			FrameLayout layoutLikeGroup;
			private VideoInfoBean.VideoBean videoBean;
			private VideoPlayBean.UserBean userBean;

			public EvaluateViewHolder(View itemView) {
				super(itemView);
				ivUserAvatar = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
				tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
				tvUserSignature = (TextView) itemView.findViewById(R.id.tv_user_signature);
				layoutUserInfoGroup = (RelativeLayout) itemView.findViewById(R.id.layout_user_info_group);
				flexTagGroup = (FlexboxLayout) itemView.findViewById(R.id.flex_tag_group);
				tvEvaluateInfo = (TextView) itemView.findViewById(R.id.tv_evaluate_info);
				tvEvaluateContent = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
				tvCommentNumber = (TextView) itemView.findViewById(R.id.tv_comment_number);
				layoutCommentGroup = (FrameLayout) itemView.findViewById(R.id.layout_comment_group);
				tvLikeNumber = (TextView) itemView.findViewById(R.id.tv_like_number);
				layoutLikeGroup = (FrameLayout) itemView.findViewById(R.id.layout_like_group);

				layoutUserInfoGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.toUserInfo();
					}
				});
			}

			/**
			 * Click listeners are set on every bind and replace the previous ones; the tag group
			 * is always hidden.
			 */
			public void setContent(VideoInfoBean.VideoBean video, VideoPlayBean.UserBean user) {
				this.videoBean = video;
				this.userBean = user;
				tvUserName.setText(userBean.getNickname());
				tvUserSignature.setText(userBean.getSignature());
				ImageLoadBuilder.load(ivUserAvatar, userBean.getAvatar()).build();
				flexTagGroup.setVisibility(View.GONE);
				tvEvaluateInfo.setText(videoBean.getCreate_time());
				tvEvaluateContent.setText(videoBean.getDescription());
				int levelEvaluate = DrawableUtils.mapper50Level(videoBean.getScore());
				Drawable gradeDrawable = ContextCompat.getDrawable(mContext, R.drawable.level_star_big);
				gradeDrawable.setLevel(levelEvaluate);
				// The review stars are drawn to the left of the creation-time text, with the level
				// taken from the video's score.
				TextViewUtils.setTextDrawable(tvEvaluateInfo, gradeDrawable, null, null, null);
				tvCommentNumber.setText(videoBean.getComment_number());
				tvLikeNumber.setText(videoBean.getGood_number());
				layoutCommentGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.toCommentVideo();
					}
				});
				// Like from the sheet marks the view selected and sends the same presenter call as
				// the bottom like button.
				layoutLikeGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);
						presenter.toLikeVideo();
					}
				});
			}

		}

	}

}
