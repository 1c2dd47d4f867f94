/*
 * Unpacks bundled resource archives (res, template, filter, music) from the app assets into the
 * app's internal files directory and looks up the unpacked directories and files. init must run
 * first, because every other method reads the stored context. Each load method is idempotent by
 * presence: if the named directory already exists it returns true without unpacking. Otherwise it
 * extracts the matching .zip asset into the files directory. Each fetch method returns null when
 * the directory or entry is missing, so callers should load first.
 */
package com.ralnodor.module.shoot.data.manager;

import android.content.Context;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.commonality.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

import reversesuper.ReverseImpl;

/**
 * 文件管理器实现
 */
@ReverseImpl
public class FileManagerImpl implements FileManager {

    /**
     * Each directory name plus ".zip" gives its asset archive name; for example "res" gives
     * "res.zip".
     */
    private static final String FILE_RES = "res";
    private static final String ZIP_RES = FILE_RES + ".zip";
    private static final String FILE_TEMPLATE = "template";
    private static final String ZIP_TEMPLATE = FILE_TEMPLATE + ".zip";
    private static final String FILE_FILTER = "filter";
    private static final String ZIP_FILTER = FILE_FILTER + ".zip";
    private static final String FILE_MUSIC = "music";
    private static final String ZIP_MUSIC = FILE_MUSIC + ".zip";
    /**
     * Null until init is called.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean loadRes() {
        File filesDir = context.getFilesDir();
        // Checks only that the entry exists, not its contents, so an updated asset archive is
        // never unpacked again while the old directory is present.
        if (FileUtils.checkDirsContains(filesDir, FILE_RES) != null) {
            LLogger.d("已经加载了res资源");
            return true;
        }

        try {
            // Extracts into the files directory itself, so the archive is expected to contain the
            // top-level "res" folder that later lookups find.
            boolean success = ZipUtils.zipFileByInput(context.getAssets().open(ZIP_RES), filesDir);
            LLogger.d("解压res到设备：" + success);
            return success;
        } catch (IOException e) {
            LLogger.e(e);
        }
        return false;
    }

    @Override
    public File fetchResDir() {
        // May return null when res has not been unpacked.
        return FileUtils.checkDirsContains(context.getFilesDir(), FILE_RES);
    }

    @Override
    public boolean loadVideoTemplate() {
        File filesDir = context.getFilesDir();
        // Same presence check and unpack steps as loadRes, for the template archive.
        if (FileUtils.checkDirsContains(filesDir, FILE_TEMPLATE) != null) {
            LLogger.d("已经加载了模板资源");
            return true;
        }
        try {
            boolean success = ZipUtils.zipFileByInput(context.getAssets().open(ZIP_TEMPLATE), filesDir);
            LLogger.d("解压template模板到设备：" + success);
            return success;
        } catch (IOException e) {
            LLogger.e(e);
        }
        return false;
    }

    @Override
    public File fetchVideoTemplateDir() {
        return FileUtils.checkDirsContains(context.getFilesDir(), FILE_TEMPLATE);
    }

    @Override
    public File fetchVideoTemplate(String templateName) {
        File dir = FileUtils.checkDirsContains(context.getFilesDir(), FILE_TEMPLATE);
        if (dir != null) {
            // Looks the name up directly inside the template directory and returns null if absent.
            return FileUtils.checkDirsContains(dir, templateName);
        }
        return null;
    }

    @Override
    public File[] fetchVideoTemplates() {
        File dir = FileUtils.checkDirsContains(context.getFilesDir(), FILE_TEMPLATE);
        // Null unless the template entry exists and is a directory; listFiles itself can still
        // return null.
        if (dir != null && dir.isDirectory()) {
            return dir.listFiles();
        }
        return null;
    }

    @Override
    public boolean loadVideoFilter() {
        File filesDir = context.getFilesDir();
        // Same load pattern as for templates, for the filter archive.
        if (FileUtils.checkDirsContains(filesDir, FILE_FILTER) != null) {
            LLogger.d("已经加载了滤镜资源");
            return true;
        }
        try {
            boolean success = ZipUtils.zipFileByInput(context.getAssets().open(ZIP_FILTER), filesDir);
            LLogger.d("成功解压filter滤镜到设备");
            return success;
        } catch (IOException e) {
            LLogger.e(e);
        }
        return false;
    }

    @Override
    public File[] fetchVideoFilters() {
        File file = FileUtils.checkDirsContains(context.getFilesDir(), FILE_FILTER);
        if (file != null && file.isDirectory()) {
            return file.listFiles();
        }
        return null;
    }

    @Override
    public boolean loadVideoMusic() {
        File filesDir = context.getFilesDir();
        // Same load pattern, for the music archive.
        if (FileUtils.checkDirsContains(filesDir, FILE_MUSIC) != null) {
            LLogger.d("已经加载了音乐资源");
            return true;
        }
        try {
            boolean success = ZipUtils.zipFileByInput(context.getAssets().open(ZIP_MUSIC), filesDir);
            LLogger.d("成功解压music到设备");
            return success;
        } catch (IOException e) {
            LLogger.e(e);
        }
        return false;
    }

    @Override
    public File[] fetchVideoMusics() {
        File file = FileUtils.checkDirsContains(context.getFilesDir(), FILE_MUSIC);
        if (file != null && file.isDirectory()) {
            return file.listFiles();
        }
        return null;
    }

    @Override
    public File fetchVideoMusicDir() {
        // Unlike fetchResDir, this also rejects a music entry that is not a directory.
        File file = FileUtils.checkDirsContains(context.getFilesDir(), FILE_MUSIC);
        if (file != null && file.isDirectory()) {
            return file;
        }
        return null;
    }

    @Override
    public File fetchVideoMusic(String musicName) {
        // Looks the name up directly inside the music directory, and null means either that music
        // or the file itself is missing.
        File dir = FileUtils.checkDirsContains(context.getFilesDir(), FILE_MUSIC);
        if (dir != null) {
            return FileUtils.checkDirsContains(dir, musicName);
        }
        return null;
    }
}
