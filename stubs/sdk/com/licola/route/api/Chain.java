/*
 * Stand-in for the maker's router library com.licola.route: one step of a navigation through the interceptors.
 */
package com.licola.route.api;

public interface Chain {

    RouteRequest getRequest();

    void onProcess(RouteRequest request);

    void onBreak(Throwable throwable);
}
