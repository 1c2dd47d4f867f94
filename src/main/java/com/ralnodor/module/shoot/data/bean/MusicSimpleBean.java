package com.ralnodor.module.shoot.data.bean;

/**
 * An item of the music list (/music/list): its name, cover and the url the music is downloaded
 * from, the fields of a template's music.
 */
public class MusicSimpleBean extends MusicBean {

}
