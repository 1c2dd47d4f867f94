/*
 * Declares the two sides of the video importer screen as a pair of interfaces with no behavior of
 * their own. View extends BaseView parameterized with Presenter, tying each view to its presenter
 * type; its on-prefixed methods take data for display, such as action lists, Matisse Item
 * selections and clip configurations. Presenter extends BasePresenter and exposes to-prefixed
 * methods that take the user's actions, such as selecting an item or removing one by clip index.
 */
package com.ralnodor.module.shoot.presenter.importer;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.module.shoot.data.model.ActionAnimationModel;
import com.ralnodor.module.shoot.data.model.ActionModel;
import com.ralnodor.module.shoot.data.model.ImportProjectModel;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public interface VideoImporterContract {
    interface View extends BaseView<Presenter> {

        int getCurrentTab();

        void onInitData(List<ActionModel> actionModels, boolean isOnlyUseScreenMode);

        void onNextOperateEnable(boolean enable);

        void onInitEditClipConfig(ArrayList<Integer> originSelectIndexList, ArrayList<Item> originSelectedItems, ArrayList<VideoClipConfigModel> originSelectedConfigs,
                                  int currentEditClip, boolean isOnlyUseScreenMode);

        void onEnablePageScroll(boolean enable);

        /**
         * Apart from getCurrentTab, this is the only View method that returns a value: a boolean
         * answer for the given length.
         */
        boolean onSelectEditClip(int licenseLength);

        void onUpdateLimit(int limit);

        void onUpdateSelectedView(int currentEditClip, Item item);

        void onUpdateFocusView(int currentEditClip);

        void onCropVideoItems(BaseMediaInfoModel[] resultSelectedItems, VideoClipConfigModel[] resultCropRect, ActionAnimationModel[] cacheActionAnimation);

        void onHintShow(String text);
    }

    interface Presenter extends BasePresenter {

        void toEditVideo(ImportProjectModel projectModel);

        void toNextOperate();

        void updateHintText();

        void toSelectedItem(Item item);

        void toRemoveItem(int currentEditClip);

        void toNotifyConfig(ArrayList<Integer> originSelectIndexList,
                            ArrayList<VideoClipConfigModel> originSelectedConfigs);

        void toPreviewItem(int currentEditClip);

        void toBackMain();

        void toQuitEdit();
    }
}
