/*
 * Callback for an upload's outcome, keyed by the path that was uploaded.
 */
package com.ralnodor.component.io.upload;

public interface OnUploadListener<T> {

    void onUploadSuccess(String path, T result);

    void onUploadFailed(String path, Throwable throwable);
}
