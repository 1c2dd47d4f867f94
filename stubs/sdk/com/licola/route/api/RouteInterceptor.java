/*
 * Stand-in for the maker's router library com.licola.route: observes how a navigation ends. A method that
 * returns true has handled the outcome.
 */
package com.licola.route.api;

public interface RouteInterceptor {

    boolean onSuccess(Chain chain);

    boolean onFailure(Chain chain, Throwable e);
}
