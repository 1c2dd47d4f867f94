/*
 * Stand-in for the Aliyun short-video SDK's editor factory (no registry serves the SDK); the uri is
 * the project file.
 */
package com.aliyun.qupai.editor.impl;

import android.net.Uri;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;

public final class AliyunEditorFactory {

    private AliyunEditorFactory() {
    }

    public static AliyunIEditor creatAliyunEditor(Uri projectUri) {
        return new Editor(projectUri, null);
    }

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callBack) {
        return new Editor(projectUri, callBack);
    }
}
