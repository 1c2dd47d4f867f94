/*
 * Stand-in for the maker's router library com.licola.route: a RouteInterceptor that handles nothing.
 */
package com.licola.route.api;

public class AdapterRouteInterceptor implements RouteInterceptor {

    @Override
    public boolean onSuccess(Chain chain) {
        return false;
    }

    @Override
    public boolean onFailure(Chain chain, Throwable e) {
        return false;
    }
}
