/*
 * Stand-in for the maker's router library com.licola.route: what the router offers its callers.
 */
package com.licola.route.api;

public interface Api {

    /**
     * Sends the request through the interceptors to the Activity of its route path.
     */
    void navigation(RouteRequest request);

    /**
     * Sends a request with no route path from the application through the interceptors and then through
     * the given one, which sets the Intent's target.
     */
    void navigation(Interceptor interceptor);
}
