/*
 * Stand-in for the Aliyun short-video SDK's GL texture callback (no registry serves the SDK); the
 * stand-in recorder renders no GL textures, so it never calls it.
 */
package com.qu.preview.callback;

public interface OnTextureIdCallBack {

    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    int onScaledIdBack(int scaledId, int width, int height, float[] matrix);
}
