/*
 * Stand-in for the maker's router library com.licola.route: a navigation request, its source, its full
 * route path, the Intent that will be sent (extras and flags from the builder) and the start options.
 */
package com.licola.route.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.licola.route.annotation.RoutePath;
import com.licola.route.api.source.ActivitySource;
import com.licola.route.api.source.Source;

public class RouteRequest {

    private final Source source;
    private final String routePath;
    private final Intent intent;
    private final Bundle options;

    private RouteRequest(Builder builder) {
        this.source = builder.source;
        this.routePath = builder.routePath;
        this.intent = new Intent();
        if (builder.extras != null) intent.putExtras(builder.extras);
        intent.addFlags(builder.flags);
        this.options = builder.options;
    }

    public Source getSource() {
        return source;
    }

    public String getRoutePath() {
        return routePath;
    }

    public Intent getIntent() {
        return intent;
    }

    public Bundle getOptions() {
        return options;
    }

    public static class Builder {

        private Source source;
        private String routePath;
        private Bundle extras;
        private Bundle options;
        private int flags;

        public Builder(Source source) {
            this.source = source;
        }

        public Builder(Activity activity) {
            this(new ActivitySource(activity));
        }

        public Builder(RouteRequest request) {
            this.source = request.source;
            this.routePath = request.routePath;
            this.extras = request.intent.getExtras();
            this.flags = request.intent.getFlags();
            this.options = request.options;
        }

        public Builder routePath(String group, String path) {
            return routePath(RoutePath.makePath(group, path));
        }

        public Builder routePath(String routePath) {
            this.routePath = routePath;
            return this;
        }

        public Builder putIntent(Bundle extras) {
            if (extras != null) {
                if (this.extras == null) this.extras = new Bundle();
                this.extras.putAll(extras);
            }
            return this;
        }

        public Builder putBundle(Bundle options) {
            this.options = options;
            return this;
        }

        public Builder addFlags(int flags) {
            this.flags |= flags;
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(this);
        }
    }
}
