/*
 * Stand-in for the Aliyun short-video SDK's importer factory (no registry serves the SDK): one
 * importer per process, which keeps its clips between uses. Projects go to files/import/.
 */
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.internal.project.ProjectConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AliyunImportCreator {

    private static AliyunIImport instance;

    private AliyunImportCreator() {
    }

    public static synchronized AliyunIImport getImportInstance(Context context) {
        if (instance == null) {
            instance = new Importer(new File(context.getApplicationContext().getFilesDir(), "import"));
        }
        return instance;
    }

    private static final class Importer implements AliyunIImport {

        private final File directory;
        private final List<AliyunClip> clips = new ArrayList<>();
        private AliyunVideoParam param;

        Importer(File directory) {
            this.directory = directory;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            this.param = param;
        }

        @Override
        public int addMediaClip(AliyunClip clip) {
            if (clip.getSource() == null || !new File(clip.getSource()).isFile()) {
                return AliyunErrorCode.ERROR_FILE_NOT_FOUND;
            }
            if (clip.getDuration() <= 0) {
                return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
            }
            clips.add(clip);
            return AliyunErrorCode.OK;
        }

        @Override
        public int deleteMediaClip() {
            if (clips.isEmpty()) {
                return AliyunErrorCode.ERROR_INVALID_STATE;
            }
            clips.remove(clips.size() - 1);
            return AliyunErrorCode.OK;
        }

        @Override
        public int getMediaPartCount() {
            return clips.size();
        }

        @Override
        public String generateProjectConfigure() {
            ProjectConfig project = new ProjectConfig();
            if (param != null) {
                project.width = param.getOutputWidth();
                project.height = param.getOutputHeight();
            }
            for (AliyunClip clip : clips) {
                long start = clip instanceof AliyunVideoClip ? ((AliyunVideoClip) clip).getStartTime() : 0;
                project.clips.add(new ProjectConfig.Clip(clip.getSource(), clip instanceof AliyunImageClip,
                        start, clip.getDuration()));
            }
            File file = new File(directory, "project-" + System.currentTimeMillis() + ".json");
            try {
                project.write(file);
            } catch (IOException e) {
                return null;
            }
            return file.getAbsolutePath();
        }
    }
}
