/*
 * Stand-in for the maker's router library com.licola.route: an interceptor passes the request on with
 * chain.onProcess, or stops it with chain.onBreak.
 */
package com.licola.route.api;

public interface Interceptor {

    void intercept(Chain chain);
}
