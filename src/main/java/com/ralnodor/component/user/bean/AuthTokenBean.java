package com.ralnodor.component.user.bean;

/**
 * Login result: the user id, the token sent with requests and the token used to refresh it.
 */
public class AuthTokenBean {

    private String user_id;
    private String token;
    private String refresh_token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @Override
    public String toString() {
        return "AuthTokenBean{user_id='" + user_id + "', token='" + token + "', refresh_token='" + refresh_token + "'}";
    }
}
