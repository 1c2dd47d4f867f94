package com.ralnodor.chileme.data.converter;

import com.ralnodor.component.io.HttpPartHelper;

import okhttp3.MultipartBody;

/**
 * The older app's entry to the multipart helpers of {@link HttpPartHelper}.
 */
public class HttpHelper {

    public static MultipartBody.Part createPart(String key, String value) {
        return HttpPartHelper.createPart(key, value);
    }

    public static MultipartBody.Part createBody(String fileName, String filePath) {
        return HttpPartHelper.createBody(fileName, filePath);
    }
}
