/*
 * Connects the toolbar, user header, date header, calendar and list views of a layout to fields of
 * a UserMineViewFrag, and sends clicks on eight of those views to the fragment's handler methods.
 * The constructor looks each view up by id under the given root and assigns it to the target. For
 * each clickable view, it also keeps the view in a field of this object and attaches a debouncing
 * listener that calls the matching handler. unbind must run at most once, after the constructor:
 * it clears the fragment's view fields and detaches every stored listener, so the fragment and the
 * view tree stop referring to each other.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.haibin.calendarview.CalendarView;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;

public class UserMineViewFrag_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and a second unbind detects that.
     */
    private UserMineViewFrag target;

    /**
     * Each of these eight fields holds a view that got a click listener in the constructor. They
     * are kept only so unbind can remove those listeners.
     */
    private View view7f0b0102;
    private View view7f0b00fe;
    private View view7f0b00ff;
    private View view7f0b0238;
    private View view7f0b0201;
    private View view7f0b0202;
    private View view7f0b00de;
    private View view7f0b004e;

    /**
     * Runs on the main thread because it touches views. Every lookup is required: if an id is
     * missing under source, or the view is not of the requested class, the library call throws and
     * binding stops partway, with the description string naming the field or method in the
     * message.
     */
    @UiThread
    public UserMineViewFrag_ViewBinding(final UserMineViewFrag target, View source) {
        this.target = target;

        target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
        target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
        target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
        target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
        target.ivItemUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_user_avatar, "field 'ivItemUserAvatar'", ImageView.class);
        target.tvItemUserName = Utils.findRequiredViewAsType(source, R.id.tv_item_user_name, "field 'tvItemUserName'", TextView.class);
        target.tvItemUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_item_user_signature, "field 'tvItemUserSignature'", TextView.class);
        target.flexTagGroup = Utils.findRequiredViewAsType(source, R.id.flex_tag_group, "field 'flexTagGroup'", FlexboxLayout.class);
        target.tvItemUserPraiseNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_user_praise_number, "field 'tvItemUserPraiseNumber'", TextView.class);
        target.layoutItemUserPraise = Utils.findRequiredViewAsType(source, R.id.layout_item_user_praise, "field 'layoutItemUserPraise'", LinearLayout.class);
        target.tvItemUserLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_user_like_number, "field 'tvItemUserLikeNumber'", TextView.class);
        // Clickable views are fetched first and cast afterwards, so the error description can name
        // both the field and the handler method that the view serves.
        View view_layout_item_user_like = Utils.findRequiredView(source, R.id.layout_item_user_like, "field 'layoutItemUserLike' and method 'onLayoutUserLikeClick'");
        target.layoutItemUserLike = Utils.castView(view_layout_item_user_like, R.id.layout_item_user_like, "field 'layoutItemUserLike'", LinearLayout.class);
        view7f0b0102 = view_layout_item_user_like;
        // The debouncing listener drops a click that arrives before the main thread has run again
        // after the previous click, so a quick double tap calls onLayoutUserLikeClick once. The
        // anonymous class captures target, which is why unbind removes it.
        view_layout_item_user_like.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutUserLikeClick(p0);
            }
        });
        target.tvItemUserFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_user_fans_number, "field 'tvItemUserFansNumber'", TextView.class);
        View view_layout_item_user_fans = Utils.findRequiredView(source, R.id.layout_item_user_fans, "field 'layoutItemUserFans' and method 'onLayoutUserFansClick'");
        target.layoutItemUserFans = Utils.castView(view_layout_item_user_fans, R.id.layout_item_user_fans, "field 'layoutItemUserFans'", LinearLayout.class);
        view7f0b00fe = view_layout_item_user_fans;
        view_layout_item_user_fans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutUserFansClick(p0);
            }
        });
        target.tvItemUserFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_user_follow_number, "field 'tvItemUserFollowNumber'", TextView.class);
        View view_layout_item_user_follow = Utils.findRequiredView(source, R.id.layout_item_user_follow, "field 'layoutItemUserFollow' and method 'onLayoutUserFollowClick'");
        target.layoutItemUserFollow = Utils.castView(view_layout_item_user_follow, R.id.layout_item_user_follow, "field 'layoutItemUserFollow'", LinearLayout.class);
        view7f0b00ff = view_layout_item_user_follow;
        view_layout_item_user_follow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutUserFollowClick(p0);
            }
        });

        View view_tv_item_user_operate = Utils.findRequiredView(source, R.id.tv_item_user_operate, "field 'tvItemUserOperate' and method 'onUserOperateClick'");
        target.tvItemUserOperate = Utils.castView(view_tv_item_user_operate, R.id.tv_item_user_operate, "field 'tvItemUserOperate'", TextView.class);
        view7f0b0238 = view_tv_item_user_operate;
        view_tv_item_user_operate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserOperateClick(p0);
            }
        });

        // tvHeadDate gets no click handler of its own; taps on the date go through container_date,
        // bound further down.
        target.tvHeadDate = Utils.findRequiredViewAsType(source, R.id.tv_head_date, "field 'tvHeadDate'", TextView.class);
        View view_tv_head_list_mode = Utils.findRequiredView(source, R.id.tv_head_list_mode, "field 'tvHeadListMode' and method 'onHeadListModeClick'");
        target.tvHeadListMode = Utils.castView(view_tv_head_list_mode, R.id.tv_head_list_mode, "field 'tvHeadListMode'", TextView.class);
        view7f0b0201 = view_tv_head_list_mode;
        view_tv_head_list_mode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadListModeClick(p0);
            }
        });

        target.layoutHeadDateGroup = Utils.findRequiredViewAsType(source, R.id.layout_head_date_group, "field 'layoutHeadDateGroup'", FrameLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // Bound as DetachRecyclerView, so the view under this id must be that class or a subclass,
        // or the cast throws.
        target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", DetachRecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        View view7f0b0202 = Utils.findRequiredView(source, R.id.tv_head_upload, "field 'tvHeadUpload' and method 'onHeadUploadClick'");
        target.tvHeadUpload = Utils.castView(view7f0b0202, R.id.tv_head_upload, "field 'tvHeadUpload'", TextView.class);
        // The local variable shadows the field of the same name, so this. is what stores the view
        // for unbind. Without it, the field stays null and unbind throws a NullPointerException
        // when it removes the listener.
        this.view7f0b0202 = view7f0b0202;
        view7f0b0202.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadUploadClick(p0);
            }
        });

        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.tvCalendarHeadDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_head_date, "field 'tvCalendarHeadDate'", TextView.class);
        target.ivCalendarHeadClose = Utils.findRequiredViewAsType(source, R.id.iv_calendar_head_close, "field 'ivCalendarHeadClose'", ImageView.class);
        target.layoutCalendarHeadGroup = Utils.findRequiredViewAsType(source, R.id.layout_calendar_head_group, "field 'layoutCalendarHeadGroup'", RelativeLayout.class);

        View view7f0b00de = Utils.findRequiredView(source, R.id.layout_calendar, "field 'layoutCalendar' and method 'onLayoutCalendarClick'");
        target.layoutCalendar = Utils.castView(view7f0b00de, R.id.layout_calendar, "field 'layoutCalendar'", FrameLayout.class);
        // The same shadowing as for the upload view; this. stores the view in the field.
        this.view7f0b00de = view7f0b00de;
        view7f0b00de.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutCalendarClick(p0);
            }
        });
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.layoutHeadUserGroup = Utils.findRequiredViewAsType(source, R.id.layout_head_user_group, "field 'layoutHeadUserGroup'", LinearLayout.class);

        // Bound as a plain View without a cast, so any view class under this id is accepted.
        target.calendar_indicator = Utils.findRequiredView(source, R.id.calendar_indicator, "field 'calendar_indicator'");
        // container_date has a click handler but no field in the target, so this binding holds the
        // only reference to it.
        View view7f0b004e = Utils.findRequiredView(source, R.id.container_date, "method 'onHeadListDateClick'");
        // The same shadowing again; the stored field is what unbind later uses to remove the
        // listener.
        this.view7f0b004e = view7f0b004e;
        view7f0b004e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadListDateClick(p0);
            }
        });

        // Resources come from the context of the root view; uploadTitleFormat is a string, not a
        // view, read once here.
        Context context = source.getContext();
        Resources resources = context.getResources();

        target.uploadTitleFormat = resources.getString(R.string.shoot_title_upload_number_format);

    }

    /**
     * Reads and then clears target before anything else, so a second call throws
     * IllegalStateException instead of working on fields that are already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserMineViewFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutToolbarLeft = null;
        target.layoutToolbarCenter = null;
        target.layoutToolbarRight = null;
        target.toolbar = null;
        target.layoutToolbarGroup = null;
        target.layoutToolbarRoot = null;
        target.ivItemUserAvatar = null;
        target.tvItemUserName = null;
        target.tvItemUserSignature = null;
        target.flexTagGroup = null;
        target.tvItemUserPraiseNumber = null;
        target.layoutItemUserPraise = null;
        target.tvItemUserLikeNumber = null;
        target.layoutItemUserLike = null;
        target.tvItemUserFansNumber = null;
        target.layoutItemUserFans = null;
        target.tvItemUserFollowNumber = null;
        target.layoutItemUserFollow = null;
        target.tvItemUserOperate = null;
        target.tvHeadDate = null;
        target.tvHeadListMode = null;
        target.layoutHeadDateGroup = null;
        target.appbar = null;
        target.recyclerContainer = null;
        target.swipeRefresh = null;
        target.tvHeadUpload = null;
        target.calendarView = null;
        target.tvCalendarHeadDate = null;
        target.ivCalendarHeadClose = null;
        target.layoutCalendarHeadGroup = null;
        target.layoutCalendar = null;
        target.coordinator = null;
        target.layoutHeadUserGroup = null;

        target.calendar_indicator = null;

        // The view tree may outlive this binding, and each listener holds the fragment. Detaching
        // listeners here means a later click cannot reach a fragment whose view fields are already
        // null.
        view7f0b0102.setOnClickListener(null);
        view7f0b0102 = null;
        view7f0b00fe.setOnClickListener(null);
        view7f0b00fe = null;
        view7f0b00ff.setOnClickListener(null);
        view7f0b00ff = null;
        view7f0b0238.setOnClickListener(null);
        view7f0b0238 = null;
        view7f0b0201.setOnClickListener(null);
        view7f0b0201 = null;
        view7f0b0202.setOnClickListener(null);
        view7f0b0202 = null;
        view7f0b00de.setOnClickListener(null);
        view7f0b00de = null;
        view7f0b004e.setOnClickListener(null);
        view7f0b004e = null;
    }
}
