/*
 * Maps each RouteContract id to its activity class so callers can choose a screen by number. The
 * static table is filled once when the class loads, and mapperActivity only reads it.
 */
package com.ralnodor.chileme;

import com.ralnodor.chileme.presenter.evaluation.ChoiceRestaurantViewAty;
import com.ralnodor.chileme.presenter.evaluation.FoodEvaluationViewAty;
import com.ralnodor.chileme.presenter.evaluation.VideoEvaluationViewAty;
import com.ralnodor.chileme.presenter.main.MainActivity;
import com.ralnodor.chileme.presenter.player.VideoPlayViewAty;
import com.ralnodor.chileme.presenter.recorder.VideoEditViewAty;
import com.ralnodor.chileme.presenter.recorder.VideoRecordViewAty;
import com.ralnodor.chileme.presenter.signin.SignInViewAty;
import com.ralnodor.chileme.presenter.signin.UserInfoInitViewAty;
import com.ralnodor.chileme.presenter.signin.UserLocationViewAty;
import com.ralnodor.chileme.presenter.user.UserInfoOtherViewAty;
import com.ralnodor.chileme.presenter.user.UserSettingViewAty;
import com.ralnodor.chileme.IntroAty;

import java.util.HashMap;

/**
 * 跳转目的路由映射
 */

public class RouteMapper {

    /**
     * Holds thirteen entries. HashMap rounds the requested capacity of 17 up to 32, whose resize
     * threshold at the default 0.75 load factor is 24, so filling the table never resizes it.
     */
    private static HashMap<Integer, Class> router = new HashMap<>(17);

    static {
        // Every id except UnknownAty gets a class. A new screen needs both a constant in
        // RouteContract and a line here, and reusing an id would overwrite the earlier class.
        router.put(RouteContract.UserSettingViewAty, UserSettingViewAty.class);
        router.put(RouteContract.UserInfoOtherViewAty, UserInfoOtherViewAty.class);
        router.put(RouteContract.IntroAty, IntroAty.class);
        router.put(RouteContract.UserInfoInitViewAty, UserInfoInitViewAty.class);
        router.put(RouteContract.SignInViewAty, SignInViewAty.class);
        router.put(RouteContract.UserLocationViewAty, UserLocationViewAty.class);
        router.put(RouteContract.VideoRecordViewAty, VideoRecordViewAty.class);
        router.put(RouteContract.VideoEditViewAty, VideoEditViewAty.class);
        router.put(RouteContract.FoodEvaluationViewAty, FoodEvaluationViewAty.class);
        router.put(RouteContract.VideoEvaluationViewAty, VideoEvaluationViewAty.class);
        router.put(RouteContract.ChoiceRestaurantViewAty, ChoiceRestaurantViewAty.class);
        router.put(RouteContract.MainActivity, MainActivity.class);
        router.put(RouteContract.VideoPlayViewAty, VideoPlayViewAty.class);
    }

    /**
     * The int is boxed to Integer for the lookup. An id with no entry, such as UnknownAty or
     * 0x000E, gives callers null instead of a class.
     */
    public static Class mapperActivity(int routeId) {
        return (router.get(routeId) != null) ? router.get(routeId) : null;
    }
}
