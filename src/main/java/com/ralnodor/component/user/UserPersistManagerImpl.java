/*
 * Persists the latest user id, auth token and refresh token as strings in the SharedPreferences
 * given to init, which must be called before any other method. Getters return EMPTY_VALUE for a
 * key that was never written, and each setter writes one key.
 */
package com.ralnodor.component.user;

import android.content.SharedPreferences;

import reversesuper.ReverseImpl;

@ReverseImpl
public class UserPersistManagerImpl extends UserPersistManager {

    private static final String AUTH_TOKEN = "user:auth_token";
    private static final String LATEST_USER_ID = "user:latest_user_id";
    private static final String AUTH_REFRESH_TOKEN = "user:auth_refresh_token";

    /**
     * Default for absent keys; initUserToken reads an absent user id as not signed in.
     */
    private static final String EMPTY_VALUE = "";

    private SharedPreferences sharedPreferences;

    @Override
    public void init(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public String getLatestUserId() {
        return sharedPreferences.getString(LATEST_USER_ID, EMPTY_VALUE);
    }

    @Override
    public boolean setLatestUserId(String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LATEST_USER_ID, data);
        // commit writes synchronously on the calling thread and returns whether the write reached
        // storage, which is the value callers get back.
        return editor.commit();
    }

    @Override
    public String getAuthToken() {
        return sharedPreferences.getString(AUTH_TOKEN, EMPTY_VALUE);
    }

    @Override
    public boolean setAuthToken(String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AUTH_TOKEN, data);
        return editor.commit();
    }

    @Override
    public String getAuthRefreshToken() {
        return sharedPreferences.getString(AUTH_REFRESH_TOKEN, EMPTY_VALUE);
    }

    @Override
    public boolean setAuthRefreshToken(String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AUTH_REFRESH_TOKEN ,data );
        return editor.commit();
    }

}
