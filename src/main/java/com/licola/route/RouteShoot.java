/*
 * The route table of group "shoot" and its Api, written as the router's annotation processor
 * (com.licola.route, stand-in in stubs/) generates them from the @Route(path) activities in the build.
 * Where two activities share a path, the current one is listed.
 */
package com.licola.route;

import com.licola.route.annotation.RoutePath;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.RouteRoot;
import com.licola.route.api.RouterApi;
import com.licola.route.api.source.ContextSource;

import java.util.Map;

public final class RouteShoot {

    public static final String GROUP = "shoot";

    public static final class Route implements RouteRoot {

        @Override
        public void onLoadRoute(Map<String, Class<?>> routes) {
            // start (home)

            // templates

            // login, web

            // square, player

            // user pages, about

            // record, import, edit, publish, shops, navigation

            routes.put(RoutePath.makePath(GROUP, "video/publish/port"), com.ralnodor.module.shoot.presenter.publisher.VideoPublishVideoPortraitViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "video/publish/land"), com.ralnodor.module.shoot.presenter.publisher.VideoPublishVideoLandscapeViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "shop/search"), com.ralnodor.module.shoot.presenter.shop.search.ShopSearchViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "shop/info"), com.ralnodor.module.shoot.presenter.shop.info.ShopInfoViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "navigation"), com.ralnodor.module.shoot.presenter.navigation.NavigationViewAty.class);
        }
    }

    public static final class Api {

        private final com.licola.route.api.Api api;

        public Api(com.licola.route.api.Api api) {
            this.api = api;
        }

        public void navigation(String path) {
            RouteRequest request = new RouteRequest.Builder(new ContextSource(((RouterApi) api).getApplication()))
                    .routePath(RoutePath.makePath(GROUP, path))
                    .build();
            api.navigation(request);
        }

        public void navigation(RouteRequest request) {
            api.navigation(request);
        }
    }
}
