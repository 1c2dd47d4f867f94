/*
 * Stand-in for the maker's router library com.licola.route: the router. A request passes the interceptors
 * in the order they were added; the last step finds the Activity of its route path in the route tables
 * (unless an interceptor already set the Intent's target) and starts it from the request's source. A
 * missing route, a break or a thrown error ends in the route interceptors' onFailure.
 */
package com.licola.route.api;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.licola.route.api.source.ContextSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterApi implements Api {

    private static final String TAG = "RouterApi";

    private final Application application;
    private final Map<String, Class<?>> routes;
    private final List<Interceptor> interceptors;
    private final List<RouteInterceptor> routeInterceptors;
    private final boolean debug;

    private RouterApi(Builder builder) {
        this.application = builder.application;
        this.routes = builder.routes;
        this.interceptors = builder.interceptors;
        this.routeInterceptors = builder.routeInterceptors;
        this.debug = builder.debug;
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public void navigation(RouteRequest request) {
        new RealChain(new ArrayList<>(interceptors), 0, request).onProcess(request);
    }

    @Override
    public void navigation(Interceptor interceptor) {
        List<Interceptor> chain = new ArrayList<>(interceptors);
        chain.add(interceptor);
        RouteRequest request = new RouteRequest.Builder(new ContextSource(application)).build();
        new RealChain(chain, 0, request).onProcess(request);
    }

    private void finish(Chain chain, RouteRequest request) {
        Intent intent = request.getIntent();
        if (intent.getComponent() == null) {
            Class<?> target = routes.get(request.getRoutePath());
            if (target == null) {
                fail(chain, new IllegalArgumentException("没有找到路由:" + request.getRoutePath()));
                return;
            }
            intent.setClass(request.getSource().getContext(), target);
        }
        if (debug) Log.d(TAG, "navigation " + request.getRoutePath() + " -> " + intent.getComponent());
        request.getSource().startActivity(intent, request.getOptions());
        for (RouteInterceptor routeInterceptor : routeInterceptors) {
            if (routeInterceptor.onSuccess(chain)) return;
        }
    }

    private void fail(Chain chain, Throwable throwable) {
        if (debug) Log.d(TAG, "navigation failed " + chain.getRequest().getRoutePath(), throwable);
        for (RouteInterceptor routeInterceptor : routeInterceptors) {
            if (routeInterceptor.onFailure(chain, throwable)) return;
        }
    }

    private class RealChain implements Chain {

        private final List<Interceptor> chain;
        private final int index;
        private final RouteRequest request;

        RealChain(List<Interceptor> chain, int index, RouteRequest request) {
            this.chain = chain;
            this.index = index;
            this.request = request;
        }

        @Override
        public RouteRequest getRequest() {
            return request;
        }

        @Override
        public void onProcess(RouteRequest request) {
            RealChain next = new RealChain(chain, index + 1, request);
            try {
                if (index < chain.size()) {
                    chain.get(index).intercept(next);
                } else {
                    finish(this, request);
                }
            } catch (RuntimeException e) {
                fail(this, e);
            }
        }

        @Override
        public void onBreak(Throwable throwable) {
            fail(this, throwable);
        }
    }

    public static class Builder {

        private final Application application;
        private final Map<String, Class<?>> routes = new HashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<RouteInterceptor> routeInterceptors = new ArrayList<>();
        private boolean debug;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder addRouteRoot(RouteRoot root) {
            root.onLoadRoute(routes);
            return this;
        }

        public Builder addInterceptors(Interceptor... interceptors) {
            this.interceptors.addAll(Arrays.asList(interceptors));
            return this;
        }

        public Builder addRouteInterceptors(RouteInterceptor... routeInterceptors) {
            this.routeInterceptors.addAll(Arrays.asList(routeInterceptors));
            return this;
        }

        public Builder openDebugLog() {
            this.debug = true;
            return this;
        }

        public Api build() {
            return new RouterApi(this);
        }
    }
}
