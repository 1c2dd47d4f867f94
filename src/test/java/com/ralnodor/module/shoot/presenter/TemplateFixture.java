/*
 * Fetches a template's detail through the app's template API, then downloads and unpacks its zip
 * into a new template folder with the app's download-unzip loader. The call blocks until the
 * loader reports success or failure. The folder and the detail are then mapped into a template
 * model.
 */
package com.ralnodor.module.shoot.presenter;

import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.component.io.down.OnDownListener;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.test.AppStart;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A template as a template preview holds it before its record or import button is pressed: its detail
 * from the backend stand-in, its zip downloaded and unpacked as the preview does.
 */
public final class TemplateFixture {

    private TemplateFixture() {
    }

    public static VideoTemplateModel download(int templateId) throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        TemplatesBean bean = envManager.getTemplateApi().fetchTemplateDetail(templateId).execute().body();
        File templateDir = envManager.getFileManager().makeTemplateDir();
        HttpDownProgressLoader<File> loader = envManager.getHttpDownUnzipProgressLoader();
        // Holds either the downloaded file or the error, and any non-null value ends the wait.
        AtomicReference<Object> result = new AtomicReference<>();
        OnDownListener<File> listener = new OnDownListener<File>() {
            @Override
            public void onDownFailed(String url, Throwable throwable) {
                result.set(throwable);
            }

            @Override
            public void onDownSuccess(String url, File file) {
                result.set(file);
            }
        };
        // Registered before addTask so an early answer is caught, and removed afterwards so the
        // loader keeps no listener from this call.
        loader.registerLoaderListener(listener);
        String zipUrl = bean.getZipUrl();
        // The file name is the last segment of the URL, e.g. ".../t1.zip" gives "t1.zip".
        loader.addTask(zipUrl, templateDir, zipUrl.substring(zipUrl.lastIndexOf("/") + 1), bean);
        AppStart.await(() -> result.get() != null);
        loader.unregisterLoaderListener(listener);
        // The model is built from the folder the zip was unpacked into.
        return TemplateHelper.mapperModel(templateDir, bean);
    }
}
