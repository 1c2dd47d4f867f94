package com.ralnodor.chileme.data.manager.help;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A request that needs the user's token: {@link #request(String)} makes the call with the token it
 * is handed, and the answer comes back to this callback.
 */
public abstract class CallbackRetry<T> implements Callback<T> {

    public abstract Call<T> request(String token);
}
