/*
 * Stand-in for the maker's router library com.licola.route: the full path of a route is its group and its path.
 */
package com.licola.route.annotation;

public final class RoutePath {

    private RoutePath() {
    }

    public static String makePath(String group, String path) {
        return group + "/" + path;
    }
}
