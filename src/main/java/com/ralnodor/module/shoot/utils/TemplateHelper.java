/*
 * Decides whether an extracted template on disk may be reused by comparing the version number
 * stored inside its directory with the bean's version. writeTemplateVersion stores that number in
 * "_template_version.txt" and must run after extraction, because it does nothing when the
 * directory is absent. mapperModel later reads the number back and refuses a mismatch. The class
 * also maps the screen-direction code to landscape.
 */
package com.ralnodor.module.shoot.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TemplateHelper {
    private static final String TAG = TemplateHelper.class.getSimpleName();

    /**
     * Resolves a resource name of a template to its path or file in the template's directory.
     */
    public interface OnTemplateResPathMapper {
        String mapperPath(String pathName);

        File mapperFile(String pathName);
    }

    /** 是否是横屏的展示 */
    public static boolean isLandscape(int screenOrientation) {
        // Only the value 1 counts as landscape; every other value is treated as portrait.
        return screenOrientation == 1;
    }

    public static boolean isLandscape(TemplatesBean bean) {
        return isLandscape(bean.getScreenDirection());
    }

    public static boolean isLandscape(VideoTemplateModel templateModel) {
        if (templateModel == null) {
            return false;
        }
        return isLandscape(templateModel.getScreenDirection());
    }

    /**
     * 解压已存在
     */
    @Nullable
    public static VideoTemplateModel mapperModel(File templatesDir, TemplatesBean templatesBean) {
        if (templatesBean == null) {
            return null;
        }

        String fileName = templatesBean.getZipName();
        if (CheckUtils.isEmpty(fileName)) {
            return null;
        }
        File extractDir = new File(templatesDir, fileName);
        int oldVersion = readExtractedTemplateVersion(extractDir);
        // A missing or unreadable version file reads as 0, so this check rejects the directory
        // unless the bean's version is also 0.
        if (oldVersion != templatesBean.getVersion()) {
            // 如果版本不同，不使用旧版本的模板
            Log.d(TAG, "template has different version " + templatesBean.getVersion() + ", old version is " + oldVersion + ", bean " + templatesBean);
            return null;
        }
        // The directory is looked up again through FileUtils.checkDirsContains, and a null result
        // there also means no model.
        extractDir = FileUtils.checkDirsContains(templatesDir, fileName);
        if (extractDir != null) {
            return VideoTemplateModel.create(extractDir);
        } else {
            return null;
        }
    }

    public static void writeTemplateVersion(@NonNull File templateDir, @NonNull TemplatesBean templatesBean) throws IOException {
        // Returns silently without writing, so a later readExtractedTemplateVersion yields 0 for
        // this directory.
        if (!templateDir.exists() || !templateDir.isDirectory()) return;

        String version = Integer.toString(templatesBean.getVersion());
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(templateDir, "_template_version.txt")))) {
            bufferedWriter.write(version);
        }
    }


    public static int readExtractedTemplateVersion(@NonNull File templateDir) {
        // Every failure path returns 0: a missing directory, a missing file, an empty first line,
        // or text that does not parse as an integer. For example, a first line of " 3 " reads as 3
        // after trim.
        if (!templateDir.exists() || !templateDir.isDirectory()) return 0;
        File file = new File(templateDir, "_template_version.txt");
        if (!file.exists()) return 0;
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return 0;
            }
            readLine = readLine.trim();
            return Integer.parseInt(readLine);
        } catch (Exception e) {
            return 0;
        }
    }
}
