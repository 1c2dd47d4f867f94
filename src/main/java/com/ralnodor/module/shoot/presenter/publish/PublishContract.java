package com.ralnodor.module.shoot.presenter.publish;

import android.content.ComponentName;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.model.VideoUploadResultModel;

import java.io.File;
import java.util.List;

/**
 * Contract between the older publish screen (route publish) and its presenter.
 */
public interface PublishContract {

    interface View extends BaseView<Presenter> {

        /**
         * The recorded video, the template it was shot with, the temporary files to clear and the
         * template's actual point times.
         */
        void onInitView(VideoTemplateModel templateModel, String filePath, List<String> tempFilePaths, int[] composeConfig);

        /**
         * What the edit sheet offers; resource names resolve against templateDirPath.
         */
        void onInitEditView(List<VideoFilterModel> videoFilterModelList, String templateDirPath,
                List<PasterModel> pasterModelList, List<CaptionModel> captionModelList, List<MusicModel> musicList);

        /**
         * Composes the edited video; with access credentials it then uploads it with a cover taken at
         * coverPoint (ms), without them it only keeps it.
         */
        void onHandlerVideo(VideoAccessBean accessBean, long coverPoint);

        void onEditMode(boolean show);

        void onShowLoginDialog();
    }

    interface Presenter extends BasePresenter {

        void toOperateEdit();

        void toOperateBack();

        /**
         * @param hasMore true: compose and upload; false: compose only
         */
        void toReleaseVideo(boolean hasMore);

        void toOperateMore();

        void toOperateShare(ComponentName targetName);

        /**
         * Compose succeeded but the cover or the upload failed: the composed video is kept for the
         * background upload.
         */
        void toVideoHandlerDraft(File composeFile);

        void toVideoHandlerResult(File composeFile);

        void toVideoHandlerResult(File composeFile, VideoUploadResultModel resultModel);
    }
}
