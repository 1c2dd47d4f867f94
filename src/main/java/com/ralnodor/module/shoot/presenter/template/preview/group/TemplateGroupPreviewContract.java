/*
 * Declares the calls between the template group preview screen and its presenter. The view asks
 * the presenter to switch tabs, preview a template, change a favorite, and open import or
 * shooting. The presenter answers with the tab setup, cover, video, download state and login
 * prompts.
 */
package com.ralnodor.module.shoot.presenter.template.preview.group;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.BaseListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.util.Set;

public interface TemplateGroupPreviewContract {

    interface Presenter extends BasePresenter, BaseListContract.Presenter {

        /**
         * Returns false when the tab cannot be opened and a login prompt is shown instead; the
         * presenter uses the argument as a group id.
         */
        boolean toSelectTab(Integer pos);

        void toSelectTemplatePreview(TemplatesBean bean);

        /**
         * The view changes the favorite state first; the callback's undo is called when the change
         * cannot be kept.
         */
        void toFavoriteTemplate(boolean isAdd,Integer templateId,UndoOperateCallback operateCallback);

        void toImportByTemplate();

        void toShootByTemplate(RouteRequest requestRecord);

    }

    interface View extends BaseView<Presenter>, BaseListContract.View<TemplatesBean>{

        void onInitTemplateCover(TemplatesBean templatesBean);

        /**
         * The header arrays are shown before the type tabs, and isLandscapeIndex already counts
         * the header tabs.
         */
        void onInitTemplateList(String[] templateGroupTabNames,
                                Integer[] templateGroupTabIds,
                                String[] videoTypesStrings,
                                Integer[] videoTypes,
                                int isLandscapeIndex,
                                Integer targetId);

        void onDownFail(String localFileUrl);

        void onShowTemplateVideo(VideoTemplateModel videoTemplateModel);

        /**
         * Receives the zip URLs of the templates whose models are cached.
         */
        void onLoadLocal(Set<String> localUrls);

        void onSwitchTab(int pos);

        void onShowLoginDialog();
    }

}
