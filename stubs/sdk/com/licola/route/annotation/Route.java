/*
 * Stand-in for the maker's router library com.licola.route (no registry serves it): the annotation that
 * marks an Activity as the target of a route path. The route table (RouteShoot) is written as the
 * library's annotation processor would generate it.
 */
package com.licola.route.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {

    String path();
}
