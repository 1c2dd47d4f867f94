/*
 * Stand-in for the maker's router library com.licola.route: the reason an interceptor stopped a navigation.
 */
package com.licola.route.api.exceptions;

public class RouteBreakException extends RuntimeException {

    public RouteBreakException(String message) {
        super(message);
    }
}
