/*
 * File-system helpers for file names, folders and sizes. The name helpers split on the last dot.
 * The folder helpers create, list or recursively delete folders and return null instead of
 * throwing when something fails. The size helpers add up one file or a whole folder tree through
 * getFileSizes and getFileSize. They then either format the total as text with a unit chosen by
 * its magnitude, or convert it to a double in a unit the caller picks with the SizeType constants.
 */
package com.ralnodor.base.commonality.utils;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.licola.llogger.LLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Android文件相关的操作
 */

public class FileUtils {

    public static final int SIZETYPE_B = 1; //获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2; //获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3; //获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4; //获取文件大小单位为GB的double值
    /**
     * Returned by the text formatter for zero bytes, which also covers empty folders and missing
     * paths.
     */
    public static final String EMPTY_SIZE = "0B";

    /**
     * 获取文件无后缀名
     */
    public static String getFileNameWithoutSuffix(File file) {
        if (file == null) {
            return null;
        }


        return getFileNameWithoutSuffix(file.getName());
    }

    /**
     * 获取文件无后缀名
     */
    public static String getFileNameWithoutSuffix(String fileName) {

        // The name must contain a dot: "a.b.txt" gives "a.b". Without a dot, lastIndexOf returns
        // -1 and substring(0, -1) throws.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * 获取文件的后缀名
     *
     * @param fileName 文件名
     */

    public static String getFileSuffix(String fileName) {
        int dotPostion = fileName.lastIndexOf(".");
        if (dotPostion == -1)
            return null;
        // Only the part after the last dot is returned: "a.tar.gz" gives "gz", and "a." gives an
        // empty string.
        return fileName.substring(dotPostion + 1);
    }

    /**
     * 检查文件夹是否含有子文件夹
     *
     * @param parentDir 父文件夹
     * @param sonDir    子文件夹名称
     * @return 含有 子文件夹路径 不含有 null
     */
    public static @Nullable
    File checkDirsContains(File parentDir, String sonDir) {
        if (parentDir == null || sonDir == null || sonDir.isEmpty()) {
            return null;
        }

        if (!parentDir.isDirectory()) {
            return null;
        } else {
            File subDir = new File(parentDir, sonDir);
            // Any existing child of that name is returned, whether it is a folder or a regular
            // file.
            if (subDir.exists()) {
                return subDir;
            }
        }
        return null;
    }

    /**
     * 获取某个目录下的所有文件夹
     */

    public static File[] fetchDirChildDirs(File parentDir) {
        if (parentDir == null || !parentDir.isDirectory()) {
            return null;
        }

        // Only folders pass the filter. The result is null when listFiles cannot read the parent.
        File[] files = parentDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return true;
                }
                return false;
            }
        });

        return files;
    }

    public static File makeFileDir(String fileDirPath) {
        if (CheckUtils.isEmpty(fileDirPath)) {
            return null;
        } else {
            return makeFileDir(new File(fileDirPath));
        }
    }


    /**
     * 创建一个安全的文件夹 只保证文件夹存在 不保证文件夹为空
     */
    public static File makeFileDir(File file) {
        if (file == null) {
            return null;
        }

        // A folder that already exists is returned as it is, with its contents kept. A regular
        // file at the path is deleted, and the recursive call then reaches the mkdirs branch. If
        // the deletion fails, the method returns null.
        if (file.exists()) {
            if (file.isDirectory()) {
                return file;
            } else {
                boolean delete = file.delete();
                if (delete) {
                    return makeFileDir(file);
                } else {
                    return null;
                }
            }
        } else {
            // mkdirs also creates any missing parent folders. A false result means the folders
            // could not all be made, and null is returned.
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                //创建失败
                return null;
            }

            return file;
        }

    }

    public static @Nullable
    File makeFile(String filePath) {
        if (CheckUtils.isEmpty(filePath)) {
            return null;
        } else {
            return makeFile(new File(filePath));
        }
    }

    public static @Nullable
    File makeFile(File file) {
        if (file == null) {
            return null;
        }

        // An existing path is returned even when it is a folder.
        if (file.exists()) {
            return file;
        } else {
            try {
                // createNewFile returns false if the file appeared in the meantime, and that case
                // returns null. An IOException is printed and also gives null.
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return file;
    }


    /**
     * 清空文件夹
     *
     * @param pathName 路径
     */
    public static void clearFileDir(@Nullable String pathName) {
        if (CheckUtils.isEmpty(pathName))
            return;

        clearFileDir(new File(pathName));
    }

    /**
     * 清空文件夹 包括子目录下面的所有文件 以及文件夹
     */
    public static void clearFileDir(@Nullable File filePath) {
        if (filePath == null) {
            return;
        }

        // Children are deleted first, depth-first, so every folder is already empty by the time
        // its own delete call runs.
        if (filePath.exists()) {
            if (filePath.isDirectory()) {
                File[] listFiles = filePath.listFiles();
                // listFiles can return null for an unreadable folder, which is then skipped.
                if (listFiles != null) {
                    for (File fileDir : listFiles) {
                        clearFileDir(fileDir);
                    }
                }
            } else {
                filePath.delete();
            }
        }

        // This runs for every path, so after its contents are gone the folder itself is removed as
        // well.
        filePath.delete();
    }


    /**
     * 取得文件夹大小
     */
    private static long getFileSizes(File f) throws Exception {
        // Only folders are measured here. A non-folder or a listing that cannot be read counts as
        // 0.
        if (f == null) {
            return 0;
        }
        if (!f.isDirectory()) {
            return 0;
        }

        long size = 0;
        File flist[] = f.listFiles();
        if (flist == null) {
            return 0;
        }
        // Nested folders are summed by recursion, so the call depth equals the depth of the folder
        // tree.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }

        return size;
    }


    /**
     * 取得文件大小
     */

    private static long getFileSize(File f) {
        if (f == null) {
            return 0L;
        }
        long size = 0;
        // A missing file counts as 0 bytes and is logged.
        if (f.exists()) {
            size = f.length();
        } else {
            LLogger.e("获取文件大小 获取失败!");
        }

        return size;
    }

    /**
     * 获取文件大小 保留小数点两位
     */

    public static @Nullable
    String getFileOrFilesSize(@NonNull String filePath) {
        if (CheckUtils.isEmpty(filePath)) {
            return null;
        }

        return getFileOrFilesSize(new File(filePath));
    }

    /**
     * 取文件大小
     */
    public static @Nullable
    String getFileOrFilesSize(@Nullable File file) {
        if (file == null) {
            return null;
        }

        try {
            // A missing path is not a folder, so getFileSize logs it and returns 0, and the result
            // is "0B". Any exception returns null.
            long fileSize = file.isDirectory() ? getFileSizes(file) : getFileSize(file);
            return formatFileSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
            LLogger.e("获取文件大小 获取失败!");
            return null;
        }
    }

    /**
     * 获取文件大小 保留小数点两位
     */

    public static double getFileOrFilesSize(@NonNull String filePath, int sizeType) {
        if (filePath == null || filePath.isEmpty()) {
            return 0;
        }

        File file = new File(filePath);

        // If measuring throws, the exception is logged and blockSize stays 0, so the method
        // returns 0.
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }

        return formatFileSize(blockSize, sizeType);
    }


    /**
     * 转换文件大小,指定转换的类型
     */
    public static double formatFileSize(long fileSize, @SizeType int sizeType) {
        // "#.00" rounds to two decimals, e.g. 1536 bytes with KB gives 1.5. The result is parsed
        // back with Double.valueOf, so the format writes a dot in every locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // An unknown sizeType matches no case and returns 0.
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileSize));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case SIZETYPE_MB:
                // Example: 3,145,728 bytes / 1,048,576 = 3.0, formatted as "3.00" and parsed back
                // as 3.0.
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * Lets lint limit sizeType arguments to the four constants. SOURCE retention means nothing is
     * kept at runtime.
     */
    @IntDef({SIZETYPE_B, SIZETYPE_KB, SIZETYPE_MB, SIZETYPE_GB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SizeType {
    }

    /**
     * 格式化单位
     */
    @NonNull
    private static String formatFileSize(long size) {
        // The unit is chosen by thresholds of 1024, 1048576 and 1073741824, so 1536 gives "1.50KB"
        // and 5 gives "5.00B". The default locale's symbols are used, so the decimal separator
        // follows the device settings.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = null;
        // Zero is handled separately because "#.00" would format 0 as ".00".
        if (size == 0) {
            //没有文件时 大小为0
            fileSizeString = EMPTY_SIZE;
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }


}
