/*
 * Declares how the template preview screen and its presenter talk: the presenter pushes the list
 * or single template, the cover, the video model and the set of locally available templates, and
 * the view asks to select a template or start shooting with one.
 */
package com.ralnodor.module.shoot.presenter.template.preview;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.util.List;
import java.util.Set;

public interface TemplatePreviewContract {

    interface View extends BaseView<Presenter> {

        void onInitTemplateCover(TemplateItemBean largeBean);

        void onInitTemplateList(List<TemplateItemBean> templateList, int position);

        void onInitTemplateSingle(TemplateItemBean templateBean);

        void onShowTemplateVideo(VideoTemplateModel videoTemplateModel);

        /**
         * The set holds the zip URLs of templates whose files exist locally.
         */
        void onLoadLocal(Set<String> templatePathSet);
    }

    interface Presenter extends BasePresenter {

        /**
         * Selecting a template shows its video if a local model is cached or on disk, and
         * otherwise starts a download.
         */
        void toSelectTemplatePreview(TemplateItemBean bean);

        void toShootByTemplate(RouteRequest request);
    }
    
}
