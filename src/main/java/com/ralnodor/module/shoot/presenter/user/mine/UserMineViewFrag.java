/*
 * Shows the signed-in user's own videos: a collapsing header with profile counts, a list of video
 * groups that can be shown in two layouts, and a drop-down calendar that marks dates that have
 * videos and jumps to one of them. The presenter pushes data in through the contract callbacks,
 * such as onInitData, onAppendData, onHeadAppendData, onDataEnd and onCalendarInitData. The inner
 * RecyclerAdapter keeps the raw MonthsBean list in innerData and rebuilds its typed rows through
 * typeMaintainer whenever the mode changes. DateControl holds the current mode and the head date.
 * MyOnScrollListener updates that date from the first visible title row, and calendar picks and
 * mode switches use getViewHolderPosition to scroll back to it. The year footer shows
 * totalVideoCount, which only makeSchemeDate computes, so it reads 0 until onCalendarInitData has
 * run.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.function.OnDataItemClickListener;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.base.commonality.view.RecyclerViewScrollDownListener;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.layout.LinearLayoutSmoothTopManager;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean.DaysBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean.MonthsBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.bean.VideoDateCountBean;
import com.ralnodor.module.shoot.data.model.VideoProdGroupModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupCountModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupListModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupSingleModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.CalendarHelper;
import com.ralnodor.module.shoot.utils.DateUtils;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.ProdVideoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserMineViewFrag extends BaseViewFragmentImp<UserMineContract.Presenter> implements UserMineContract.View {

  /**
   * Folder that mapperLocalVideo searches for a local copy of each listed video; it is resolved
   * once, when the class loads.
   */
  private static final File PROD_VIDEO_OUT_DIR = FileVideoUtils.fetchVideoExternalDir();
  /**
   * Duration in milliseconds shared by the calendar slide animation and the indicator rotation and
   * shift animations.
   */
  private static final long ANIMATION_DURATION = 300;
  @BindView(R.id.coordinator)
  CoordinatorLayout coordinator;
  @BindView(R.id.appbar)
  AppBarLayout appbar;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.recycler_container)
  DetachRecyclerView recyclerContainer;
  @BindView(R.id.calendarView)
  CalendarView calendarView;
  @BindView(R.id.layout_calendar)
  FrameLayout layoutCalendar;
  @BindView(R.id.tv_head_date)
  TextView tvHeadDate;
  @BindView(R.id.tv_calendar_head_date)
  TextView tvCalendarHeadDate;
  @BindView(2131427456)
  FlexboxLayout flexTagGroup;
  @BindView(R.id.layout_head_date_group)
  FrameLayout layoutHeadDateGroup;
  @BindView(R.id.tv_head_list_mode)
  TextView tvHeadListMode;
  @BindView(R.id.layout_head_user_group)
  LinearLayout layoutHeadUserGroup;
  @BindView(R.id.layout_item_user_praise)
  LinearLayout layoutItemUserPraise;
  @BindView(R.id.layout_item_user_like)
  LinearLayout layoutItemUserLike;
  @BindView(R.id.layout_item_user_fans)
  LinearLayout layoutItemUserFans;
  @BindView(R.id.layout_item_user_follow)
  LinearLayout layoutItemUserFollow;
  @BindView(R.id.iv_item_user_avatar)
  ImageView ivItemUserAvatar;
  @BindView(R.id.tv_item_user_name)
  TextView tvItemUserName;
  @BindView(R.id.tv_item_user_signature)
  TextView tvItemUserSignature;
  @BindView(R.id.tv_item_user_operate)
  TextView tvItemUserOperate;
  @BindView(R.id.tv_item_user_praise_number)
  TextView tvItemUserPraiseNumber;
  @BindView(R.id.tv_item_user_like_number)
  TextView tvItemUserLikeNumber;
  @BindView(R.id.tv_item_user_fans_number)
  TextView tvItemUserFansNumber;
  @BindView(R.id.tv_item_user_follow_number)
  TextView tvItemUserFollowNumber;
  @BindView(R.id.iv_calendar_head_close)
  ImageView ivCalendarHeadClose;
  @BindView(R.id.layout_calendar_head_group)
  RelativeLayout layoutCalendarHeadGroup;
  @BindString(R.string.shoot_mine_prod_upload_title_format)
  String uploadTitleFormat;
  @BindView(R.id.tv_head_upload)
  TextView tvHeadUpload;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;
  @BindView(R.id.layout_toolbar_center)
  LinearLayout layoutToolbarCenter;
  @BindView(R.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;
  @BindView(R.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;
  @BindView(R.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;
  @BindView(R.id.calendar_indicator)
  View calendar_indicator;
  /**
   * Holds the typed rows shown in recyclerContainer; it is created in onCreateView and fed by the
   * presenter callbacks.
   */
  private RecyclerAdapter adapter;
  /**
   * Dates that have videos, keyed by Calendar.toString() so the calendar's intercept check can
   * look up a tapped cell with the same key; it stays null until onCalendarInitData runs.
   */
  private Map<String, com.haibin.calendarview.Calendar> schemeDates;
  /**
   * Owns the list mode flag and the head date label; adapter.monthMode is kept in step with it by
   * always switching both together.
   */
  private DateControl dateControl;
  /**
   * Toolbar title created in getToolbarCenter; updateTitle changes its alpha as the app bar
   * collapses, so getToolbarCenter must run before any offset change arrives.
   */
  private TextView tvTitle;
  /**
   * Sum of the per-date counts from the last makeSchemeDate call; the year footer row shows this
   * total.
   */
  private int totalVideoCount;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_mine_prod_head_recycler;
  }

  @NonNull
  @Override
  public UserMineContract.Presenter getPresenter() {
    return new UserMinePresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected boolean onLeftClick() {
    return false;
  }

  @Override
  public ViewGroup getToolbarLeft() {
    return super.getToolbarLeft();
  }

  /**
   * Adds the drawable to the right toolbar container and returns that container for the base class
   * to place.
   */
  @Override
  public ViewGroup getToolbarRight() {
    FrameLayout toolbarRight = layoutToolbarRight;
    ToolbarHelper.addContentSquareImageView(toolbarRight, R.drawable.mywork_top_icon_set);
    return toolbarRight;
  }

  /**
   * Creates the title text and starts it fully transparent; the app bar offset listener fades it
   * in as the header scrolls away.
   */
  @Override
  public ViewGroup getToolbarCenter() {
    LinearLayout toolbarCenter = layoutToolbarCenter;
    tvTitle = ToolbarHelper
        .addContentText(toolbarCenter, R.string.shoot_title_mine_prod, R.color.white,
            R.dimen.x18dp);
    tvTitle.setAlpha(0);
    return toolbarCenter;
  }

  /**
   * Paints the toolbar group background and returns it as the view that fits the system windows.
   */
  @Override
  public View getFitsSystemWindows() {
    layoutToolbarGroup.setBackgroundResource(R.color.blue_deep);
    return layoutToolbarGroup;
  }

  /**
   * Wires the whole screen. super.onCreateView must run first because it inflates the layout that
   * every bound view below comes from. dateControl is created before the adapter because the
   * adapter copies its starting mode from it.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    dateControl = new DateControl(tvHeadDate, tvHeadListMode);

    adapter = new RecyclerAdapter(mContext, dateControl.isMonthMode());
    recyclerContainer.setAdapter(adapter);
    recyclerContainer.setLayoutManager(new LinearLayoutSmoothTopManager(mContext));

    // Ties pull-to-refresh to the presenter. The first scroll listener asks the presenter for more
    // data at the tail of the list. The second, given the argument 4, asks for data to add in
    // front of the current head.
    SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);
    RecyclerViewUtils.addOnScrollListener(recyclerContainer,
        new RecyclerViewScrollUpListener.OnScrollUpListener() {
      @Override
      public void onRecyclerScrollUp() {
        presenter.toAppendData();
      }
    });
    RecyclerViewUtils
        .addOnScrollListener(recyclerContainer, 4,
            new RecyclerViewScrollDownListener.OnScrollDownListener() {
              @Override
              public void onRecyclerScrollDown() {
                presenter.toHeadAppendData();
              }
            });
    // Keeps the head date label in step with the first visible title row while the list scrolls.
    recyclerContainer.addOnScrollListener(new MyOnScrollListener());

    // Limits the calendar to dates from 2019-1-1 through today before any listener is attached.
    initCurCalendar();
    calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
      @Override
      public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

      }

      @Override
      public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        LLogger.d(calendar, isClick);
      }
    });
    // Returns true only for cells that carry a scheme and whose key is in schemeDates. Only those
    // dates, the ones with videos, reach onCalendarInterceptClick. A tap on any other date falls
    // through to onCalendarSelect, which only logs it.
    calendarView
        .setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
          @Override
          public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
            boolean hasScheme = calendar.hasScheme();
            if (!hasScheme) {
              return false;
            }
            return !CheckUtils.isEmpty(schemeDates) && schemeDates
                .containsKey(calendar.toString());
          }

          // Jumps to the tapped date, possibly reloading the list, and then slides the calendar
          // away.
          @Override
          public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar,
              boolean isClick) {
            LLogger.d(calendar, isClick);
            int year = calendar.getYear();
            int month = calendar.getMonth();
            int day = calendar.getDay();
            choiceDate(year, month, day);
            closeCalendar();
          }
        });
    // Keeps the calendar's own header text on the month the user has paged to, without touching
    // the list head.
    calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
      @Override
      public void onMonthChange(int year, int month) {
        LLogger.d(year, month);
        String dateIncludeYearMonth = DateUtils.getDateIncludeYearMonth(year, month);
        updateCalendarHead(dateIncludeYearMonth);
      }
    });

    // verticalOffset runs from 0 when the app bar is fully expanded to minus getTotalScrollRange
    // when it is collapsed, so the ratio goes from 0 to 1. For example, with a range of 400 and an
    // offset of -100, the title gets alpha 0.25.
    appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float v = -verticalOffset * 1.0f / appBarLayout.getTotalScrollRange();
        updateTitle(v);
      }
    });
    // The profile counts and the operate button stay disabled until onInitHead has filled in the
    // user data.
    userInfoOperateEnable(false);
    return rootView;
  }

  /**
   * Turns clicks on the four count areas and the operate button on or off together.
   */
  private void userInfoOperateEnable(boolean enable) {
    layoutItemUserPraise.setEnabled(enable);
    layoutItemUserLike.setEnabled(enable);
    layoutItemUserFans.setEnabled(enable);
    layoutItemUserFollow.setEnabled(enable);
    tvItemUserOperate.setEnabled(enable);
  }

  private void updateTitle(float ratio) {
    tvTitle.setAlpha(ratio);
  }

  /**
   * getCurCalendar gives year, month and day in that order; the range end and the initial scroll
   * both use today.
   */
  private void initCurCalendar() {
    int[] ints = CalendarHelper.getCurCalendar();
    int year = ints[0];
    int month = ints[1];
    int day = ints[2];
    calendarView.setRange(2019, 1, 1, year, month, day);
    calendarView.scrollToCalendar(year, month, day);
  }

  @Override
  public void onRightClick() {
    super.onRightClick();
    presenter.toAppMore();
  }

  /**
   * Reports whether the list counts as at the top, by delegating to RecyclerViewUtils.isOverTarget
   * with a target of 1.
   */
  @Override
  public boolean onRecyclerTop() {
    return RecyclerViewUtils.isOverTarget(recyclerContainer, 1);
  }

  @OnClick({R.id.tv_head_upload})
  public void onHeadUploadClick(View view) {
    presenter.toUploadList();
  }

  @OnClick({2131427406})
  public void onHeadListDateClick(View view) {
    openCalendar();
  }

  /**
   * Tapping the calendar overlay outside the calendar closes it.
   */
  @OnClick({R.id.layout_calendar})
  public void onLayoutCalendarClick(View view) {
    closeCalendar();
  }

  @OnClick({R.id.layout_item_user_like})
  public void onLayoutUserLikeClick(View view) {
    presenter.toLikeDetail();
  }

  @OnClick({R.id.layout_item_user_fans})
  public void onLayoutUserFansClick(View view) {
    presenter.toFansDetail();
  }

  @OnClick({R.id.layout_item_user_follow})
  public void onLayoutUserFollowClick(View view) {
    presenter.toFollowDetail();
  }

  @OnClick({R.id.tv_item_user_operate})
  public void onUserOperateClick(View view) {
    presenter.toOperateUserInfo();
  }

  /**
   * Flips dateControl first and the adapter second, so both agree before the adapter looks up
   * positions. In month mode the full head date is looked up directly. In the other mode it is
   * first reduced to its year-month key, because rows there are keyed by month. If no row matches,
   * the list stays where switchMode left it.
   */
  @OnClick({R.id.tv_head_list_mode})
  public void onHeadListModeClick(View view) {
    switchHeadMode();
    adapter.switchMode();
    if (dateControl.isMonthMode()) {
      String headTimePoint = dateControl.getHeadTimePoint();
      Integer position = adapter.getViewHolderPosition(headTimePoint);
      if (position == null) {
        return;
      }
      //日期头部
      RecyclerViewUtils.quickToPosition(recyclerContainer, position + 1);
    } else {
      String headTimePoint = dateControl.getHeadTimePoint();
      String monthDate = DateUtils.getYearMonthByFullDate(headTimePoint);
      Integer position = adapter.getViewHolderPosition(monthDate);
      if (position == null) {
        return;
      }
      RecyclerViewUtils.quickToPosition(recyclerContainer, position);
      //主动更新一次头部信息
      updateHead(monthDate);
    }
  }

  /**
   * While the calendar is open, the first back-to-top request only closes it; the list scrolls to
   * the top only when the calendar is already closed.
   */
  @Override
  public void backToTop() {
    if (closeCalendar()) {
      return;
    }
    RecyclerViewUtils.quickToTop(recyclerContainer);
  }

  /**
   * A null count hides the upload entry. Otherwise the count is put into uploadTitleFormat with
   * Locale.CHINA and the entry is shown.
   */
  @Override
  public void onUploadCount(Integer count) {
    if (count == null) {
      tvHeadUpload.setVisibility(View.GONE);
      return;
    }
    tvHeadUpload.setText(String.format(Locale.CHINA, uploadTitleFormat, count));
    tvHeadUpload.setVisibility(View.VISIBLE);
  }

  /**
   * Skips all work when calendarView is null, which leaves schemeDates and totalVideoCount at
   * their earlier values. Otherwise both are rebuilt and the calendar cells get their markers.
   */
  @Override
  public void onCalendarInitData(List<VideoDateCountBean> dateCountBeans) {
    if (calendarView == null) {
      return;
    }
    schemeDates = makeSchemeDate(dateCountBeans);
    calendarView.setSchemeDate(schemeDates);
  }

  /**
   * Returns false and does nothing if the overlay is already visible, so repeated taps don't
   * restart the animation.
   */
  private boolean openCalendar() {
    if (layoutCalendar.getVisibility() == View.VISIBLE) {
      return false;
    }
    // Top padding puts the calendar just below the part of the user header still on screen. For
    // example, a header 600 px tall with the app bar scrolled to a top of -200 gives 400 px.
    layoutCalendar.setPadding(0, layoutHeadUserGroup.getHeight() + appbar.getTop(), 0, 0);

    //父布局是FixedViewPager
    ViewParent parentViewPager = viewRoot.getParent();
    // Horizontal paging is blocked while the calendar is open, and any fling is stopped so the
    // head date doesn't change underneath it.
    if (parentViewPager instanceof FixedViewPager) {
      ((FixedViewPager) parentViewPager).setEnableTouch(false);
    }

    recyclerContainer.stopScroll();

    // The overlay becomes visible, but the calendar stays invisible until its slide starts, so it
    // never appears at its resting place for a frame.
    layoutCalendar.setVisibility(View.VISIBLE);
    calendarView.setVisibility(View.INVISIBLE);
    int year;
    int month;
    int day;
    {
      int[] ints;
      // Opens on the current head date, or on today when there is none. If the parsed date has
      // fewer than three parts, for example a year-month head from the other mode, day 1 is used.
      String headTimePoint = dateControl.getHeadTimePoint();
      if (headTimePoint != null) {
        ints = CalendarHelper.getCalendar(headTimePoint);
      } else {
        ints = CalendarHelper.getCurCalendar();
      }
      if (ints.length == 3) {
        year = ints[0];
        month = ints[1];
        day = ints[2];
      } else {
        year = ints[0];
        month = ints[1];
        day = 1; //默认使用1号占位
      }
    }
    calendarView.scrollToCalendar(year, month, day);
    updateCalendarHead(DateUtils.getDateIncludeYearMonth(year, month));
    // Posted so the calendar has been measured: it is moved up by its own height and then slid
    // down to 0. The indicator starts shifted by the width difference between the two date labels
    // and moves back to 0 while rotating 180 degrees. For example, widths of 120 and 90 give a 30
    // px start shift.
    calendarView.post(new Runnable() {
      @Override
      public void run() {
        calendarView.setTranslationY(-calendarView.getHeight());
        calendarView.animate().setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            calendarView.setVisibility(View.VISIBLE);
          }
        }).setDuration(ANIMATION_DURATION)
            .setInterpolator(new FastOutSlowInInterpolator())
            .translationY(0).start();

        int width1 = tvHeadDate.getWidth();
        int width2 = tvCalendarHeadDate.getWidth();
        int diff = width1 - width2;
        calendar_indicator.setTranslationX(diff);
        calendar_indicator.animate().rotation(180).
            translationX(0).
            setDuration(ANIMATION_DURATION).
            setInterpolator(new FastOutSlowInInterpolator()).
            start();
      }
    });
    return true;
  }

  /**
   * Returns false when the overlay is already GONE. An overlay that is merely visible counts as
   * open, even while its opening animation is still running.
   */
  private boolean closeCalendar() {
    if (layoutCalendar.getVisibility() == View.GONE) {
      return false;
    }

    //父布局是FixedViewPager
    ViewParent parentViewPager = viewRoot.getParent();
    if (parentViewPager instanceof FixedViewPager) {
      ((FixedViewPager) parentViewPager).setEnableTouch(true);
    }

    // This listener replaces the one set when the calendar opened. Both views are hidden only when
    // the slide up ends, so the calendar stays visible as it moves. A ViewPropertyAnimator starts
    // by itself, so no start() call is needed here.
    calendarView.animate().setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        calendarView.setVisibility(View.INVISIBLE);
        layoutCalendar.setVisibility(View.GONE);
      }
    }).
        setDuration(ANIMATION_DURATION).
        setInterpolator(new FastOutSlowInInterpolator()).
        translationY(-calendarView.getHeight());

    // Mirrors the opening animation: the indicator rotates back to 0 and moves to the width
    // difference between the head date label and the calendar date label.
    int width1 = tvHeadDate.getWidth();
    int width2 = tvCalendarHeadDate.getWidth();
    int diff = width1 - width2;
    calendar_indicator.animate().rotation(0).
        translationX(diff).
        setDuration(ANIMATION_DURATION).
        setInterpolator(new FastOutSlowInInterpolator()).
        start();

    return true;
  }

  /**
   * Order matters. The head is set to the picked full date first, then the list is forced into
   * month mode, where rows are keyed by full dates. Only if no row for that date is loaded is the
   * presenter asked to reload around it, and onInitData then scrolls to the head date.
   */
  private void choiceDate(int year, int month, int day) {
    String resultDate = DateUtils.getDateFull(year, month, day);
    updateHead(resultDate);
    //切换到日期模式
    if (!dateControl.isMonthMode()) {
      switchHeadMode();
      adapter.switchMode();
    }
    //是否定位到当前日期
    if (scrollRecyclerView(resultDate)) {
      return;
    }
    presenter.toUpdateDate(resultDate);
  }

  /**
   * Each bean becomes a calendar cell whose scheme text is its count, keyed the same way as the
   * intercept lookup. If a date appears twice, the map keeps the later bean but totalVideoCount
   * adds both counts. getCalendar must return at least three parts for each date.
   */
  private Map<String, com.haibin.calendarview.Calendar> makeSchemeDate(
      List<VideoDateCountBean> dateCountBeans) {
    Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
    int count;
    int[] ints;
    com.haibin.calendarview.Calendar calendar;
    totalVideoCount = 0;
    for (VideoDateCountBean v : dateCountBeans) {
      calendar = new com.haibin.calendarview.Calendar();
      count = v.getCount();
      ints = CalendarHelper.getCalendar(v.getDate());

      calendar.setYear(ints[0]);
      calendar.setMonth(ints[1]);
      calendar.setDay(ints[2]);
      calendar.setScheme(String.valueOf(count));
      map.put(calendar.toString(), calendar);
      totalVideoCount += count;
    }
    return map;
  }

  /**
   * Hides the date header group and hands the list over to the adapter's placeholder state.
   */
  @Override
  public void onEmptyWithUploading() {
    layoutHeadDateGroup.setVisibility(View.GONE);
    adapter.initPlace();
  }

  /**
   * Rebuilds the list in the current mode. With no head date yet, the first day of the first month
   * becomes the head; if the data or that month's day list is empty, the head is left unset. When
   * a head already exists, for example after choiceDate asked for a reload, the list scrolls to
   * that date's row.
   */
  @Override
  public void onInitData(List<MonthsBean> data) {
    layoutHeadDateGroup.setVisibility(View.VISIBLE);
    adapter.initData(data, dateControl.isMonthMode());
    String headTimePoint = dateControl.getHeadTimePoint();
    if (headTimePoint == null) {
      String firstDate = null;
      if (!CheckUtils.isEmpty(data)) {
        MonthsBean monthsBean = data.get(0);
        List<DaysBean> days = monthsBean.getDays();
        if (!CheckUtils.isEmpty(days)) {
          DaysBean daysBean = days.get(0);
          firstDate = daysBean.getDate();
        }
      }
      if (firstDate != null) {
        updateHead(firstDate);
      }
    } else {
      fitTimePointRecycler(headTimePoint);
    }
  }

  @Override
  public void onAppendData(List<MonthsBean> data) {
    adapter.appendData(data);
  }

  /**
   * The year footer is handled only outside month mode. It is added with totalVideoCount when the
   * tail is exhausted and removed otherwise. Both calls use the same year key, so removal finds
   * the row that was added.
   */
  @Override
  public void onDataEnd(boolean end) {
    if (!dateControl.isMonthMode()) {
      if (end) {
        adapter.appendYearInfoFooter(2019, totalVideoCount);
      } else {
        adapter.removeYearInfoFooter(2019);
      }
    }
  }

  /**
   * Either error replaces the list with a single state row and hides the date header, because
   * there is no date left to show.
   */
  @Override
  public void onErrorInit(boolean emptyUserUploadError, String message) {
    if (emptyUserUploadError) {
      adapter.initEmpty();
    } else {
      adapter.initException(message);
    }
    layoutHeadDateGroup.setVisibility(View.GONE);
  }

  @Override
  public void onErrorAppend(String message) {
    showToast(message);
  }

  @Override
  public void onLoading(boolean loading) {
    LLogger.d(loading);
    SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
  }

  @Override
  public void onHeadAppendData(List<MonthsBean> data) {
    adapter.appendHeadData(data);
  }

  @Override
  public void onHeadDataEnd(boolean end) {
    SwipeRefreshUtils.enableScroll(swipeRefresh, end);
  }

  @Override
  public void onHeadErrorAppend(String message) {
    showToast(message);
  }

  /**
   * Fills the profile header and only then enables the count areas and the operate button, so they
   * can't be tapped before data exists.
   */
  @Override
  public void onInitHead(UserInfoBean data) {
    tvItemUserName.setText(data.getNickname());
    tvItemUserSignature.setText(data.getSignature());
    tvItemUserPraiseNumber.setText(String.valueOf(data.getGood_number()));
    tvItemUserLikeNumber.setText(String.valueOf(data.getLike_count()));
    tvItemUserFansNumber.setText(String.valueOf(data.getFans_number()));
    tvItemUserFollowNumber.setText(String.valueOf(data.getFollow_number()));
    ImageLoadBuilder.load(ivItemUserAvatar, data.getAvatar()).setSrcType(4)
        .build();
    userInfoOperateEnable(true);
  }

  /**
   * Does nothing when no loaded row matches timePoint; otherwise stops any fling first so the jump
   * is not overridden.
   */
  private void fitTimePointRecycler(String timePoint) {
    Integer targetPosition = adapter.getViewHolderPosition(timePoint);
    if (targetPosition == null) {
      return;
    }
    recyclerContainer.stopScroll();
    RecyclerViewUtils.quickToPosition(recyclerContainer, targetPosition);
  }

  private void switchHeadMode() {
    dateControl.switchMode();
  }

  private void updateHead(String timePoint) {
    dateControl.updateDate(timePoint);
  }

  private void updateCalendarHead(String dateYearMonth) {
    tvCalendarHeadDate.setText(dateYearMonth);
  }

  /**
   * Same lookup as fitTimePointRecycler, but it reports whether a jump happened so choiceDate can
   * fall back to a reload.
   */
  private boolean scrollRecyclerView(String date) {
    Integer targetPosition = adapter.getViewHolderPosition(date);
    if (targetPosition != null) {
      recyclerContainer.stopScroll();
      RecyclerViewUtils.quickToPosition(recyclerContainer, targetPosition);
      return true;
    }
    return false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * In month mode both gap row types are month separators rather than dates, so they give null;
   * every other title row supplies its own date. A null result is passed on to updateHead
   * unchanged.
   */
  private String getHeadTimePoint(TitleViewHolder firstVisibleItemHolder) {
    if (firstVisibleItemHolder == null) {
      return null;
    }
    String headTimePoint;
    if (dateControl.isMonthMode()) {
      if (firstVisibleItemHolder instanceof GapTitleNoVisibleViewHolder) {
        return null;
      }
      if (firstVisibleItemHolder instanceof GapTitleViewHolder) {
        return null;
      }
      headTimePoint = firstVisibleItemHolder.getDataDate();
    } else {
      headTimePoint = firstVisibleItemHolder.getDataDate();
    }
    return headTimePoint;
  }

  /**
   * Only the first visible position is checked, and only with a LinearLayoutManager. The result is
   * null when that row is not a TitleViewHolder, such as the empty-state row.
   */
  private TitleViewHolder findFirstTitleViewHolder(RecyclerView recyclerView) {
    if (recyclerView == null) {
      return null;
    }
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return null;
    }
    RecyclerView.ViewHolder viewHolder = null;
    if (layoutManager instanceof LinearLayoutManager) {
      int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
          .findFirstVisibleItemPosition();
      viewHolder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition);
      if (viewHolder == null) {
        return null;
      }
      if (viewHolder instanceof TitleViewHolder) {
        return (TitleViewHolder) viewHolder;
      }
    }
    return null;
  }

  /**
   * Returns the absolute path of a locally stored copy of the video, or null when ProdVideoHelper
   * finds none.
   */
  private static String mapperLocalVideo(ProdVideoItemBean video) {
    File localVideo = ProdVideoHelper.localVideo(PROD_VIDEO_OUT_DIR, video);
    if (localVideo != null) {
      return localVideo.getAbsolutePath();
    }
    return null;
  }

  /**
   * Turns the month list into typed rows. innerData keeps the raw months so a mode switch can
   * rebuild every row without fetching again, and monthMode must match dateControl for the lookups
   * to use the right keys.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    private List<MonthsBean> innerData = new ArrayList<>();
    private boolean monthMode;

    public RecyclerAdapter(Context context, boolean monthMode) {
      super(context);
      this.monthMode = monthMode;
    }

    /**
     * typeMaintainer.remove() runs before every row is rebuilt from innerData with the other
     * mapper; a full refresh follows because every position may change.
     */
    public void switchMode() {
      monthMode = !monthMode;
      typeMaintainer.remove();

      List<VideoProdGroupModel> models =
          monthMode ? MapperUtils.mapperMonthGroup(innerData)
              : MapperUtils.mapperYearGroup(innerData);
      appendTypeData(models, monthMode);

      notifyDataSetChanged();
    }

    /**
     * innerData is replaced by a copy of the list's elements, and the rows are rebuilt using the
     * mode passed in, which is the one taken from dateControl.
     */
    public void initData(List<MonthsBean> data, boolean monthMode) {
      innerData.clear();
      innerData.addAll(data);

      typeMaintainer.remove();

      List<VideoProdGroupModel> prodModels =
          monthMode ? MapperUtils.mapperMonthGroup(data) : MapperUtils.mapperYearGroup(data);
      appendTypeData(prodModels, monthMode);

      notifyDataSetChanged();
    }

    /**
     * New months go to the end of both innerData and the rows, mapped with the adapter's current
     * mode.
     */
    public void appendData(List<MonthsBean> data) {
      innerData.addAll(data);
      List<VideoProdGroupModel> prodModels =
          monthMode ? MapperUtils.mapperMonthGroup(data) : MapperUtils.mapperYearGroup(data);
      appendTypeData(prodModels, monthMode);
      notifyDataSetChanged();
    }

    /**
     * Adds to the front of innerData and of the rows. Only the range insertTypeData reports is
     * notified, so rows already on screen keep their place.
     */
    public void appendHeadData(List<MonthsBean> data) {
      innerData.addAll(0, data);
      List<VideoProdGroupModel> prodModels =
          monthMode ? MapperUtils.mapperMonthGroup(data) : MapperUtils.mapperYearGroup(data);
      int insertCount = insertTypeData(prodModels, monthMode);
      notifyItemRangeInserted(0, insertCount);
    }

    /**
     * The row count is read before the replace, and an insertion at that index is then notified.
     */
    public void appendYearInfoFooter(int year, int videoCount) {
      int indexTotal = typeMaintainer.getTotalCount();
      String yearTimePoint = String.valueOf(year);
      typeMaintainer
          .replace(GapTitleViewHolder.ID, yearTimePoint,
              new VideoTitleGroupCountModel(true, yearTimePoint, videoCount));
      notifyItemInserted(indexTotal);
    }

    public void removeYearInfoFooter(int year) {
      // The last row of the old total is notified as removed only when clear reports that a footer
      // row existed.
      int indexTotal = typeMaintainer.getTotalCount();
      String yearTimePoint = String.valueOf(year);
      if (typeMaintainer.clear(GapTitleViewHolder.ID, yearTimePoint)) {
        notifyItemRemoved(indexTotal - 1);
      }
    }

    /**
     * Clears every row and leaves one empty-action row in its place.
     */
    public void initEmpty() {
      typeMaintainer.clear();
      typeMaintainer.replace(EmptyActionViewHolder.ID, "");
      notifyDataSetChanged();
    }

    /**
     * 通过日期定位点找到其对应ViewHolder在列表中的位置
     *
     * @param timePoint 2019-5-26
     * @return ViewHolder在列表中的位置，找不到返回null
     */
    private Integer getViewHolderPosition(String timePoint) {
      // Checks, in order, landscape single, portrait single, two-video and four-video rows, then
      // the hidden month gap, and returns the first match. Visible gap rows are never searched, so
      // a year-month key in month mode lands on that month's hidden gap row. Rows keyed by date
      // plus a hash suffix never match a plain date.
      if (typeMaintainer.getTotalCount() == 0) {
        return null;
      }
      int position = typeMaintainer.getFirstPositionByType(VideoTitleSingleLandViewHolder.ID,
          timePoint);
      if (position == -1) {
        position = typeMaintainer
            .getFirstPositionByType(VideoTitleSinglePortViewHolder.ID, timePoint);
        if (position == -1) {
          position = typeMaintainer.getFirstPositionByType(VideoTitleDoubleViewHolder.ID, timePoint);
          if (position == -1) {
            position = typeMaintainer
                .getFirstPositionByType(VideoTitleFourViewHolder.ID, timePoint);
            if (position == -1) {
              position = typeMaintainer
                  .getFirstPositionByType(GapTitleNoVisibleViewHolder.ID, timePoint);
            }
          }
        }
      }
      if (position != -1) {
        return position;
      }
      return null;
    }

    /**
     * Walks months and groups backwards and puts each row at the front, so the final order matches
     * appendTypeData. With months A and B, B is added first and A ends up above it: hidden gap A,
     * groups of A, count gap A, then the same for B. In month mode the count is two per month plus
     * one per group.
     */
    private int insertTypeData(List<VideoProdGroupModel> prodModels, boolean monthMode) {
      int insertCount = 0;
      for (int i = prodModels.size() - 1; i >= 0; i--) {
        VideoProdGroupModel v = prodModels.get(i);
        String month = v.getMonth();
        Integer count = v.getCount();
        List<VideoTitleGroupModel> models = v.getGroupModels();

        if (monthMode) {
          insertCount++;
          typeMaintainer.insertFirst(GapTitleViewHolder.ID, month,
              new VideoTitleGroupCountModel(true, month, count));
        }

        for (int k = models.size() - 1; k >= 0; k--) {
          VideoTitleGroupModel titleModel = models.get(k);
          String groupId = makeGroupId(titleModel, titleModel.date);
          insertCount++;
          if (titleModel instanceof VideoTitleGroupSingleModel) {
            VideoTitleGroupSingleModel single = (VideoTitleGroupSingleModel) titleModel;
            typeMaintainer.insertFirst(
                ProdVideoHelper.isLandscape(single.video) ? VideoTitleSingleLandViewHolder.ID
                    : VideoTitleSinglePortViewHolder.ID,
                groupId, single
            );
          } else if (titleModel instanceof VideoTitleGroupListModel) {
            VideoTitleGroupListModel multiple = (VideoTitleGroupListModel) titleModel;
            int videoCount = multiple.videos.length;
            if (videoCount == 2) {
              typeMaintainer.insertFirst(
                  VideoTitleDoubleViewHolder.ID, groupId, multiple
              );
            } else if (videoCount == 4) {
              typeMaintainer.insertFirst(
                  VideoTitleFourViewHolder.ID, groupId, multiple
              );
            }
          }
        }
        if (monthMode) {
          insertCount++;
          typeMaintainer.insertFirst(GapTitleNoVisibleViewHolder.ID, month,
              new VideoTitleGroupModel(true, month));
        }
      }
      return insertCount;
    }

    /**
     * In month mode each month gets a hidden gap row keyed by the month, then its groups, then a
     * gap row carrying the month's count. The other mode adds only the groups. A list model with
     * neither 2 nor 4 videos is not added as a row.
     */
    private void appendTypeData(List<VideoProdGroupModel> prodModels, boolean monthMode) {
      for (VideoProdGroupModel v : prodModels) {
        String month = v.getMonth();
        Integer count = v.getCount();
        List<VideoTitleGroupModel> models = v.getGroupModels();
        if (monthMode) {
          typeMaintainer.append(GapTitleNoVisibleViewHolder.ID, month,
              new VideoTitleGroupModel(true, month));
        }
        for (int k = 0; k < models.size(); k++) {
          VideoTitleGroupModel titleModel = models.get(k);
          String groupId = makeGroupId(titleModel, titleModel.date);
          if (titleModel instanceof VideoTitleGroupSingleModel) {
            VideoTitleGroupSingleModel single = (VideoTitleGroupSingleModel) titleModel;
            typeMaintainer.append(
                ProdVideoHelper.isLandscape(single.video) ? VideoTitleSingleLandViewHolder.ID
                    : VideoTitleSinglePortViewHolder.ID,
                groupId, single
            );
          } else if (titleModel instanceof VideoTitleGroupListModel) {
            VideoTitleGroupListModel multiple = (VideoTitleGroupListModel) titleModel;
            int videoCount = multiple.videos.length;
            if (videoCount == 2) {
              typeMaintainer.append(
                  VideoTitleDoubleViewHolder.ID, groupId, multiple
              );
            } else if (videoCount == 4) {
              typeMaintainer.append(
                  VideoTitleFourViewHolder.ID, groupId, multiple
              );
            }
          }
        }
        if (monthMode) {
          typeMaintainer.append(GapTitleViewHolder.ID, month,
              new VideoTitleGroupCountModel(true, month, count));
        }
      }
    }

    /**
     * Rows whose title is shown are keyed by the bare date, so date lookups find them. Rows whose
     * title is hidden get a key such as "2019-5-26/<hash>", so they never collide with or answer
     * those lookups.
     */
    private String makeGroupId(VideoTitleGroupModel titleGroupModel, String date) {
      return titleGroupModel.showTitle ? date : date + "/" + titleGroupModel.hashCode();
    }

    /**
     * Each view type ID is the layout resource of its holder, so the ID alone picks the layout to
     * inflate; unknown types go to the base adapter.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      switch (viewType) {
        case EmptyActionViewHolder.ID:
          return new EmptyActionViewHolder(inflate(R.layout.shoot_recycler_home_prod_empty, parent));
        case GapTitleViewHolder.ID:
          return new GapTitleViewHolder(inflate(R.layout.shoot_recycler_item_group_gap, parent));
        case VideoTitleDoubleViewHolder.ID:
          return new VideoTitleDoubleViewHolder(
              inflate(R.layout.shoot_recycler_item_cover_group_2, parent));
        case VideoTitleFourViewHolder.ID:
          return new VideoTitleFourViewHolder(
              inflate(R.layout.shoot_recycler_item_cover_group_4, parent));
        case VideoTitleSinglePortViewHolder.ID:
          return new VideoTitleSinglePortViewHolder(
              inflate(R.layout.shoot_recycler_item_cover_group_single, parent));
        case VideoTitleSingleLandViewHolder.ID:
          return new VideoTitleSingleLandViewHolder(
              inflate(R.layout.shoot_recycler_item_cover_group_single_landscape, parent));
        case GapTitleNoVisibleViewHolder.ID:
          return new GapTitleNoVisibleViewHolder(
              inflate(R.layout.shoot_recycler_item_no_visible_group_gap, parent));
      }
      return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Empty-state row. It spans the full width, and a tap on its group asks the presenter for the
     * follow-up action through a debounced listener.
     */
    private class EmptyActionViewHolder extends BaseViewHolder<String> {

      private static final int ID = R.layout.shoot_recycler_home_prod_empty;
      ImageView ivEmptyImage;
      TextView tvEmptyHint;
      TextView tvEmptyAction;
      ViewGroup layoutEmptyGroup;

      public EmptyActionViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        ivEmptyImage = (ImageView) itemView.findViewById(R.id.iv_empty_image);
        tvEmptyHint = (TextView) itemView.findViewById(R.id.tv_empty_hint);
        tvEmptyAction = (TextView) itemView.findViewById(R.id.tv_empty_action);
        layoutEmptyGroup = (ViewGroup) itemView.findViewById(R.id.layout_empty_group);
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        RecyclerViewHolderUtils.setFullSpan(itemView);
        layoutEmptyGroup.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            presenter.toAction();
          }
        });
      }

      @Override
      public void onBindData(String data, int indexAdapter, int indexData) {
        ivEmptyImage.setImageResource(R.drawable.mywork_img_none);
        tvEmptyHint.setText(R.string.shoot_home_prod_empty_hint);
        tvEmptyAction.setText(R.string.shoot_home_prod_empty_action);
      }
    }

    /**
     * Shared base for one-video rows. The sub-title is set once per holder in onFindView, and each
     * bind shows the day part of the full date together with the video and its local path.
     */
    private abstract class VideoTitleSingleViewHolder extends
        VideoTitleViewHolder<VideoTitleGroupSingleModel> {

      VideoTagViewHolder videoTagViewHolder;

      public VideoTitleSingleViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        super.onFindView(itemView);
        videoTagViewHolder = new VideoTagViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_0));
        tvItemSubTitle.setText("日");
      }

      @Override
      protected void onBindView(View itemView) {
        // Tapping the cover opens that video's detail through the presenter.
        videoTagViewHolder.onBindView(new OnDataItemClickListener<ProdVideoItemBean>() {
          @Override
          public void onItemClick(ProdVideoItemBean data) {
            presenter.toProdDetail(data);
          }
        });
      }

      @Override
      public void onBindData(VideoTitleGroupSingleModel data, int indexAdapter, int indexData) {
        super.onBindData(data, indexAdapter, indexData);
        tvItemTitle.setText(DateUtils.getOnlyDayByFullDate(data.date));
        ProdVideoItemBean video = data.video;
        videoTagViewHolder.onBindData(video, mapperLocalVideo(video));
      }
    }

    /**
     * Four-cover row. Its title shows the month taken from the date; it is only created for list
     * models holding exactly four videos, so the fixed loop below never reads past the array.
     */
    private class VideoTitleFourViewHolder extends
        VideoTitleViewHolder<VideoTitleGroupListModel> {

      public static final int ID = R.layout.shoot_recycler_item_cover_group_4;
      @Size(4)
      VideoOverViewHolder[] viewHolders;

      public VideoTitleFourViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        super.onFindView(itemView);
        viewHolders = new VideoOverViewHolder[4];
        viewHolders[0] = new VideoOverViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_0));
        viewHolders[1] = new VideoOverViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_1));
        viewHolders[2] = new VideoOverViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_2));
        viewHolders[3] = new VideoOverViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_3));
        tvItemSubTitle.setText("月");
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        // Every cover opens its own video's detail and gets a black background.
        for (VideoOverViewHolder videoViewHolders : viewHolders) {
          videoViewHolders.onBindView(new OnDataItemClickListener<ProdVideoItemBean>() {
            @Override
            public void onItemClick(ProdVideoItemBean data) {
              presenter.toProdDetail(data);
            }
          });
          videoViewHolders.getIvItemCover().setBackgroundColor(Color.BLACK);
        }
      }

      @Override
      public void onBindData(VideoTitleGroupListModel data, int indexAdapter, int indexData) {
        super.onBindData(data, indexAdapter, indexData);
        tvItemTitle.setText(DateUtils.getOnlyMonthByYearMonthDate(data.date));
        int count = viewHolders.length;
        for (int i = 0; i < count; i++) {
          ProdVideoItemBean prodVideoItemBean = data.videos[i];
          viewHolders[i].onBindData(prodVideoItemBean, mapperLocalVideo(prodVideoItemBean));
        }
      }
    }

    /**
     * Two-cover row showing the day of the date; appendTypeData and insertTypeData only create it
     * for list models with exactly two videos.
     */
    private class VideoTitleDoubleViewHolder extends
        VideoTitleViewHolder<VideoTitleGroupListModel> {

      public static final int ID = R.layout.shoot_recycler_item_cover_group_2;
      @Size(2)
      VideoTagViewHolder[] viewHolders;

      public VideoTitleDoubleViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        super.onFindView(itemView);
        viewHolders = new VideoTagViewHolder[2];
        viewHolders[0] = new VideoTagViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_0));
        viewHolders[1] = new VideoTagViewHolder(
            (ViewGroup) itemView.findViewById(R.id.layout_cover_group_1));
        tvItemSubTitle.setText("日");
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        for (VideoTagViewHolder videoViewHolders : viewHolders) {
          videoViewHolders.onBindView(new OnDataItemClickListener<ProdVideoItemBean>() {
            @Override
            public void onItemClick(ProdVideoItemBean data) {
              presenter.toProdDetail(data);
            }
          });
          videoViewHolders.getIvItemCover().setBackgroundColor(Color.BLACK);
        }
      }

      @Override
      public void onBindData(VideoTitleGroupListModel data, int indexAdapter, int indexData) {
        super.onBindData(data, indexAdapter, indexData);
        tvItemTitle.setText(DateUtils.getOnlyDayByFullDate(data.date));
        int count = viewHolders.length;
        for (int i = 0; i < count; i++) {
          ProdVideoItemBean prodVideoItemBean = data.videos[i];
          viewHolders[i].onBindData(prodVideoItemBean, mapperLocalVideo(prodVideoItemBean));
        }
      }
    }

    /**
     * Single-video row for videos ProdVideoHelper does not report as landscape; it differs from
     * the landscape row only in its layout.
     */
    private class VideoTitleSinglePortViewHolder extends VideoTitleSingleViewHolder {

      public static final int ID = R.layout.shoot_recycler_item_cover_group_single;

      public VideoTitleSinglePortViewHolder(View itemView) {
        super(itemView);
      }
    }

    /**
     * Single-video row chosen when ProdVideoHelper.isLandscape is true for the video.
     */
    private class VideoTitleSingleLandViewHolder extends VideoTitleSingleViewHolder {

      public static final int ID = R.layout.shoot_recycler_item_cover_group_single_landscape;

      public VideoTitleSingleLandViewHolder(View itemView) {
        super(itemView);
      }
    }
  }

  /**
   * Re-reads the head date from the first visible title row when scrolling stops, and during
   * scrolls only for larger steps.
   */
  private class MyOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Pixel threshold per scroll callback: a dy of 20 is ignored, while a dy of -45 updates the
     * head.
     */
    private static final int MIN_DIFF_Y = 30;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        TitleViewHolder firstVisibleItemHolder = findFirstTitleViewHolder(recyclerView);
        String headTimePoint = getHeadTimePoint(firstVisibleItemHolder);
        updateHead(headTimePoint);
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (dy > MIN_DIFF_Y || dy < (-MIN_DIFF_Y)) {
        TitleViewHolder firstVisibleItemHolder = findFirstTitleViewHolder(recyclerView);
        String headTimePoint = getHeadTimePoint(firstVisibleItemHolder);
        updateHead(headTimePoint);
      }
    }
  }
}
