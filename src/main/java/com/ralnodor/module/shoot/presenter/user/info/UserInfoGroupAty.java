/*
 * Activity that hosts a UserInfoViewFrag in a container layout and passes user ids between screens
 * through EventBus. start() opens the "user/info" route and posts a sticky InitUserInfoGroupEvent.
 * On receiving it, the activity re-posts the id as a sticky InitUserInfoEvent for the presenter.
 * When a video is picked, it hands the user id and position to the player as a sticky
 * InitPlayEvent and opens "video".
 */
package com.ralnodor.module.shoot.presenter.user.info;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.licola.route.annotation.Route;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseEventActivity;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoGroupEvent;
import com.ralnodor.module.shoot.event.result.ResultUserVideoEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "user/info")
public class UserInfoGroupAty extends BaseEventActivity<InitUserInfoGroupEvent> {

    public static void start(Context context, int userId) {
        EnvManager.getEnvManager().getInternalRouteApi().navigation("user/info");
        // The event is sticky, so the activity still gets the user id when it subscribes after
        // being created, even though navigation was requested first.
        EventBus.getDefault().postSticky(new InitUserInfoGroupEvent(userId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_frag_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, new UserInfoViewFrag()).commit();

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitUserInfoGroupEvent event) {
        super.onEvent(event);
        // Re-posted as sticky so the presenter receives the id whenever it registers, even if that
        // happens after this handler runs.
        eventBus.postSticky(new InitUserInfoEvent(event.userId));
    }

    @Override
    public View getFitsSystemWindows() {
        return null;
    }

    @Override
    public boolean onClickBack() {
        finish();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultUserVideoEvent event) {
        // This activity stops receiving events before it hands off to the video screen.
        eventBus.unregister(this);
        // The event is sticky so the video screen can read it once it subscribes. Only the user id
        // and target position come from the picked item; the other arguments are fixed.
        eventBus.postSticky(new InitPlayEvent(Constant.TYPE_USER, event.userId,0, 0, 0, false, true, event.targetPosition, null));
        EnvManager.getEnvManager().getInternalRouteApi().navigation("video");
    }

}
