/*
 * Unpacks a ZIP stream into a folder. Entries are read in stream order. Each entry's path is
 * resolved against the canonical output folder and skipped if it lands outside it. Folder entries
 * are created; file entries get their parent folders and are then filled from the stream until the
 * entry ends. The caller's input stream is closed at the end through the ZipInputStream.
 */
package com.ralnodor.base.commonality.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * One 4 KB buffer is reused for copying every entry.
     */
    private static final int BUFFER_SIZE = 4 * 1024;

    //从流中提取文件列表
   public static void extractFilesFromZipInput(InputStream in, File outputDir) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipInputStream zipInputStream = new ZipInputStream(in);
        // The trailing separator stops a sibling such as /out/dir2 from matching the prefix
        // /out/dir.
        String outputDirPath = outputDir.getCanonicalPath() + File.separator;
        while (true) {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            if (zipEntry == null) {
                break;
            } else {
                String fileName = zipEntry.getName();
                File file = new File(outputDir, fileName);
                //跳过解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(outputDirPath)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    //如果指定文件是目录，则创建目录
                    file.mkdirs();
                } else {
                    // Parent folders are created first, so a file entry that comes before its
                    // folder entry can still be written.
                    file.getParentFile().mkdirs();
                    // If the file already exists, createNewFile returns false, but
                    // FileOutputStream still overwrites it.
                    file.createNewFile();
                    //如果指定文件是文件，则创建文件
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        int len;
                        // read returns -1 at the end of the current entry, so the copy stops at
                        // the entry boundary, and getNextEntry then moves to the next one.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
        }
        //关闭输入流
        zipInputStream.closeEntry();
        // Closing the ZipInputStream also closes the stream the caller passed in.
        zipInputStream.close();;
    }
}
