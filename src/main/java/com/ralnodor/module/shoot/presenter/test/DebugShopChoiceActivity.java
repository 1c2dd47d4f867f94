/*
 * Test host reached by the debug/shop route: it shows ShopChoiceViewFrag in its container and
 * posts a sticky InitShopChoiceEvent for it.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.licola.route.annotation.Route;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitShopChoiceEvent;
import com.ralnodor.module.shoot.presenter.shop.choice.ShopChoiceViewFrag;

import org.greenrobot.eventbus.EventBus;

@Route(path = "debug/shop")
public class DebugShopChoiceActivity extends AppCompatActivity {

    public static void start(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_debug_shop_choice);
        // On recreation the fragment manager restores the fragment, so adding and posting again is
        // skipped.
        if(savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new ShopChoiceViewFrag())
                .commit();
        EventBus.getDefault().postSticky(new InitShopChoiceEvent());
    }

}
