/*
 * Serializable image reference that holds either an id/hash pair for ImageHelper URLs, a direct
 * url, or a local file path.
 */
package com.ralnodor.chileme.imageload.model;

import java.io.Serializable;

public class ImageModel implements Serializable {
    public String url;
    public String id;
    public String hash;
    public String filePath;

    public ImageModel() {
    }

    public ImageModel(String id, String hash) {
        this.id = id;
        this.hash = hash;
    }

    public ImageModel(String url) {
        this.url = url;
    }


}
