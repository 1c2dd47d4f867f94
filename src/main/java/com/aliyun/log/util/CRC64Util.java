/*
 * Streams a local file through a CRC64 accumulator in 1024-byte chunks and returns its value as a
 * decimal string, or null if opening or reading fails.
 */
package com.aliyun.log.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * file crc64 result util
 *
 */
public class CRC64Util{
    public static String calculateCrc64(String localFile){
        String crc64 = null;
        int len = 1024;
        byte[] buffer = new byte[len];
        int bytesRead;
        CRC64 crc = new CRC64();
        try {
            FileInputStream fis = new FileInputStream(localFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            // Only the bytesRead bytes filled by each read are passed to update; the loop ends at
            // end of stream.
            while((bytesRead = bis.read(buffer))>0){
                crc.update(buffer, 0, bytesRead);
            }
            fis.close();
            bis.close();
            // Assigned only after the whole file is read, so any exception leaves the result null.
            crc64 = String.valueOf(crc.getValue());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return crc64;
    }
}
