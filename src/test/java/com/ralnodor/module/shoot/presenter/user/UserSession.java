package com.ralnodor.module.shoot.presenter.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.presenter.user.mine.UserMineViewFrag;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

/** Opens my page. */
public final class UserSession {

    /** Hosts my page as the home pager does, in a plain activity. */
    public static class MineHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.layout_container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new UserMineViewFrag()).commitNow();
        }
    }

    /** My page, started with the init event the home screen posts. */
    public static AppCompatActivity openMinePage() {
        AppCompatActivity activity = Robolectric.buildActivity(MineHost.class).setup().get();
        EventBus.getDefault().postSticky(new InitProdMineEvent());
        return activity;
    }

    private UserSession() {
    }
}
