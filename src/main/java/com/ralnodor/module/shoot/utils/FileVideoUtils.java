/*
 * Builds the file names and folders used for recorded and exported videos. Temporary output goes
 * into "video" and "trans" folders under the app's external cache, and exports go into a folder
 * under the shared Movies directory. File names are the current time in milliseconds plus a .mp4
 * or .jpeg suffix. Other helpers test a name's suffix and check whether free storage passes a
 * fixed threshold.
 */
package com.ralnodor.module.shoot.utils;

import android.content.Context;
import android.os.Environment;

import com.aliyun.common.utils.CommonUtil;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc FileVideoUtils
 */

public class FileVideoUtils {

    public static final String FILE_VIDEO = ".mp4";
    public static final String FILE_IMAGE = ".jpeg";

    private static final String DIR_CACHE_VIDEO = "video";
    private static final String DIR_CACHE_TRANS = "trans";

    /**
     * 外部视频导出文件夹
     */
    private static final String DIR_VIDEO_OUT_EXTERNAL = "Chileme";

    /**
     * 文件类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {
    }

    /**
     * 返回文件名
     * 是带有后缀的
     *
     * @param name 文件名
     * @param fileType 文件类型(视频 或者图片)
     *
     * @return 文件名 带后缀的
     */
    public static String makeVideoFile(String name,String fileType){
        // Plain concatenation, so fileType must include the dot, as FILE_VIDEO and FILE_IMAGE do.
        // For example, name 123 with FILE_VIDEO gives 123.mp4.
        return name + fileType;
    }

    /**
     * 获取外部待合成的视频导出文件夹
     *
     * @return file
     */
    public static File fetchVideoExternalDir(){

        File videoFileDir;
        File rootVideoFileDir = new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_MOVIES);
        videoFileDir = new File(rootVideoFileDir,DIR_VIDEO_OUT_EXTERNAL);

        // Returns makeFileDir's result, whereas the cache-folder getters below ignore that result
        // and return the File they built.
        return FileUtils.makeFileDir(videoFileDir);
    }

    /**
     * 获取外部缓存中的视频临时导出文件夹
     *
     * @return video out temp file
     */
    public static File getVideoTempOutDir(Context context){
        // getExternalCacheDir can return null when external storage is unavailable, and new
        // File(null, name) then gives a relative path.
        File externalCacheDir = context.getExternalCacheDir();
        File videoTempFileDir = new File(externalCacheDir,DIR_CACHE_VIDEO);
        FileUtils.makeFileDir(videoTempFileDir);
        return videoTempFileDir;
    }

    /**
     * 外部缓存中的视频临时导出文件: a new file of the temp out folder, named by the time
     */
    public static String makeVideoTempOutPath(Context context){
        // Combines the cache "video" folder, a timestamp name and the .mp4 suffix into one
        // absolute path.
        return new File(getVideoTempOutDir(context),makeVideoFile(makeUniqueName(),FILE_VIDEO)).getAbsolutePath();
    }

    /**
     * 获取外部缓存中的视频转换临时导出文件夹
     *
     * @return video out temp trans file
     */
    public static File getVideoTransTempOutDir(Context context){
        File externalCacheDir = context.getExternalCacheDir();
        File videoTransTempFileDir = new File(externalCacheDir,DIR_CACHE_TRANS);
        FileUtils.makeFileDir(videoTransTempFileDir);
        return videoTransTempFileDir;
    }

    /**
     * 获取唯一的文件名 不带后缀
     *
     * @return 不带后缀的文件名
     */
    public static String makeUniqueName(){

        // Two calls within the same millisecond return the same name.
        return  String.valueOf(System.currentTimeMillis());
    }

    /**
     * 判断手机剩余容量
     */
    public static boolean checkFreeSize(){
        // The free size must be greater than 50000000 in the units SDFreeSize reports; a value
        // exactly equal to it gives false.
        if(CommonUtil.SDFreeSize()>50000000){
            return true;
        }
        return false;
    }

    public static boolean isVideo(String localVideoNameInfo) {
        // The suffix match is case-sensitive, so a name ending in .MP4 does not count.
        return !CheckUtils.isEmpty(localVideoNameInfo) && localVideoNameInfo.endsWith(FILE_VIDEO);
    }

    public static boolean isImage(String localVideoNameInfo) {
        return !CheckUtils.isEmpty(localVideoNameInfo) && localVideoNameInfo.endsWith(FILE_IMAGE);
    }
}
