/*
 * Tells EventBus which classes receive which events, so the bus can read handler methods from a
 * prebuilt table instead of scanning each class. A static initializer fills one map keyed by
 * subscriber class, and getSubscriberInfo answers lookups from it. Twelve classes are listed, each
 * with a single onEvent handler for its own init event. Each handler is delivered on the main
 * thread, with priority 0, and is sticky, so the last such event posted as sticky is handed over
 * when the subscriber registers.
 */
package com.ralnodor.chileme;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled once during class initialization and only read afterwards. A key must be the exact
     * subscriber class, since lookup is a plain map get.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry has the same shape: the subscriber class, true so superclass entries are
        // consulted too, and the handler array. The name and event type must match a method
        // declared on that class, so renaming onEvent or changing its parameter breaks this
        // subscriber's lookup.
        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.user.UserSettingPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitUserSettingEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.recorder.VideoRecordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitVideoRecordEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.evaluation.FoodEvaluationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitFoodEvaluationEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.signin.UserInfoInitPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitUserInfoInitEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitMainEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.signin.UserLocationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitUserLocationEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.evaluation.ChoiceRestaurantPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitChoiceRestaurantEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.user.UserInfoOtherPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitUserInfoOtherEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.recorder.VideoEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitVideoEditEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.evaluation.VideoEvaluationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitVideoEvaluationEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.signin.SignInPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitSignInEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // VideoPlayPresenter is paired with InitPlayHomeEvent, which does not follow the naming
        // pattern of the other pairs, so renaming either class must keep this pairing.
        putIndex(new SimpleSubscriberInfo(com.ralnodor.chileme.presenter.player.VideoPlayPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.ralnodor.chileme.data.event.init.InitPlayHomeEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * Keyed by getSubscriberClass, so a second entry for the same class replaces the first instead
     * of adding handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the stored entry, or null for any class not registered above, such as a subclass
        // of a listed presenter; null lets EventBus fall back to its own method search.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
