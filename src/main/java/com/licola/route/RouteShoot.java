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

/**
 * Holds the route table of this group (Route) and a navigator bound to the same group (Api); both
 * build keys with RoutePath.makePath(GROUP, ...), so a path registered in Route is reached by
 * passing the same relative text to Api.navigation(String).
 */
public final class RouteShoot {

    /**
     * Every key here and every path given to Api.navigation(String) is prefixed with this group,
     * so changing it moves all routes and lookups together.
     */
    public static final String GROUP = "shoot";

    /**
     * onLoadRoute only adds entries to the map the caller passes in; Map.put replaces an earlier
     * entry with the same key, so a later put for a repeated path wins.
     */
    public static final class Route implements RouteRoot {

        @Override
        public void onLoadRoute(Map<String, Class<?>> routes) {
            // start (home)
            routes.put(RoutePath.makePath(GROUP, "home"), com.ralnodor.module.shoot.presenter.home.HomeViewAty.class);

            // templates
            routes.put(RoutePath.makePath(GROUP, "template_group"), com.ralnodor.module.shoot.presenter.template.preview.group.TemplateGroupPreviewViewAty.class);
            // Classes are written fully qualified because simple names clash: this entry and the
            // next both point to a class named TemplatePreviewViewAty, in different packages.
            routes.put(RoutePath.makePath(GROUP, "template"), com.ralnodor.module.shoot.presenter.template.preview.single.TemplatePreviewViewAty.class);
            // "template" and "template/preview" are separate keys, each mapping to its own
            // activity.
            routes.put(RoutePath.makePath(GROUP, "template/preview"), com.ralnodor.module.shoot.presenter.template.preview.TemplatePreviewViewAty.class);

            // login, web
            routes.put(RoutePath.makePath(GROUP, "login/phone"), com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty.class);
            // The key text is what callers pass to Api.navigation(String); it need not match the
            // activity's package.
            routes.put(RoutePath.makePath(GROUP, "web"), com.ralnodor.module.shoot.presenter.web.WebViewAty.class);

            // square, player
            routes.put(RoutePath.makePath(GROUP, "video"), com.ralnodor.module.shoot.presenter.play.VideoPlayGroupAty.class);
            // "video" and "play" both map into the play package, to two different activities.
            routes.put(RoutePath.makePath(GROUP, "play"), com.ralnodor.module.shoot.presenter.play.VideoPlayViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "prod/template"), com.ralnodor.module.shoot.presenter.prod.template.ProdTemplateViewAty.class);

            // user pages, about
            routes.put(RoutePath.makePath(GROUP, "user/info"), com.ralnodor.module.shoot.presenter.user.info.UserInfoGroupAty.class);
            // "user/operate" maps to the fans list activity; callers must use this exact key.
            routes.put(RoutePath.makePath(GROUP, "user/operate"), com.ralnodor.module.shoot.presenter.user.fan.UserFansViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "user/follow"), com.ralnodor.module.shoot.presenter.user.follow.UserFollowsViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "prod/like"), com.ralnodor.module.shoot.presenter.user.like.ProdLikeViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "user/edit"), com.ralnodor.module.shoot.presenter.user.edit.UserInfoEditViewAty.class);
            // Both input screens live in the user edit package but are keyed under "input/".
            routes.put(RoutePath.makePath(GROUP, "input/nickname"), com.ralnodor.module.shoot.presenter.user.edit.InputNicknameActivity.class);
            routes.put(RoutePath.makePath(GROUP, "input/resume"), com.ralnodor.module.shoot.presenter.user.edit.InputResumeActivity.class);
            routes.put(RoutePath.makePath(GROUP, "upload/list"), com.ralnodor.module.shoot.presenter.upload.UploadListViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "about"), com.ralnodor.module.shoot.presenter.about.AboutViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "about/contact"), com.ralnodor.module.shoot.presenter.about.contact.AboutContactAty.class);
            routes.put(RoutePath.makePath(GROUP, "about/feedback"), com.ralnodor.module.shoot.presenter.about.feedback.AboutFeedBackViewAty.class);

            // record, import, edit, publish, shops, navigation
            routes.put(RoutePath.makePath(GROUP, "video/record/portrait"), com.ralnodor.module.shoot.presenter.recorder.VideoRecorderPortraitViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "video/record/landscape"), com.ralnodor.module.shoot.presenter.recorder.VideoRecorderLandscapeViewAty.class);
            // "video/record" is its own key next to its /portrait and /landscape children; each
            // full path is a separate map entry.
            routes.put(RoutePath.makePath(GROUP, "video/record"), com.ralnodor.module.shoot.presenter.recorder.VideoRecordViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "video/import"), com.ralnodor.module.shoot.presenter.importer.VideoImporterViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "video/edit"), com.ralnodor.module.shoot.presenter.editor.VideoEditorViewAty.class);

            routes.put(RoutePath.makePath(GROUP, "video/publish/port"), com.ralnodor.module.shoot.presenter.publisher.VideoPublishVideoPortraitViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "video/publish/land"), com.ralnodor.module.shoot.presenter.publisher.VideoPublishVideoLandscapeViewAty.class);
            // "preview/edit" and "video/edit" lead to different classes, VideoEditViewAty and
            // VideoEditorViewAty.
            routes.put(RoutePath.makePath(GROUP, "preview/edit"), com.ralnodor.module.shoot.presenter.edit.VideoEditViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "publish"), com.ralnodor.module.shoot.presenter.publish.PublishViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "shop/search"), com.ralnodor.module.shoot.presenter.shop.search.ShopSearchViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "shop/info"), com.ralnodor.module.shoot.presenter.shop.info.ShopInfoViewAty.class);
            routes.put(RoutePath.makePath(GROUP, "navigation"), com.ralnodor.module.shoot.presenter.navigation.NavigationViewAty.class);

            // debug screens
            routes.put(RoutePath.makePath(GROUP, "debug/shop"), com.ralnodor.module.shoot.presenter.test.DebugShopChoiceActivity.class);
        }
    }

    /**
     * Wraps the router api and resolves relative paths against GROUP before navigating.
     */
    public static final class Api {

        /**
         * navigation(String) casts this to RouterApi to get the Application, so it needs a
         * RouterApi instance there or throws ClassCastException; navigation(RouteRequest) works
         * with any Api.
         */
        private final com.licola.route.api.Api api;

        public Api(com.licola.route.api.Api api) {
            this.api = api;
        }

        /**
         * For example, navigation("video/edit") builds makePath("shoot", "video/edit"), the same
         * key Route registered. The request's context comes from the Application, not from an
         * Activity.
         */
        public void navigation(String path) {
            RouteRequest request = new RouteRequest.Builder(new ContextSource(((RouterApi) api).getApplication()))
                    .routePath(RoutePath.makePath(GROUP, path))
                    .build();
            api.navigation(request);
        }

        /**
         * Passes the request through unchanged; its path must already include the group.
         */
        public void navigation(RouteRequest request) {
            api.navigation(request);
        }
    }
}
