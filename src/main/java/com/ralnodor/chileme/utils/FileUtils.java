package com.ralnodor.chileme.utils;

import com.ralnodor.base.commonality.utils.FileMediaUtils;
import com.ralnodor.module.shoot.utils.FileVideoUtils;

import java.io.File;

/**
 * The older app's file names and checks, on the module's video folder and checks.
 */
public class FileUtils {

    /**
     * A new file in the video export folder, named by the time, with the given suffix (".mp4").
     */
    public static String getVideoFilePath(String suffix) {
        File dir = FileVideoUtils.fetchVideoExternalDir();
        return new File(dir, FileVideoUtils.makeVideoFile(FileVideoUtils.makeUniqueName(), suffix)).getAbsolutePath();
    }

    public static boolean checkFreeSize() {
        return FileVideoUtils.checkFreeSize();
    }

    /**
     * True for an existing file with an image suffix.
     */
    public static boolean checkImagePath(String path) {
        return FileMediaUtils.checkImageType(path) && new File(path).isFile();
    }

    public static String makeImageFileName() {
        return FileVideoUtils.makeVideoFile(FileVideoUtils.makeUniqueName(), FileVideoUtils.FILE_IMAGE);
    }
}
