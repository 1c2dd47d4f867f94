package com.ralnodor.base.commonality.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileIOUtils {

    /**
     * Copies the stream into the file in 1 KB chunks. The input stream is not closed here; the
     * output stream is always closed, even if a read or write throws.
     */
    public static void saveFile(@NonNull InputStream is,@NonNull String saveFilePathName) throws Exception{
        File file=new File(saveFilePathName);
        // The return value is ignored, and FileOutputStream truncates an existing file anyway.
        file.createNewFile();
        byte[] buffer = new byte[1024];
        OutputStream outputStream = new FileOutputStream(file);
        int length = -1;
        try {
            while((length = is.read(buffer))!=-1){
                outputStream.write(buffer, 0,length         );
            }
        } finally {
            outputStream.close();
        }
    }
}
