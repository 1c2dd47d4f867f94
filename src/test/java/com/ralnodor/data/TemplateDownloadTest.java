/*
 * Serves a zip built in memory from a loopback server, downloads it with HttpDownProgressLoader
 * and TemplateDownloadHandler into the template folder, and checks that TemplateHelper.mapperModel
 * reads the unpacked folder back as a model. The test also checks that mapperModel gives null once
 * the bean's version no longer matches. Listener calls are posted to the main looper, and the test
 * waits on an AtomicReference that ends up holding either the folder or the failure.
 */
package com.ralnodor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.test.LoopbackServer;
import com.ralnodor.component.io.down.OnDownListener;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.TemplateDownloadHandler;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.test.AppStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template zip is downloaded, unpacked into the template folder and read back as a template. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {

    /**
     * Written as tpl_4/config.json in the zip; its sample video name is resolved against the
     * unpacked folder, and its sections and transitions are read back below.
     */
    private static final String CONFIG = "{\"templateName\":\"瞬间的事\",\"templateId\":4,\"screenDirection\":1,"
            + "\"duration\":6.5,\"templateSampleVideoName\":\"sample.mp4\",\"templateCoverName\":\"cover.jpg\","
            + "\"sections\":[{\"startTime\":0,\"duration\":3,\"hint\":\"开始\"},{\"startTime\":3,\"duration\":3.5,\"hint\":\"结束\"}],"
            + "\"musics\":[],\"actions\":[],\"captions\":[],\"pasters\":[],"
            + "\"transitions\":[{\"name\":\"淡入淡出\",\"duration\":0.5,\"index\":1}]}";

    /**
     * The zip holds one folder entry named after the zip, tpl_4/, with config.json and a 64-byte
     * sample.mp4 inside.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("tpl_4/"));
            zip.putNextEntry(new ZipEntry("tpl_4/config.json"));
            zip.write(CONFIG.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("tpl_4/sample.mp4"));
            zip.write(new byte[64]);
        }
        return bytes.toByteArray();
    }

    @Test
    public void downloadedZipBecomesTheTemplateOfItsVersion() throws Exception {
        File templateDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "template");
        try (LoopbackServer server = new LoopbackServer()) {
            server.bytes("/zip/tpl_4.zip", "application/zip", zip());
            TemplatesBean bean = new TemplatesBean();
            bean.setZipName("tpl_4");
            bean.setVersion(2);
            bean.setZipUrl(server.url() + "/zip/tpl_4.zip");
            // Before any download there is no unpacked folder to read, so mapping gives null.
            assertNull(TemplateHelper.mapperModel(templateDir, bean));

            Handler main = new Handler(Looper.getMainLooper());
            // main::post is the executor, so the listener below runs on the main looper.
            HttpDownProgressLoader<File> loader = new HttpDownProgressLoader<>(main::post, new TemplateDownloadHandler());
            AtomicReference<Object> result = new AtomicReference<>();
            loader.registerLoaderListener(new OnDownListener<File>() {
                @Override
                public void onDownFailed(String url, Throwable throwable) {
                    result.set(throwable);
                }

                @Override
                public void onDownSuccess(String url, File file) {
                    result.set(file);
                }
            });
            // The zip is saved as tpl_4.zip in the template folder, and the bean goes along with
            // the task.
            loader.addTask(bean.getZipUrl(), templateDir, "tpl_4.zip", bean);
            AppStart.await(() -> result.get() != null);

            // Success reports the unpacked folder, not the zip file.
            assertEquals(new File(templateDir, "tpl_4"), result.get());
            VideoTemplateModel model = TemplateHelper.mapperModel(templateDir, bean);
            assertNotNull(model);
            assertEquals("瞬间的事", model.getTemplateName());
            assertEquals(2, model.getSections().size());
            assertEquals("淡入淡出", model.getTransitions().get(0).getName());
            assertEquals(1, model.getTransitions().get(0).getIndex());
            // The sample file name from the config becomes an absolute path under the unpacked
            // folder.
            assertEquals(new File(templateDir, "tpl_4/sample.mp4").getAbsolutePath(), model.getTemplateSampleVideoPath());

            // Raising the bean's version to 3 no longer matches the unpacked copy, so mapping
            // gives null again.
            bean.setVersion(3);
            assertNull(TemplateHelper.mapperModel(templateDir, bean));
        }
    }
}
