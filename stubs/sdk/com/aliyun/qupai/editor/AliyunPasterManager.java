/*
 * Stand-in for the Aliyun short-video SDK's paster manager (no registry serves the SDK).
 */
package com.aliyun.qupai.editor;

public interface AliyunPasterManager {

    /** Size in pixels of the view the pasters are placed on. */
    void setDisplaySize(int width, int height);
}
