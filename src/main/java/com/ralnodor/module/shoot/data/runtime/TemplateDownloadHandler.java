/*
 * Extends the zip download handler so that, once the parent has handled a download, a
 * TemplatesBean's version is written against the returned file.
 */
package com.ralnodor.module.shoot.data.runtime;

import com.ralnodor.component.io.down.FileZipDownHandlerLoader;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.io.IOException;

public class TemplateDownloadHandler extends FileZipDownHandlerLoader {
    @Override
    public File onHandler(String url, File file, Object ext) throws IOException {
        File result = super.onHandler(url, file, ext);
        // A null result or an extra that is not a TemplatesBean skips the version write, and the
        // parent's result is returned unchanged.
        if (ext instanceof TemplatesBean && result != null){
            TemplateHelper.writeTemplateVersion(result,(TemplatesBean)ext);
        }
        return result;
    }
}
