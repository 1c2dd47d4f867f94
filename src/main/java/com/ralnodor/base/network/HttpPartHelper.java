/*
 * Builds multipart form parts for Retrofit uploads. createPart wraps a plain string field.
 * createBody streams a file from disk as an image part, taking its media subtype from the file
 * path's ending.
 */
package com.ralnodor.base.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpPartHelper {

  /**
   * The matching in checkImageType is case sensitive, so only these exact spellings are
   * recognised; for example "Png" is not in the list.
   */
  private static final String[] IMAGE_FILE_TYPE = new String[]{"jpg", "JPG", "png", "PNG"};

  public static MultipartBody.Part createPart(String key, String value) {
    return MultipartBody.Part.createFormData(key, value);
  }

  public static MultipartBody.Part createBody(String key, String filePath) {
    File file = new File(filePath);
    // The form field name is always "file", and key becomes the part's filename, so callers choose
    // the uploaded name rather than the field.
    return MultipartBody.Part.createFormData("file", key, RequestBody.create(
        MediaType.parse("image/" + checkImageType(filePath)), file));
  }

  /**
   * Returns the lowercased matching ending, for example "photo.JPG" gives "jpg", or null for an
   * empty path or an unlisted ending.
   */
  private static String checkImageType(String path) {
    if (path == null || path.isEmpty()) {
      return null;
    }

    for (String s : IMAGE_FILE_TYPE) {
      if (path.endsWith(s)) {
        return s.toLowerCase();
      }
    }

    return null;
  }
}
