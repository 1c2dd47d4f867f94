/*
 * Loads the template preview from a sticky init event and keeps one template model per zip URL in
 * cacheModels, filled from template folders found on disk or from finished downloads. The selected
 * URL is stored in templateSelectKey, so a download that finishes later only replaces the shown
 * video if its template is still selected. Download callbacks are registered in onStart and
 * unregistered in onStop. Shooting posts the selected model in a sticky event before it navigates
 * to the record screen.
 */
package com.ralnodor.module.shoot.presenter.template.preview;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.network.downloader.HttpDownProgressLoader;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.event.init.InitTemplatePreviewEvent;
import com.ralnodor.module.shoot.data.event.init.InitVideoRecordEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplatePreviewPresenter extends BasePresenterEventImp<InitTemplatePreviewEvent, TemplatePreviewContract.View> implements TemplatePreviewContract.Presenter, HttpDownProgressLoader.OnLoaderListener<VideoTemplateModel> {

    /**
     * Keyed by zip URL, the same key the download callbacks use.
     */
    private HashMap<String, VideoTemplateModel> cacheModels = new HashMap<>();
    private HttpDownProgressLoader<VideoTemplateModel> httpDownProgressLoader;
    private String templateSelectKey;

    public TemplatePreviewPresenter(TemplatePreviewContract.View view, EnvManager envManager) {
        super(view, envManager);

        httpDownProgressLoader = envManager.getHttpDownProgressLoader();
    }

    @Override
    public void onStart() {
        super.onStart();
        httpDownProgressLoader.registerLoaderListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        httpDownProgressLoader.unregisterLoaderListener(this);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitTemplatePreviewEvent event) {
        super.onEvent(event);

        List<TemplateItemBean> templateList = event.templateListBeans;
        int targetPosition = event.targetPosition;
        TemplateItemBean templateBean = event.templateBean;

        switch (event.mode) {
            case Constant.MODE_LIST:

                // In list mode, every template already on disk is cached at once, so switching
                // between them needs no lookup or download.
                for (TemplateItemBean itemBean : templateList) {
                    String itemUrl = itemBean.getZipUrl();
                    VideoTemplateModel model = mapperModel(itemUrl);
                    if (model != null) {
                        cacheModels.put(itemUrl, model);
                    }
                }

                view.onInitTemplateList(templateList, targetPosition);
                break;
            default:
                String zipUrl = templateBean.getZipUrl();
                VideoTemplateModel model = mapperModel(zipUrl);
                if (model != null) {
                    cacheModels.put(zipUrl, model);
                }
                view.onInitTemplateSingle(templateBean);
                break;
        }

        view.onLoadLocal(cacheModels.keySet());
        // The cover and the first selection both come from event.templateBean in either mode.
        view.onInitTemplateCover(templateBean);
        toSelectTemplatePreview(templateBean);
    }


    @Override
    public void toSelectTemplatePreview(TemplateItemBean model) {
        String templateZipUrl = model.getZipUrl();
        // Set before the lookup, so onLoaderSuccess can tell whether a finished download is still
        // the one on screen.
        templateSelectKey = templateZipUrl;

        VideoTemplateModel cacheModel = cacheModels.get(templateZipUrl);
        if (cacheModel != null) {
            view.onShowTemplateVideo(cacheModel);
        }else {
            VideoTemplateModel localModel = mapperModel(templateZipUrl);
            if (localModel != null) {
                cacheModels.put(templateZipUrl, localModel);
                view.onShowTemplateVideo(localModel);
            }else {
                String zipUrl = model.getZipUrl();
                // The file keeps the last path segment of the URL, e.g. "tpl_01.zip" for
                // ".../tpl_01.zip".
                String localName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
                String templateFolder = envManager.getFileManager().makeTemplateDir().getAbsolutePath();
                httpDownProgressLoader.addTask(zipUrl, templateFolder, localName);
            }
        }
    }

    private VideoTemplateModel mapperModel(String url) {
        VideoTemplateModel videoTemplateModel = null;
        if (!CheckUtils.isEmpty(url)) {
            // The folder name is the part between the last slash and ".zip", e.g.
            // "templates/tpl_01.zip" gives "tpl_01". A non-empty URL must contain ".zip" after its
            // last slash, or substring throws.
            String templatePath = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".zip"));
            File templateFile = FileUtils.checkDirsContains(envManager.getFileManager().makeTemplateDir(), templatePath);
            if (templateFile != null) {
                videoTemplateModel = VideoTemplateModel.create(templateFile);
            }
        }

        return videoTemplateModel;
    }

    @Override
    public void toShootByTemplate(RouteRequest request) {

        RouteRequest nextRequest = new RouteRequest.Builder(request)
                .routePath("shoot", "video/record")
                .build();
        // The model is read from cacheModels by the selected key, so it is null if that template
        // has not been loaded yet. Being sticky, the event is still delivered to the record screen
        // when it subscribes after navigation.
        InitVideoRecordEvent initVideoRecordEvent = new InitVideoRecordEvent(cacheModels.get(templateSelectKey));
        eventBus.postSticky(initVideoRecordEvent);
        envManager.getInternalRouteApi().navigation(nextRequest);
    }

    @Override
    public void onLoaderSuccess(String oriKey, VideoTemplateModel rightModel) {
        // Every download is cached and the local set is sent again, but the video changes only
        // when the key matches the current selection.
        cacheModels.put(oriKey, rightModel);
        view.onLoadLocal(cacheModels.keySet());

        if (oriKey.equals(templateSelectKey)) {
            view.onShowTemplateVideo(rightModel);
        }
    }

    @Override
    public void onLoaderFailed(String oriKey, Throwable throwable) {

    }
}
