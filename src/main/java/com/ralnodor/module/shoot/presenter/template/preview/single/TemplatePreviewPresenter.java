/*
 * Drives the single-template preview. A sticky init event, delivered on the main thread, sets the
 * download directory. The presenter then either uses the bean carried by the event or fetches the
 * template by id, tells the view which variant to initialise, and selects the template. Selecting
 * a template looks in a cache keyed by zip URL, then tries to map files already on disk, and only
 * then queues a download. Download results arrive while the presenter is started; they fill the
 * cache and show the video if the template is still selected. Shooting or importing consumes the
 * selected template at most once, posting a sticky event before navigating.
 */
package com.ralnodor.module.shoot.presenter.template.preview.single;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.analyzer.AnalyticalEventHelper;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.component.io.down.OnDownListener;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.api.TemplateApi;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitTemplateSinglePreviewEvent;
import com.ralnodor.module.shoot.event.init.InitVideoImporterEvent;
import com.ralnodor.module.shoot.event.init.InitVideoRecorderEvent;
import com.ralnodor.module.shoot.presenter.test.TemplateModelVersion;
import com.ralnodor.module.shoot.utils.ExceptionHelper;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplatePreviewPresenter extends BasePresenterEventImp<InitTemplateSinglePreviewEvent, TemplatePreviewContract.View> implements TemplatePreviewContract.Presenter, OnDownListener<File> {

  //模版下载任务
  private HttpDownProgressLoader<File> httpDownProgressLoader;
  //模版下载目录
  private File templateDir;
  //选中模版
  private TemplatesBean templateSelect;
  //缓存模版,防止重复查询
  private HashMap<String, VideoTemplateModel> cacheModels = new HashMap<>();
  //模版只能被使用一次
  private boolean templateUsed = false;

  public TemplatePreviewPresenter(TemplatePreviewContract.View view, EnvManager envManager) {
    super(view, envManager);
    // The loader is obtained here, but this presenter only listens to it from onStart to onStop.
    httpDownProgressLoader = envManager.getHttpDownUnzipProgressLoader();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Download results are received only while registered. A download that finishes after onStop
    // is not delivered to this presenter.
    httpDownProgressLoader.registerLoaderListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    httpDownProgressLoader.unregisterLoaderListener(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  @Override
  public void onEvent(InitTemplateSinglePreviewEvent initEvent) {
    super.onEvent(initEvent);
    // Must be set before toInitData, because both the disk mapping and addTask use templateDir.
    templateDir = envManager.getFileManager().makeTemplateDir();
    toInitData();
  }

  @Override
  public void onDownSuccess(String key, File data) {
    VideoTemplateModel model = updateCacheModels(key, data);
    // A null result means the file could not become a model, so nothing is reported or shown.
    if (model == null) return;
    envManager.getAnalyzeManager().onAnalyticalEvent("template_down", AnalyticalEventHelper.makeTemplateData(model.getTemplateName()));
    view.onLoadLocal(cacheModels.keySet());
    // The video is shown only if the finished key matches the zip URL of the current selection. A
    // download for a template the user has since moved away from is only cached.
    if (templateSelect != null && templateSelect.getZipUrl().equals(key)) {
      view.onShowTemplateVideo(model);
    }
  }

  @Override
  public void onDownFailed(String key, Throwable e) {
    view.showToast("下载失败请重试");
    view.onDownFail(key);
  }

  @Override
  public void toSelectTemplatePreview(TemplatesBean templatesBean) {
    this.templateSelect = templatesBean;
    // Tries the cache first, then the files in templateDir. A download is queued only when both
    // fail.
    VideoTemplateModel model = updateCacheModels(templatesBean);
    if (model != null) {
      view.onShowTemplateVideo(model);
    } else {
      String zipUrl = templatesBean.getZipUrl();
      // The file name is the text after the last '/'. For example, ".../t/abc.zip" gives
      // "abc.zip"; a URL with no slash gives the whole string, since lastIndexOf returns -1.
      String templateName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
      httpDownProgressLoader.addTask(zipUrl, templateDir, templateName, templatesBean);
    }
  }

  @Override
  public void toShootByTemplate(RouteRequest routeRequest) {
    // Returns null both when the template was already used and when no model is available.
    VideoTemplateModel element = getVideoTemplateModelOnce();
    if (element == null) return;
    envManager.getAnalyzeManager().onAnalyticalEvent("template_use", AnalyticalEventHelper.makeTemplateData(element.getTemplateName()));
    TemplatesBean templatesBean = templateSelect;
    String templateCoverName = templatesBean.getTemplateCoverName();
    // The event is posted sticky before navigating, so the record screen still receives it when it
    // subscribes later.
    eventBus.postSticky(new InitVideoRecorderEvent(templateCoverName, element));
    // TemplateHelper.isLandscape chooses between the landscape and portrait record routes.
    if (TemplateHelper.isLandscape(element)) {
      envManager.getInternalRouteApi().navigation("video/record/landscape");
    } else {
      envManager.getInternalRouteApi().navigation("video/record/portrait");
    }
  }

  @Override
  public void toImportByTemplate() {
    VideoTemplateModel element = getVideoTemplateModelOnce();
    if (element == null) return;
    eventBus.postSticky(new InitVideoImporterEvent(element));
    envManager.getInternalRouteApi().navigation("video/import");
  }

  @Nullable
  private VideoTemplateModel getVideoTemplateModelOnce() {
    // templateUsed is never reset in this class. Once it is set, later shoot or import calls
    // return silently with no toast.
    if (templateUsed) return null;
    VideoTemplateModel element = updateCacheModels(templateSelect);
    if (element == null) {
      view.showToast("无法进入请重试");
      return null;
    }
    // Set only after a model is found, so a failed attempt can be tried again.
    templateUsed = true;
    return element;
  }

  @Override
  public void toFavoriteTemplate(boolean isAdd, Integer templateId, UndoOperateCallback undoOperateCallback) {
    final TemplateApi templateApi = envManager.getTemplateApi();
    UserEnvManager userEnvManager = envManager.getUserEnvManager();
    // With no token, the caller's optimistic change is undone, a login dialog is shown and no
    // request is sent.
    if (userEnvManager.isEmptyToken()) {
      undoOperateCallback.undo();
      view.onShowLoginDialog();
      return;
    }
    Call<Void> call;
    String envToken = userEnvManager.getEnvToken();
    if (isAdd) {
      call = templateApi.operateAddFavoriteTemplate(envToken, templateId);
    } else {
      call = templateApi.operateSubFavoriteTemplate(envToken, templateId);
    }
    // The response body is ignored. Retrofit passes HTTP error statuses to onResponse, so only
    // onFailure undoes the change.
    call.enqueue(new Callback<Void>() {
      @Override
      public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

      }

      @Override
      public void onFailure(@NonNull Call<Void> call, Throwable t) {
        undoOperateCallback.undo();
      }
    });
  }

  @Override
  public boolean toInitData() {
    // A bean carried by the event is used directly. Otherwise the template is fetched by
    // templateId, and data is initialised only when that call returns a body.
    if (initEvent.templatesBean != null) {
      templateSelect = initEvent.templatesBean;
      initData(templateSelect);
    } else {
      TemplateApi templateApi = envManager.getTemplateApi();
      Call<TemplatesBean> call = templateApi.fetchTemplateDetail(initEvent.templateId);
      call.enqueue(new Callback<TemplatesBean>() {
        @Override
        public void onResponse(Call<TemplatesBean> call, Response<TemplatesBean> response) {
          TemplatesBean templateVersionBean = response.body();
          if (templateVersionBean == null) {
            view.showToast("无法进入请重试");
            return;
          }
          // The transform is applied only to fetched beans, not to those carried by the event.
          TemplateModelVersion.INSTANCE.transform(templateVersionBean);
          templateSelect = templateVersionBean;
          initData(templateVersionBean);
        }

        @Override
        public void onFailure(Call<TemplatesBean> call, Throwable t) {
          view.showToast(ExceptionHelper.mapperException(t));
        }
      });
    }
    // Returns true in every case, even while the fetch is still pending or after it fails.
    return true;
  }

  private void initData(TemplatesBean bean) {
    // The source only decides which of the two init methods runs. The cover init and the selection
    // always follow.
    if (initEvent.from == Constant.FROM_ACTION) {
      view.onInitTemplateDataAction(bean);
    } else {
      view.onInitTemplateDataCover(bean);
    }
    view.onInitTemplateCover(bean);
    toSelectTemplatePreview(bean);
  }

  //bean 为空返回空
  @Nullable
  private VideoTemplateModel updateCacheModels(TemplatesBean templatesBean) {
    if (templatesBean == null) return null;
    String zipUrl = templatesBean.getZipUrl();
    VideoTemplateModel element = cacheModels.get(zipUrl);
    if (element == null) {
      // A model is cached only when mapping succeeds, so a failed mapping is retried on the next
      // call.
      element = TemplateHelper.mapperModel(templateDir, templatesBean);
      if (element != null) {
        cacheModels.put(zipUrl, element);
        return element;
      }
    } else {
      return element;
    }
    return null;
  }

  //协助下载结束步骤,未下载成功返回空
  private VideoTemplateModel updateCacheModels(String key, File file) {
    // If the key is already cached, the existing model is returned and the new file is not read.
    VideoTemplateModel element = cacheModels.get(key);
    if (element == null) {
      element = VideoTemplateModel.create(file);
      if (element != null) {
        cacheModels.put(key, element);
        return element;
      }
    } else {
      return element;
    }
    return null;
  }
}
