package com.ralnodor.module.shoot.presenter.web;

/**
 * 【常量】
 */
public class Constant {

    /**
     * 用户协议
     */
    public static final String URL_USER_PROTOCOL = "http://www.shootapp.example/protocol.html";

    /**
     * 用户免责申明
     */
    public static final String URL_USER_DISCLAIMER = "http://www.shootapp.example/disclaimer.html";

}
