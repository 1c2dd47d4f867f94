/*
 * Computes the lowercase hex MD5 of a string's UTF-8 bytes, returning an empty string for null or
 * empty input.
 */
package com.ralnodor.component.io;

import okio.ByteString;

public class HttpHelper {

    private static String md5hex(String value) {
        String md5 = "";
        if (value != null && !value.isEmpty()) {

            md5 = ByteString.encodeUtf8(value).md5().hex();
        }

        return md5;
    }
}
