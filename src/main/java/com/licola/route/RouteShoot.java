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
            routes.put(RoutePath.makePath(GROUP, "login/phone"), com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "web"), com.ralnodor.module.shoot.presenter.web.WebViewAty.class);

            // square, player
            routes.put(RoutePath.makePath(GROUP, "video"), com.ralnodor.module.shoot.presenter.play.VideoPlayGroupAty.class);

            // user pages, about

            // record, import, edit, publish, shops, navigation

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
