/*
 * Hosts the video player in a ViewPager, optionally followed by a user profile page, and is set up
 * by a sticky InitPlayEvent. That event is reposted as a sticky InitPlaySlideEvent for the video
 * page, and the adapter gets one or two pages depending on nestUser. Later bus events either
 * forward a user id to the profile page, switch to that page, or reopen this screen with a user's
 * videos. The page count chosen at init gates the first two actions. A back press goes to the
 * video fragment first, then steps from the profile page back to the video page.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.base.BaseFragment;
import com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseEventActivity;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitPlaySlideEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEvent;
import com.ralnodor.module.shoot.event.result.ResultUserVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultVideoSlideUserInfoEvent;
import com.ralnodor.module.shoot.event.result.ResultVideoUserInfoEvent;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoViewFrag;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "video")
public class VideoPlayGroupAty extends BaseEventActivity<InitPlayEvent> {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Created in onEvent(InitPlayEvent); the other event handlers and onClickBack read it, so they
     * rely on that event having arrived first.
     */
    FragmentAdapter fragmentAdapter;

    /**
     * A count of 1 holds only the video page; a count of 2 adds the user info page.
     */
    private static final int PLAY_PAGE_SIZE = 1;
    private static final int TOTAL_PAGE_SIZE = 2;

    private static final int POSITION_SLIDE_VIDEO = 0;
    private static final int POSITION_USER_INFO = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_omnibearing_slide;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitPlayEvent event) {
        super.onEvent(event);
        // Posted sticky so the video fragment still receives it when it subscribes after this
        // post.
        eventBus.postSticky(new InitPlaySlideEvent(event.type,event.userId,event.templateId,event.shopId
        ,event.videoId,event.nestShop,event.targetPosition, event.targetId));//将消息转发

        if (event.nestUser) {
            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), TOTAL_PAGE_SIZE);
            viewpager.setAdapter(fragmentAdapter);
            // With the offscreen limit equal to the page count, the profile page stays alive next
            // to the video page instead of being rebuilt on each swipe.
            viewpager.setOffscreenPageLimit(TOTAL_PAGE_SIZE);
        } else {
            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), PLAY_PAGE_SIZE);
            viewpager.setAdapter(fragmentAdapter);
            viewpager.setOffscreenPageLimit(PLAY_PAGE_SIZE);
        }
    }

    @Override
    public boolean onClickBack() {
        int currentItem = viewpager.getCurrentItem();

        // On the video page the fragment may consume back itself. If it does not, the next check
        // fails and the press falls through to super.
        if (currentItem == POSITION_SLIDE_VIDEO) {
            BaseFragment fragmentByCurrentItem = fragmentAdapter.getFragmentByCurrentItem(viewpager);
            if (fragmentByCurrentItem != null && fragmentByCurrentItem.onClickBack()) {
                return true;
            }
        }
        // On the profile page, back returns to the video page instead of leaving the screen.
        if(currentItem == POSITION_USER_INFO){
            viewpager.setCurrentItem(POSITION_SLIDE_VIDEO);
            return true;
        }
        return super.onClickBack();
    }

    @Override
    public View getFitsSystemWindows() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultVideoUserInfoEvent event) {

        // Ignored when only the video page exists. For example, with nestUser false the count is
        // 1, 1 <= 1 holds, and no profile is requested.
        if (fragmentAdapter.getCount() <= PLAY_PAGE_SIZE) {
            return;
        }

        if (event.userId == null) {
            return;
        }

        // Sticky so the profile fragment receives the id whether or not it has subscribed yet.
        eventBus.postSticky(new InitUserInfoEvent(event.userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultVideoSlideUserInfoEvent event) {
        // Switching is skipped when there is no profile page to switch to.
        if (fragmentAdapter.getCount() <= PLAY_PAGE_SIZE) {
            return;
        }

        viewpager.setCurrentItem(POSITION_USER_INFO);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultUserVideoEvent event){
        // Unregistering first keeps this instance from receiving the sticky InitPlayEvent posted
        // next, which is meant for the newly opened screen.
        eventBus.unregister(this);//取消自身订阅后再打开新的视频页
        eventBus.postSticky(new InitPlayEvent(Constant.TYPE_USER,event.userId, 0,0,0,false,true,event.targetPosition,null));
        // Routes to the "video" path, the same path this class is registered under.
        EnvManager.getEnvManager().getInternalRouteApi().navigation("video");
    }


    /**
     * Builds fragments by position: 0 is the slide video page and 1 is the user info page. Any
     * other position gives null, and bindFragment adds nothing after creation.
     */
    private static final class FragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        public FragmentAdapter(FragmentManager fm, int totalPageSize) {
            super(fm, totalPageSize);
        }

        @Override
        protected BaseFragment createFragment(int position) {
            switch (position) {
                case POSITION_SLIDE_VIDEO:
                    return new VideoPlaySlideViewFrag();
                case POSITION_USER_INFO:
                    return new UserInfoViewFrag();
            }
            return null;
        }

        @Override
        protected void bindFragment(BaseFragment fragment, int position) {

        }
    }
}
