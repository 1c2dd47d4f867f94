/*
 * Opens a file as UTF-8 and lets one shared Gson map it onto the requested class, turning any
 * failure into a logged null.
 */
package com.ralnodor.module.shoot.utils;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.licola.llogger.LLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads json files of templates, musics and pasters into their beans.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 读取json文件并解析为对象; 文件读取或解析失败时返回 {@code null}.
     */
    @Nullable
    public static <T> T formJsonByFile(File file, Class<T> clazz) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), Charset.forName("UTF-8"))) {
            return gson.fromJson(reader, clazz);
        } catch (IOException | RuntimeException e) {
            LLogger.e(e);
            return null;
        }
    }
}
