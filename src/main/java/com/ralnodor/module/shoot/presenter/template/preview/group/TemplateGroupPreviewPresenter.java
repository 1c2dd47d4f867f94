/*
 * Drives the template group preview screen. A sticky init event sets up the tabs with a favorites
 * tab in front, and selecting a tab fetches that group's templates through a page control; the
 * first or requested template is then previewed. Templates become VideoTemplateModel objects
 * cached by zip URL. A template with no model is downloaded, and the download callback shows it if
 * it is still selected. The import and shoot actions post a sticky init event for the next screen
 * and navigate there, while listener registration follows onStart and onStop.
 */
package com.ralnodor.module.shoot.presenter.template.preview.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.analyzer.AnalyticalEventHelper;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleAble;
import com.ralnodor.base.network.page.PageRequestIndexOnce;
import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.component.io.down.OnDownListener;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageOnceCallback;
import com.ralnodor.module.shoot.data.api.TemplateApi;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitTemplateGroupPreviewEvent;
import com.ralnodor.module.shoot.event.init.InitVideoImporterEvent;
import com.ralnodor.module.shoot.event.init.InitVideoRecorderEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.presenter.test.TemplateModelVersion;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateGroupPreviewPresenter extends BasePresenterEventImp<InitTemplateGroupPreviewEvent, TemplateGroupPreviewContract.View>
        implements TemplateGroupPreviewContract.Presenter, OnDownListener<File>,
        PageRequestHandleAble<TemplatesBean, List<TemplatesBean>, String> {

    public static final String HEAD_TAB_NAME = "收藏";
    /**
     * Tab id placed before the event's tabs. When it is selected, onHandleCall fetches the
     * favorite list, and opening the tab needs a login token.
     */
    public static final Integer HEAD_TAB_ID = -1;

    private HttpDownProgressLoader<File> httpDownProgressLoader;

    private File templateDir;
    private Integer templateGroupId;
    /**
     * Keyed by template zip URL; the key set is what onLoadLocal reports.
     */
    private HashMap<String, VideoTemplateModel> cacheModels = new HashMap<>();
    private PageRequestControl<TemplatesBean> control;
    private PageCallback<TemplatesBean> pageCallback;
    /**
     * The previewed template, set before its model exists. A download that finishes later is shown
     * only if its URL still matches this template.
     */
    private TemplatesBean templateSelect;

    public TemplateGroupPreviewPresenter(TemplateGroupPreviewContract.View view, EnvManager envManager) {
        super(view, envManager);
        httpDownProgressLoader = envManager.getHttpDownUnzipProgressLoader();
        control = new PageRequestControlImpl<>(this, new PageRequestIndexOnce<>());
        pageCallback = new PageOnceCallback<TemplatesBean, TemplateGroupPreviewContract.View>(view) {
            @Override
            public void onResponseSuccess(boolean isRefresh,List<TemplatesBean> data) {
                TemplateModelVersion.INSTANCE.transform(data);
                super.onResponseSuccess(isRefresh,data);

                // Without a target id, the first template is selected; that sets templateSelect,
                // so the rest are skipped. With a target id, only the matching template is
                // selected. If a template was chosen earlier, none is selected here.
                Integer initTargetFileUrl = initEvent.targetTemplateId;
                for (TemplatesBean iterator : data) {
                    int id = iterator.getId();
                    // Every received template is checked against the cache so that templates
                    // already present are counted before onLoadLocal.
                    updateCacheModels(iterator);
                    if (templateSelect == null) {
                        if (initTargetFileUrl != null) {
                            if (initTargetFileUrl.equals(id)) {
                                view.onInitTemplateCover(iterator);
                                toSelectTemplatePreview(iterator);
                            }
                        } else {
                            view.onInitTemplateCover(iterator);
                            toSelectTemplatePreview(iterator);
                        }
                    }
                }
                view.onLoadLocal(cacheModels.keySet());
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen re-enables the entry actions, which stay locked after a
        // successful navigation.
        isButtonClicked = false;
        // The matching unregister calls are in onStop, so the two methods must stay paired.
        httpDownProgressLoader.registerLoaderListener(this);
        if (control != null) {
            control.registerCallback(pageCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        httpDownProgressLoader.unregisterLoaderListener(this);
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(InitTemplateGroupPreviewEvent event) {
        super.onEvent(event);
        // The directory is created here because updateCacheModels maps templates inside it and
        // toSelectTemplatePreview downloads into it.
        templateDir = envManager.getFileManager().makeTemplateDir();

        Integer[] videoTypes = event.tabIds;
        String[] videoTypesStrings = event.tabNames;
        Integer isLandscapeIndex = event.listTargetIndex;
        Integer targetId = event.targetTemplateId;

        String[] tabNamesHeader = {HEAD_TAB_NAME};
        Integer[] tabIdsHeader = {HEAD_TAB_ID};

        // Example: listTargetIndex 2 becomes 3 after adding the one header tab, and a missing
        // index selects the first type tab at 1.
        if (isLandscapeIndex == null) {
            isLandscapeIndex = 0;
        }

        view.onInitTemplateList(tabNamesHeader,
                tabIdsHeader,
                videoTypesStrings,
                videoTypes,
                isLandscapeIndex + tabNamesHeader.length,
                targetId);
    }

    @Override
    public boolean toSelectTab(Integer pos) {
        // The favorites tab needs a token. Any other id is stored as the group id and starts a
        // fresh load.
        if (HEAD_TAB_ID.equals(pos) && envManager.getUserEnvManager().isEmptyToken()) {
            view.onShowLoginDialog();
            return false;
        } else {
            templateGroupId = pos;
            toInitData();
            return true;
        }
    }

    @Override
    public void toSelectTemplatePreview(TemplatesBean bean) {
        templateSelect = bean;
        // A cached or locally mappable model is shown at once. Otherwise the zip is downloaded
        // under the name after the last slash, so "group/t1.zip" is saved as "t1.zip", and the
        // bean is passed to the loader.
        VideoTemplateModel videoModel = updateCacheModels(bean);
        if (videoModel != null) {
            view.onShowTemplateVideo(videoModel);
        } else {
            String zipUrl = bean.getZipUrl();
            String templateName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
            httpDownProgressLoader.addTask(zipUrl, templateDir, templateName, bean);
        }
    }

    @Override
    public void toFavoriteTemplate(boolean isAdd, Integer templateId, UndoOperateCallback undoOperateCallback) {
        TemplateApi templateApi = envManager.getTemplateApi();
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        // The view has already changed the favorite state, so the change is undone when the user
        // has no token.
        if (userEnvManager.isEmptyToken()) {
            undoOperateCallback.undo();
            view.onShowLoginDialog();
            return;
        }
        String token = userEnvManager.getEnvToken();

        Call<Void> operate;
        if (isAdd) {
            operate = templateApi.operateAddFavoriteTemplate(token, templateId);
        } else {
            operate = templateApi.operateSubFavoriteTemplate(token, templateId);
        }
        // The undo callback runs only from onFailure, and onResponse takes no action.
        operate.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, Throwable t) {
                undoOperateCallback.undo();
            }
        });
    }

    /**
     * Guards both entry actions against repeated taps; it is reset when no model is
     * available and when the screen starts again.
     */
    private boolean isButtonClicked;

    @Override
    public void toImportByTemplate() {
        if(isButtonClicked){
            return;
        }
        isButtonClicked = true;
        // A null model also covers the case where no template is selected. The lock is released so
        // the user can try again.
        VideoTemplateModel videoModel = getVideoTemplateModel();
        if (videoModel == null) {
            isButtonClicked = false;
            return;
        }

        // Posted sticky so that subscribers which register after this post, such as the screen
        // opened below, still receive it.
        InitVideoImporterEvent initVideoImporterEvent = new InitVideoImporterEvent(videoModel);

        eventBus.postSticky(initVideoImporterEvent);

        envManager.getInternalRouteApi().navigation("video/import");
    }

    @Override
    public void toShootByTemplate(RouteRequest requestRecord) {
        if(isButtonClicked){
            return;
        }
        isButtonClicked = true;
        VideoTemplateModel videoModel = getVideoTemplateModel();
        if (videoModel == null) {
            isButtonClicked = false;
            return;
        }

        envManager.getAnalyzeManager().onAnalyticalEvent(
                "template_use",
                AnalyticalEventHelper.makeTemplateData(videoModel.getTemplateName())
        );

        // templateSelect is non-null here, because getVideoTemplateModel returned a model built
        // from it.
        String templateCover = templateSelect.getTemplateCoverName();
        InitVideoRecorderEvent initVideoRecorderEvent = new InitVideoRecorderEvent(templateCover, videoModel);

        eventBus.postSticky(initVideoRecorderEvent);

        // The recording screen route depends on the template's orientation.
        if(TemplateHelper.isLandscape(videoModel)){
            envManager.getInternalRouteApi().navigation("video/record/landscape");
        }else {
            envManager.getInternalRouteApi().navigation("video/record/portrait");
        }
    }

    @Nullable
    private VideoTemplateModel getVideoTemplateModel() {
        // Shows a retry toast when no model can be found or built, including when templateSelect
        // is null.
        VideoTemplateModel videoModel = this.updateCacheModels(templateSelect);
        if (videoModel == null) {
            view.showToast("无法进入请重试");
            return null;
        }
        return videoModel;
    }

    @Override
    public void onDownSuccess(String url, File file) {
        // A model already cached for the URL is reused. If no model can be built from the file,
        // the download is dropped without telling the user.
        VideoTemplateModel videoModel = this.updateCacheModels(url, file);
        if (videoModel == null) {
            return;
        }
        envManager.getAnalyzeManager().onAnalyticalEvent(
                "template_down",
                AnalyticalEventHelper.makeTemplateData(videoModel.getTemplateName())
        );
        view.onLoadLocal(cacheModels.keySet());
        // The download may belong to a template the user has moved away from, so it is shown only
        // when its URL equals the selected zip URL.
        if (this.templateSelect != null) {
            String urlSelect = this.templateSelect.getZipUrl();
            if (urlSelect.equals(url)) {
                view.onShowTemplateVideo(videoModel);
            }
        }
    }


    @Override
    public void onDownFailed(String url, Throwable e) {
        view.showToast("下载失败请重试");
        // Nothing is added to the cache on failure; only the toast and the failed URL reach the
        // view.
        view.onDownFail(url);
    }

    @Override
    public boolean toInitData() {
        // The control is reset before each request, so every tab switch starts a new load.
        if (control != null) {
            control.reset();
            control.request();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Call<List<TemplatesBean>> onHandleCall(String searchText, int pageIndex) throws IllegalArgumentException {
        TemplateApi templateApi = envManager.getTemplateApi();
        String token = envManager.getUserEnvManager().getEnvToken();
        if (HEAD_TAB_ID.equals(templateGroupId)) {
            return templateApi.fetchFavoriteTemplateGroupDetailList(token);
        } else {
            return templateApi.fetchTemplateGroupDetailList(token, templateGroupId);
        }
    }


    @Nullable
    private VideoTemplateModel updateCacheModels(TemplatesBean bean) {
        if (bean == null) {
            return null;
        }
        String zipUrl = bean.getZipUrl();

        VideoTemplateModel videoModel = cacheModels.get(zipUrl);
        if (videoModel != null) {
            return videoModel;
        } else {
            videoModel = TemplateHelper.mapperModel(templateDir, bean);
            if (videoModel != null) {
                cacheModels.put(zipUrl, videoModel);
                return videoModel;
            }
        }
        return null;
    }

    /**
     * Used after a download: builds the model from the downloaded file and caches it under the
     * download URL.
     */
    private VideoTemplateModel updateCacheModels(String url, File file) {
        VideoTemplateModel videoModel = cacheModels.get(url);
        if (videoModel != null) {
            return videoModel;
        } else {
            videoModel = VideoTemplateModel.create(file);
            if (videoModel != null) {
                cacheModels.put(url, videoModel);
                return videoModel;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultSuccessLoginEvent event) {
    }

    @Override
    public List<TemplatesBean> onHandleMap(List<TemplatesBean> data) {
        return data;
    }

}
