/*
 * Stand-in for the older Aliyun short-video SDK's player callback (no registry serves the SDK).
 */
package com.aliyun.qupai.editor;

public interface OnPreparedListener {

    void onPrepared();
}
