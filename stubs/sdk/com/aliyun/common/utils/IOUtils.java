// Stand-in for the Aliyun short-video SDK's com.aliyun.common.utils.IOUtils (not served by any
// registry): the two members this code calls.
package com.aliyun.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IOUtils {

    public static List<String> readLines(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charset.defaultCharset()));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        return lines;
    }

    /**
     * Writes each line followed by the line ending; a null line ending means the platform's.
     */
    public static void writeLines(Collection<?> lines, String lineEnding, OutputStream output) throws IOException {
        if (lines == null) {
            return;
        }
        String ending = lineEnding == null ? System.getProperty("line.separator") : lineEnding;
        Charset charset = Charset.defaultCharset();
        for (Object line : lines) {
            if (line != null) {
                output.write(line.toString().getBytes(charset));
            }
            output.write(ending.getBytes(charset));
        }
    }
}
