/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex; null or empty input gives an empty
 * string.
 */
package com.ralnodor.base.network;

import okio.ByteString;

public class HttpHelper {


    public HttpHelper() {
    }

    private static String md5hex(final String in) {
        if (null == in || in.isEmpty()){
            return "";
        }
        ByteString byteString = ByteString.encodeUtf8(in).md5();
        return byteString.hex();
    }
}
