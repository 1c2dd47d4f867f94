package com.ralnodor.base.commonality.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UriUtils {

    /**
     * @throws IllegalArgumentException when the text is not a valid URI
     */
    public static URI parse(String uri) {
        return URI.create(uri);
    }

    /**
     * Query parameters, decoded: "a=1&b=x%26y&c" gives {a=1, b=x&y, c=""}; for a repeated key the
     * last value wins. No query gives an empty map.
     */
    public static Map<String, String> getQueryKeyValueMap(URI uri) {
        Map<String, String> map = new HashMap<>();
        String query = uri.getRawQuery();
        if (CheckUtils.isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
