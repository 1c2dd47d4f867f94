/*
 * Maps subscriber classes to prebuilt greenrobot EventBus subscriber metadata, so the bus can look
 * up which event types a class handles without scanning its methods by reflection. A static
 * initializer fills one map through putIndex when the class loads, and getSubscriberInfo only
 * reads it after that. Each entry gives a class its overloaded onEvent methods, each told apart by
 * its event parameter type, along with the thread mode, priority and sticky flag. The bus then
 * resolves every listed method by name and parameter type when an instance registers, so these
 * entries must match the real method signatures.
 */
package com.ralnodor.module.shoot;

import com.ralnodor.module.shoot.event.init.InitAboutEvent;
import com.ralnodor.module.shoot.event.init.InitCommentListEvent;
import com.ralnodor.module.shoot.event.init.InitEditBottomEvent;
import com.ralnodor.module.shoot.event.init.InitHomeEvent;
import com.ralnodor.module.shoot.event.init.InitInputPostNicknameEvent;
import com.ralnodor.module.shoot.event.init.InitInputPostResumeEvent;
import com.ralnodor.module.shoot.event.init.InitLoginEvent;
import com.ralnodor.module.shoot.event.init.InitLoginPhoneEvent;
import com.ralnodor.module.shoot.event.init.InitNavigationEvent;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitPlaySlideEvent;
import com.ralnodor.module.shoot.event.init.InitProdFollowEvent;
import com.ralnodor.module.shoot.event.init.InitProdHomeEvent;
import com.ralnodor.module.shoot.event.init.InitProdLikeEvent;
import com.ralnodor.module.shoot.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.event.init.InitProdSquareEvent;
import com.ralnodor.module.shoot.event.init.InitShopChoiceEvent;
import com.ralnodor.module.shoot.event.init.InitShopInfoEvent;
import com.ralnodor.module.shoot.event.init.InitShopSearchEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateGroupPreviewEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateHomeEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateSinglePreviewEvent;
import com.ralnodor.module.shoot.event.init.InitUploadListEvent;
import com.ralnodor.module.shoot.event.init.InitUserFansEvent;
import com.ralnodor.module.shoot.event.init.InitUserFollowEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEditEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoGroupEvent;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.event.init.InitVideoImporterEvent;
import com.ralnodor.module.shoot.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.event.init.InitVideoRecorderEvent;
import com.ralnodor.module.shoot.event.init.InitWebEvent;
import com.ralnodor.module.shoot.event.result.ResultChooseTemplateEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeCaptionContentEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeFilterEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeMusicEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeOriginEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangePasterEvent;
import com.ralnodor.module.shoot.event.result.ResultEditInitEvent;
import com.ralnodor.module.shoot.event.result.ResultEditResetEvent;
import com.ralnodor.module.shoot.event.result.ResultFinishVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultInputNicknameEvent;
import com.ralnodor.module.shoot.event.result.ResultInputResumeEvent;
import com.ralnodor.module.shoot.event.result.ResultNextBackEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoAddEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoDeleteEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUploadVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUserInfoEvent;
import com.ralnodor.module.shoot.event.result.ResultShopAttachmentEvent;
import com.ralnodor.module.shoot.event.result.ResultShopSelectedEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginPhoneEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLogoutEvent;
import com.ralnodor.module.shoot.event.result.ResultUserOperateChangeEvent;
import com.ralnodor.module.shoot.event.result.ResultUserVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultVideoSlideUserInfoEvent;
import com.ralnodor.module.shoot.event.result.ResultVideoUserInfoEvent;
import com.ralnodor.module.shoot.presenter.about.AboutPresenter;
import com.ralnodor.module.shoot.presenter.comment.CommentListPresenter;
import com.ralnodor.module.shoot.presenter.editor.VideoEditorPresenter;
import com.ralnodor.module.shoot.presenter.editor.bottom.EditBottomPresenter;
import com.ralnodor.module.shoot.presenter.home.HomePresenter;
import com.ralnodor.module.shoot.presenter.importer.VideoImporterPresenter;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastPresenter;
import com.ralnodor.module.shoot.presenter.login.phone.LoginPresenter;
import com.ralnodor.module.shoot.presenter.navigation.NavigationPresenter;
import com.ralnodor.module.shoot.presenter.play.VideoPlayGroupAty;
import com.ralnodor.module.shoot.presenter.play.VideoPlaySlidePresenter;
import com.ralnodor.module.shoot.presenter.prod.ProdSquarePresenter;
import com.ralnodor.module.shoot.presenter.prod.follow.ProdFollowPresenter;
import com.ralnodor.module.shoot.presenter.prod.home.ProdHomePresenter;
import com.ralnodor.module.shoot.presenter.publisher.VideoPublishPresenter;
import com.ralnodor.module.shoot.presenter.recorder.VideoRecorderPresenter;
import com.ralnodor.module.shoot.presenter.shop.choice.ShopChoicePresenter;
import com.ralnodor.module.shoot.presenter.shop.info.ShopInfoPresenter;
import com.ralnodor.module.shoot.presenter.shop.search.ShopSearchPresenter;
import com.ralnodor.module.shoot.presenter.template.preview.group.TemplateGroupPreviewPresenter;
import com.ralnodor.module.shoot.presenter.template.preview.single.TemplatePreviewPresenter;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabPresenter;
import com.ralnodor.module.shoot.presenter.upload.UploadListPresenter;
import com.ralnodor.module.shoot.presenter.user.edit.InputNicknameActivity;
import com.ralnodor.module.shoot.presenter.user.edit.InputResumeActivity;
import com.ralnodor.module.shoot.presenter.user.edit.UserInfoEditPresenter;
import com.ralnodor.module.shoot.presenter.user.fan.UserFansPresenter;
import com.ralnodor.module.shoot.presenter.user.follow.UserFollowsPresenter;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoGroupAty;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoPresenter;
import com.ralnodor.module.shoot.presenter.user.like.ProdLikePresenter;
import com.ralnodor.module.shoot.presenter.user.mine.UserMinePresenter;
import com.ralnodor.module.shoot.presenter.web.WebPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex, so an instance can be handed to the EventBus
 * builder as an index. For a class the index does not know, the bus falls back to finding that
 * class's subscriber methods by reflection.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact subscriber class, so one map lookup finds a class's metadata. It is filled
     * only inside the static block and never changed afterward, so all reads see the finished map
     * once class initialization is done.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap fits because every write happens during class initialization, which
        // completes before any other code can call getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument true is the library's shouldCheckSuperclass flag, set the same way
        // for every entry here. In the five-argument SubscriberMethodInfo form the values are
        // method name, event type, thread mode, priority and sticky; priority 0 is the default
        // order among subscribers. Sticky true means the method also gets the last sticky event of
        // that type already posted when the instance registers.
        putIndex(new SimpleSubscriberInfo(TemplateTabPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitTemplateHomeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // An Init event and a Result event go to two onEvent overloads in the same class, and both
        // are sticky. Registering late still delivers whichever of the two was posted most
        // recently.
        putIndex(new SimpleSubscriberInfo(ShopChoicePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitShopChoiceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultShopSelectedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The three-argument form sets thread mode only, so priority stays 0 and sticky stays
        // false. For example, ResultUserVideoEvent reaches this class only if it is posted while
        // the instance is registered; an earlier sticky copy is not replayed. VideoPlayGroupAty
        // subscribes to the same type with the same settings.
        putIndex(new SimpleSubscriberInfo(UserInfoGroupAty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitUserInfoGroupEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultUserVideoEvent.class, ThreadMode.MAIN),
        }));

        // ResultUserOperateChangeEvent is also subscribed by UserFollowsPresenter below. A single
        // post therefore reaches both classes when both are registered, each on the main thread.
        putIndex(new SimpleSubscriberInfo(UserFansPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitUserFansEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultUserOperateChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(UserFollowsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitUserFollowEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultUserOperateChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(UserInfoEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitUserInfoEditEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultInputNicknameEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultInputResumeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(UserInfoPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitUserInfoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Every Init event in this index is subscribed on the main thread as sticky with priority
        // 0. This lets a screen get its start-up data even when that event was posted before the
        // screen registered.
        putIndex(new SimpleSubscriberInfo(VideoRecorderPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitVideoRecorderEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultNextBackEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ShopSearchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitShopSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(VideoPlaySlidePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitPlaySlideEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(CommentListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitCommentListEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Mixes a sticky Init subscription with three non-sticky Result subscriptions. On
        // registration only InitPlayEvent can be replayed, and the other three are delivered only
        // as they are posted.
        putIndex(new SimpleSubscriberInfo(VideoPlayGroupAty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitPlayEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultVideoUserInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResultVideoSlideUserInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResultUserVideoEvent.class, ThreadMode.MAIN),
        }));

        // ResultSuccessLoginEvent is non-sticky here and in VideoEditorPresenter, but sticky in
        // HomePresenter. When a login result is posted as sticky before these classes register,
        // only HomePresenter receives it on registration.
        putIndex(new SimpleSubscriberInfo(TemplateGroupPreviewPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitTemplateGroupPreviewEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultSuccessLoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InputResumeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitInputPostResumeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(UploadListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitUploadListEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Five sticky main-thread subscriptions on one class. On registration the bus can replay
        // up to five stored events, one for each listed type that has a sticky value.
        putIndex(new SimpleSubscriberInfo(UserMinePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitProdMineEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultNotifyUserInfoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultNotifyMineVideoAddEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultNotifyMineVideoDeleteEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultNotifyUploadVideoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(WebPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitWebEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(LoginFastPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultSuccessLoginPhoneEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(NavigationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitNavigationEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ProdFollowPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitProdFollowEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // POSTING runs the handler on the same thread that called post, not on the main thread.
        // Any code this handler touches must therefore tolerate running off the main thread when
        // the event is posted from a background thread.
        putIndex(new SimpleSubscriberInfo(VideoPublishPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitVideoPublishEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultShopAttachmentEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ShopInfoPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitShopInfoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ProdLikePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitProdLikeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(AboutPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitAboutEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The two-argument entries use the library defaults: ThreadMode.POSTING, priority 0 and
        // sticky false. So the seven ResultEdit entries here run on the posting thread and are
        // never replayed on registration. Only the first two entries are pinned to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(VideoEditorPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitVideoEditEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultSuccessLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResultEditInitEvent.class),
            new SubscriberMethodInfo("onEvent", ResultEditResetEvent.class),
            new SubscriberMethodInfo("onEvent", ResultEditChangeFilterEvent.class),
            new SubscriberMethodInfo("onEvent", ResultEditChangeMusicEvent.class),
            new SubscriberMethodInfo("onEvent", ResultEditChangePasterEvent.class),
            new SubscriberMethodInfo("onEvent", ResultEditChangeCaptionContentEvent.class),
            new SubscriberMethodInfo("onEvent", ResultEditChangeOriginEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(InputNicknameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitInputPostNicknameEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(LoginPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitLoginPhoneEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(EditBottomPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitEditBottomEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(TemplatePreviewPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitTemplateSinglePreviewEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Of its five subscriptions only ResultChooseTemplateEvent is non-sticky, while
        // InitHomeEvent, ResultFinishVideoEvent, ResultSuccessLoginEvent and
        // ResultSuccessLogoutEvent can be replayed when the presenter registers.
        putIndex(new SimpleSubscriberInfo(HomePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitHomeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultFinishVideoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultChooseTemplateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResultSuccessLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ResultSuccessLogoutEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ProdHomePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitProdHomeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ProdSquarePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitProdSquareEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(VideoImporterPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InitVideoImporterEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * HashMap.put replaces any earlier value, so listing one class twice would keep only the later
     * entry and silently drop the methods of the first.
     */
    private static void putIndex(SubscriberInfo info) {
        // The key comes from the info object itself, so the class named in SimpleSubscriberInfo is
        // the one lookups will match.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus while it finds subscriber methods for a class being registered. A non-null
     * result means the listed methods are used instead of reflection, and the bus still resolves
     * each one by name and parameter type, failing if none matches.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses the exact Class object, with no walk up the class hierarchy here. A
        // subclass of a listed presenter gets null unless it has its own entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null tells the bus this index has no data for the class, so it tries other indexes
            // or reflection.
            return null;
        }
    }
}
