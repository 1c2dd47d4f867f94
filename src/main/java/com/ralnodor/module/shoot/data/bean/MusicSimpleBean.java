package com.ralnodor.module.shoot.data.bean;

/**
 * An item of the music list; no caller reads its fields.
 */
public class MusicSimpleBean {


}
