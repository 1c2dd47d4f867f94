/*
 * Stores the last user id, auth token and refresh token as strings in the SharedPreferences passed
 * to init. Each setter commits on its own, so the three values are written in three separate
 * commits.
 */
package com.ralnodor.component.user;

import android.content.SharedPreferences;

public class UserPersistManager {

  /**
   * The getters return this default when a key is absent, including after it has been cleared with
   * null.
   */
  private static final String EMPTY_VALUE = "";

  private static final String LATEST_USER_ID = "user:latest_user_id";
  private static final String AUTH_TOKEN = "user:auth_token";
  private static final String AUTH_REFRESH_TOKEN = "user:auth_refresh_token";

  private SharedPreferences sharedPreferences;

  /**
   * Must be called before any getter or setter, since they all use this reference.
   */
  public void init(SharedPreferences sharedPreferences) {
    this.sharedPreferences = sharedPreferences;
  }

  public String getLatestUserId() {
    return sharedPreferences.getString(LATEST_USER_ID, EMPTY_VALUE);
  }

  public boolean setLatestUserId(String userId) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(LATEST_USER_ID, userId);
    // commit writes synchronously and returns whether the write succeeded. Putting a null value
    // removes the key.
    return editor.commit();
  }

  public String getAuthToken() {
    return sharedPreferences.getString(AUTH_TOKEN, EMPTY_VALUE);
  }

  public boolean setAuthToken(String token) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(AUTH_TOKEN, token);
    return editor.commit();
  }

  public String getAuthRefreshToken() {
    return sharedPreferences.getString(AUTH_REFRESH_TOKEN, EMPTY_VALUE);
  }

  public boolean setAuthRefreshToken(String refreshToken) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(AUTH_REFRESH_TOKEN, refreshToken);
    return editor.commit();
  }
}
