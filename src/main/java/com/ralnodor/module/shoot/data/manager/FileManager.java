/*
 * Unpacks the bundled filter and filter-action zip archives from the app's assets into its private
 * files directory once, and hands back the unpacked directories. init must run first to supply the
 * asset manager, the files directory and the preference store. Each install method reads a stored
 * version, extracts only when that version is below 1 and writes 1 after success, so later calls
 * skip extraction. The load methods call the matching install step and return the directory only
 * if it then exists as a directory.
 */
package com.ralnodor.module.shoot.data.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.commonality.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

public class FileManager {

    private static final String FILE_TEMPLATE = "template";
    private static final String FILE_FILTER = "filter";
    private static final String FILE_FILTER_ACTION = "filter_action";
    private static final String ZIP_SUFFIX = ".zip";

    private AssetManager assetManager;
    private File fileDir;

    private ShootPersistManager shootPersistManager;

    public void init(Context context, ShootPersistManager shootPersistManager) {
        assetManager = context.getAssets();
        fileDir = context.getFilesDir();

        this.shootPersistManager = shootPersistManager;
    }

    /**
     * Builds the template folder path under the files directory and lets FileUtils.makeFileDir
     * decide what is returned.
     */
    public File makeTemplateDir() {
        File fileTemplate = new File(fileDir, FILE_TEMPLATE);
        return FileUtils.makeFileDir(fileTemplate);
    }

    /**
     * On a fresh install the stored version is DEFAULT_VERSION 0, so the zip is extracted; a
     * failed extraction leaves the version at 0, so the next call tries again.
     */
    public boolean installFilter() {
        int filterVersion = shootPersistManager.getFilterVersion();
        if (filterVersion < 1) {
            if (loadZipRes(FILE_FILTER, assetManager, fileDir)) {
                shootPersistManager.setFilterVersion(1);
                LLogger.d("安装filter到本地-成功");
                return true;
            } else {
                LLogger.d("安装filter到本地-失败");
                return false;
            }
        } else {
            return true;
        }
    }

    @Nullable
    public File loadVideoFilter() {
        if (installFilter()) {
            File fileFilter = new File(fileDir, FILE_FILTER);
            // Install success only means the zip was read without an IOException, so the folder is
            // checked before it is returned; null covers both a failed install and a missing
            // folder.
            if (fileFilter.exists() && fileFilter.isDirectory()) {
                return fileFilter;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean installFilterAction() {
        int filterActionVersion = shootPersistManager.getFilterActionVersion();
        if (filterActionVersion < 1) {
            if (loadZipRes(FILE_FILTER_ACTION, assetManager, fileDir)) {
                shootPersistManager.setFilterActionVersion(1);
                LLogger.d("安装filter_action到本地-成功");
                return true;
            } else {
                LLogger.d("安装filter_action到本地-失败");
                return false;
            }
        } else {
            return true;
        }
    }

    @Nullable
    public File loadVideoFilterAction() {
        if (installFilterAction()) {
            File fileFilterAction = new File(fileDir, FILE_FILTER_ACTION);
            if (fileFilterAction.exists() && fileFilterAction.isDirectory()) {
                return fileFilterAction;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Opens resName plus .zip from assets, e.g. filter.zip, and extracts it into fileDir; any
     * IOException is logged and reported as false.
     */
    private static boolean loadZipRes(String resName, AssetManager assetManager, File fileDir) {
        String resFileName = resName + ZIP_SUFFIX;
        try {
            ZipUtils.extractFilesFromZipInput(assetManager.open(resFileName), fileDir);
            return true;
        } catch (IOException e) {
            LLogger.e(e);
            return false;
        }
    }
}
