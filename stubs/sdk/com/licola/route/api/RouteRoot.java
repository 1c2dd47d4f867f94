/*
 * Stand-in for the maker's router library com.licola.route: a route table, full path to Activity class.
 */
package com.licola.route.api;

import java.util.Map;

public interface RouteRoot {

    void onLoadRoute(Map<String, Class<?>> routes);
}
