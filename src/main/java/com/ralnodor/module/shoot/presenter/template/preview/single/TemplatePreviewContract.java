/*
 * Defines the two-way contract for single-template preview. The presenter pushes template data,
 * cached keys and download outcomes to View. View forwards the user's select, shoot, import and
 * favorite actions to Presenter.
 */
package com.ralnodor.module.shoot.presenter.template.preview.single;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.presenter.BaseDataPresenter;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.util.Set;

public interface TemplatePreviewContract {

  interface View extends BaseView<Presenter> {

    void onShowTemplateVideo(VideoTemplateModel templateModel);

    void onShowLoginDialog();

    /**
     * Receives every key currently cached by the presenter, not only the most recent one.
     */
    void onLoadLocal(Set<String> cacheKeys);

    void onDownFail(String zipUrl);

    //来源为 action 时初始化模版数据
    void onInitTemplateDataAction(TemplatesBean template);

    //其他来源时初始化模版数据
    void onInitTemplateDataCover(TemplatesBean template);

    //不管何种来源 都要初始化的 数据
    void onInitTemplateCover(TemplatesBean template);
  }

  interface Presenter extends BasePresenter, BaseDataPresenter {

    void toSelectTemplatePreview(TemplatesBean templatesBean);

    void toShootByTemplate(RouteRequest routeRequest);

    void toImportByTemplate();

    /**
     * The presenter calls undoOperateCallback to revert the caller's change when no login token
     * exists or the request fails.
     */
    void toFavoriteTemplate(boolean isAdd, Integer templateId, UndoOperateCallback undoOperateCallback);
  }
}
