/*
 * Holds one version record as public fields: numeric id, version text, content and address.
 */
package com.ralnodor.module.shoot.data.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {
    public int id;
    public String no;
    public String content;
    public String url;

}
