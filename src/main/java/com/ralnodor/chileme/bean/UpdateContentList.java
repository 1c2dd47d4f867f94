/*
 * What changed between two internal versions: the start and end version and the server's list of
 * versions in between, handed from IntroViewModel to UpdateContentDialogFragment.
 */
package com.ralnodor.chileme.bean;

import com.ralnodor.module.shoot.data.bean.VersionBean;

import java.io.Serializable;
import java.util.List;

public class UpdateContentList implements Serializable {

    public final String start;
    public final String end;
    public final List<VersionBean> versions;

    public UpdateContentList(String start, String end, List<VersionBean> versions) {
        this.start = start;
        this.end = end;
        this.versions = versions;
    }
}
