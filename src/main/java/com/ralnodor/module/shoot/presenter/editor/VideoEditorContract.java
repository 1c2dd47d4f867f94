/*
 * Defines the contract between the video editor screen and its presenter. The presenter pushes the
 * project's initial data and each edit result into the view through the View callbacks. The view
 * reports the user's edit, back and next actions through Presenter.
 */
package com.ralnodor.module.shoot.presenter.editor;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.EffectModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.StylePasterModel;
import com.ralnodor.module.shoot.data.model.TransitionModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface VideoEditorContract {

    interface View extends BaseView<Presenter> {

        /**
         * Called once when editing starts. It carries point times, duration, a filter resource
         * file, a link flag, a cover value, temporary files and the orientation.
         */
        void onInitView(
                int[] actualPointTimes,
                int actualDuration,
                File loadVideoFilterAction,
                boolean hasLink, String videoCover,
                List<String> tempFileList,
                boolean landscape);

        /**
         * Applies the whole initial edit state at once, followed by a switch into edit mode.
         */
        void onApplyInit(
                VideoFilterModel showFilterModel,
                boolean openOrigin,
                MusicModel initMusicModel,
                List<CaptionModel> captionModelList,
                List<TransitionModel> transitionModels,
                List<PasterImageModel> staticImageModelList,
                List<EffectModel> effectModelList,
                Map<String, String> moreTextContents);

        void onApplyMusic(MusicModel resultModel);

        void onApplyFilter(VideoFilterModel resultModel);

        /**
         * Replaces the current edit state with a reset result. Text arrives here as a plain list
         * of strings rather than caption models.
         */
        void onApplyRest(
                VideoFilterModel resultFilter,
                boolean openOrigin,
                MusicModel resultMusic,
                List<PasterImageModel> resultPasters,
                List<EffectModel> showEffectModels,
                List<String> shortTextContents);

        void onApplyStylePaster(StylePasterModel result);

        void onApplyCaptionContents(List<String> contents);

        void onApplyOpenOrigin(boolean openOrigin);

        void onEditMode(boolean open);

        void onShowLoginDialog();
    }

    /**
     * User actions forwarded from the view; the presenter answers them with view callbacks,
     * navigation or events.
     */
    interface Presenter extends BasePresenter {
        void toOperateEdit();

        void toOperateBack();

        void toNextOperate();
    }
}
