/*
 * Builds OkHttp multipart parts: plain form fields, and an image file part under the form name
 * file whose media type comes from the path's suffix.
 */
package com.ralnodor.component.io;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpPartHelper {

    private static final String[] IMAGE_FILE_TYPE = new String[] {"jpg","JPG","png","PNG"};

    public static MultipartBody.Part createPart(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }

    /**
     * The media type is image/ plus the lowercased suffix, so a path ending in PNG gives
     * image/png.
     */
    public static MultipartBody.Part createBody(String fileName,String filePath) {
        File file = new File(filePath);
        MediaType mediaType = MediaType.parse("image/" + checkImageType(filePath));
        RequestBody body = RequestBody.create(mediaType, file);
        return MultipartBody.Part.createFormData("file", fileName, body);
    }

    private static String checkImageType(String fileFullPath) {
        if (fileFullPath == null || fileFullPath.isEmpty()) {
            return null;
        }

        // endsWith is case-sensitive, so only the four listed spellings match; the first match is
        // returned in lowercase.
        for (String suffix : IMAGE_FILE_TYPE) {
            if (fileFullPath.endsWith(suffix)) {
                return suffix.toLowerCase();
            }
        }
        return null;
    }
}
