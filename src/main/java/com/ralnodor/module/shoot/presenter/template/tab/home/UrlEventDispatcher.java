/*
 * Turns a banner URI into a sticky EventBus event. The URI path selects one of four preset
 * actions, and each action builds its init event from the URI's query parameters. The return value
 * tells the caller whether any event was posted, so it can decide whether to navigate. The action
 * table is static, filled once at class load, and shared by every instance.
 */
package com.ralnodor.module.shoot.presenter.template.tab.home;

import com.licola.route.annotation.RoutePath;
import com.ralnodor.base.commonality.utils.UriUtils;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateGroupPreviewEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateSinglePreviewEvent;
import com.ralnodor.module.shoot.event.init.InitWebEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UrlEventDispatcher {

    /**
     * Keys are route paths built by RoutePath.makePath in the "shoot" group; any path not put here
     * misses the lookup.
     */
    private static final Map<String, OnAction> URL_ACTION_MAP = new HashMap<>();

    static {

        URL_ACTION_MAP.put(
                RoutePath.makePath("shoot", "web"),
                new OnAction() {
                    @Override
                    public Object makeEvent(Map<String, String> params) {
                        // A missing url parameter passes null to the event, since Map.get returns
                        // null for an absent key.
                        return new InitWebEvent(
                                params.get("url")
                        );
                    }
                }
        );

        URL_ACTION_MAP.put(
                RoutePath.makePath("shoot", "template_group"),
                new OnAction() {
                    @Override
                    public Object makeEvent(Map<String, String> params) {
                        // The single id and title are wrapped in one-element arrays; a missing or
                        // non-numeric id makes Integer.valueOf throw NumberFormatException out of
                        // dispatcheEvent.
                        return new InitTemplateGroupPreviewEvent(
                                new Integer[]{Integer.valueOf(params.get("id"))},
                                new String[]{params.get("title")},
                                0,
                                null
                        );
                    }
                }
        );

        URL_ACTION_MAP.put(
                RoutePath.makePath("shoot", "template"),
                new OnAction() {
                    @Override
                    public Object makeEvent(Map<String, String> params) {
                        return new InitTemplateSinglePreviewEvent(
                                1,
                                Integer.valueOf(params.get("id"))
                        );
                    }
                }
        );

        URL_ACTION_MAP.put(
                RoutePath.makePath("shoot", "video"),
                new OnAction() {
                    @Override
                    public Object makeEvent(Map<String, String> params) {
                        return new InitPlayEvent(Constant.TYPE_SINGLE, 0, 0, 0,
                                Integer.valueOf(params.get("id")),
                                true, true, 0,
                                0);
                    }
                }
        );

    }

    private final EventBus eventBus;

    public UrlEventDispatcher(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public boolean dispatcheEvent(URI uri) {
        OnAction onAction = URL_ACTION_MAP.get(uri.getPath());
        if (onAction != null) {
            Object event = onAction.makeEvent(UriUtils.getQueryKeyValueMap(uri));
            // Sticky posting keeps the event on the bus, so a subscriber that registers after this
            // call still receives it.
            eventBus.postSticky(
                    event
            );
            return true;
        }
        return false;
    }

    public interface OnAction {
        Object makeEvent(Map<String, String> params);
    }

}
