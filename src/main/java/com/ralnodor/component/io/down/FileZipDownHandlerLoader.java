/*
 * Handles a downloaded zip by extracting it into its own parent directory. It returns the
 * directory named after the archive with its .zip part removed.
 */
package com.ralnodor.component.io.down;

import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.commonality.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileZipDownHandlerLoader implements OnDownHandlerLoader<File> {

    @Override
    public File onHandler(String url, @Nullable File file, @Nullable Object tag) throws IOException {
        if (file == null) {
            throw new FileNotFoundException("downFile is null");
        }
        FileInputStream fileInputStream = new FileInputStream(file);

        // replace removes every .zip occurrence, so /cache/pack.zip gives /cache/pack. That path
        // is passed to clearFileDir before the archive is extracted into its parent directory.
        File targetFile = new File(file.getAbsolutePath().replace(".zip",""));
        FileUtils.clearFileDir(targetFile);
        ZipUtils.extractFilesFromZipInput(fileInputStream,file.getParentFile());
        return targetFile;
    }

}
