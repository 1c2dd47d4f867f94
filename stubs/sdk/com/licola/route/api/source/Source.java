/*
 * Stand-in for the maker's router library com.licola.route: where a navigation starts.
 */
package com.licola.route.api.source;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface Source {

    Context getContext();

    void startActivity(Intent intent, Bundle options);
}
