/*
 * Contract between the editor's bottom panel and its presenter: the presenter fills the View with
 * filter, music, style-paster and caption choices plus the keys of resources that are ready to
 * use, and the View sends each user choice back through the Presenter's toSelect methods.
 */
package com.ralnodor.module.shoot.presenter.editor.bottom;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.TemplateItemSubBean;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EditBottomContract {

    interface View extends BaseView<Presenter> {

        void onInitFilterView(VideoFilterModel selectFilterModel, List<VideoFilterModel> filterModels);

        void onInitMusicView(boolean selectOpenOrigin, TemplateItemSubBean selectMusicBean, List<TemplateItemSubBean> musicBeans);

        void onInitStyleView(TemplateItemSubBean selectStylePasterBean, List<TemplateItemSubBean> stylePasterBeans, boolean isLandscape);

        /**
         * moreCaptions maps a caption id to its text and may be empty.
         */
        void onInitCaptionView(List<CaptionModel> captionModels, boolean isLandscape, Map<String, String> moreCaptions);

        /**
         * Receives every key of the presenter's music cache, each a zip URL or a local path, so
         * that ready entries can be marked.
         */
        void onLoadLocalMusic(Set<String> musicUrls);

        void onLoadLocalPasterStyle(Set<String> stylePasterUrls);

    }

    interface Presenter extends BasePresenter {

        void toSelectFilter(VideoFilterModel videoFilterModel);

        void toSelectMusic(TemplateItemSubBean templateItemSubBean);

        void toSelectPasterStyle(TemplateItemSubBean templateItemSubBean);

        void toSelectCaption(List<String> strings);

        void toSelectOriginOpen(boolean newState);

        void toSelectReset(List<String> strings);

    }

}
