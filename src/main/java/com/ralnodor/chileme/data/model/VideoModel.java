/*
 * Holds only a public url string, with no constructor logic.
 */
package com.ralnodor.chileme.data.model;

public class VideoModel {
    public String url;

}
