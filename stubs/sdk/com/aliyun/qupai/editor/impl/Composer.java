/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the composer. It encodes
 * nothing: it reads the project (or a single media file), reports progress on the main thread in
 * steps of 10 every 50 ms, then writes the output as a clip file (ClipFile) as long as the project,
 * less the overlaps of the transitions the editor saved. The older generation's upload is not
 * rebuilt: it reports the file's MD5 as the video id once it has read the file.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.svideo.sdk.internal.project.ClipFile;
import com.aliyun.svideo.sdk.internal.project.ProjectConfig;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Composer implements AliyunICompose {

    private static final long STEP_INTERVAL = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // full name: AliyunICompose has a nested callback type of the same simple name
    private com.aliyun.qupai.editor.AliyunIComposeCallBack callback;

    @Override
    public int init(Context context) {
        return AliyunErrorCode.OK;
    }

    @Override
    public int compose(String projectPath, final String outputPath, com.aliyun.qupai.editor.AliyunIComposeCallBack callback) {
        cancelCompose();
        this.callback = callback;
        final long duration;
        try {
            ProjectConfig project = ProjectConfig.read(projectPath);
            duration = project.getDuration() - transitionOverlap(project);
        } catch (IOException e) {
            postError(AliyunErrorCode.ERROR_FILE_NOT_FOUND);
            return AliyunErrorCode.ERROR_FILE_NOT_FOUND;
        }
        if (outputPath == null || duration <= 0) {
            postError(AliyunErrorCode.ERROR_INVALID_ARGUMENT);
            return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
        }
        for (int step = 0; step <= 10; step++) {
            final int progress = step * 10;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.aliyun.qupai.editor.AliyunIComposeCallBack current = Composer.this.callback;
                    if (current == null) {
                        return;
                    }
                    if (progress < 100) {
                        current.onComposeProgress(progress);
                        return;
                    }
                    try {
                        ClipFile.write(new File(outputPath), duration);
                    } catch (IOException e) {
                        current.onComposeError(AliyunErrorCode.ERROR_IO);
                        return;
                    }
                    current.onComposeProgress(100);
                    current.onComposeCompleted();
                }
            }, step * STEP_INTERVAL);
        }
        return AliyunErrorCode.OK;
    }

    private static long transitionOverlap(ProjectConfig project) {
        JSONArray transitions = project.effects == null ? null : project.effects.optJSONArray("transitions");
        long overlap = 0;
        for (int i = 0; transitions != null && i < transitions.length(); i++) {
            overlap += transitions.optJSONObject(i).optLong("overlapUs") / 1000;
        }
        return overlap;
    }

    private void postError(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComposeError(errorCode);
                }
            }
        });
    }

    @Override
    public int cancelCompose() {
        handler.removeCallbacksAndMessages(null);
        return AliyunErrorCode.OK;
    }

    @Override
    public void release() {
        cancelCompose();
        callback = null;
    }

    @Override
    public int uploadWithVideoAndImg(final String videoPath, String accessKeyId, String accessKeySecret,
                                     String securityToken, String expiration, Object info,
                                     boolean isTranscode, final AliyunIUploadCallBack callback) {
        // Nothing goes over the network here: the credentials, info and transcode flag are unused,
        // and progress jumps straight to the file's full length, while the SDK uploads the file
        // with these credentials and reports progress as the upload goes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(videoPath);
                String videoId;
                try {
                    videoId = md5(file);
                } catch (IOException e) {
                    callback.onUploadFailed(String.valueOf(AliyunErrorCode.ERROR_FILE_NOT_FOUND),
                            AliyunErrorCode.getErrorCodeMessage(AliyunErrorCode.ERROR_FILE_NOT_FOUND));
                    return;
                }
                callback.onUploadProgress(file.length(), file.length());
                callback.onUploadSucceed(videoId, null);
            }
        });
        return AliyunErrorCode.OK;
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
