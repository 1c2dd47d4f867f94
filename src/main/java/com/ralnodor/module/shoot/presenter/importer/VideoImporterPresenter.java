/*
 * Runs a template-driven media import screen. A sticky init event supplies a template whose
 * actions set the number of clip slots. The presenter keeps three per-slot lists for chosen
 * gallery items, clip configs and action animations, and they share indices with the action list.
 * Picking an item fills the lowest empty slot, removing one clears a slot, and previewing hands
 * the view new configs for the filled slots, which come back through toNotifyConfig. Once every
 * slot is filled, toNextOperate resolves media info for cropping, and toEditVideo then routes to
 * the edit screen and posts timing data. Most methods use the lists created in onEvent without
 * null checks, so onEvent must run first.
 */
package com.ralnodor.module.shoot.presenter.importer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ActivitySource;
import com.ralnodor.base.commonality.utils.NumberUtils;
import com.ralnodor.component.media.ImageMediaUtils;
import com.ralnodor.component.media.VideoMediaUtils;
import com.ralnodor.component.media.model.ImageMediaInfoModel;
import com.ralnodor.component.media.model.VideoMediaInfoModel;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.model.ActionAnimationModel;
import com.ralnodor.module.shoot.data.model.ActionModel;
import com.ralnodor.module.shoot.data.model.ImportProjectModel;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.event.init.InitVideoImporterEvent;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoImporterPresenter extends
    BasePresenterEventImp<InitVideoImporterEvent, VideoImporterContract.View> implements
    VideoImporterContract.Presenter {

    /**
     * Template actions in order; their count sets the size of every per-slot list below.
     */
    private List<ActionModel> actionModels;

    /**
     * One entry per action, and a null entry marks an unfilled slot.
     */
    private ArrayList<Item> selectedItems;
    private ArrayList<ActionAnimationModel> actionAnimationModels;
    private ArrayList<VideoClipConfigModel> selectedConfigModels;

    /**
     * Both empty markers are null, so the == and != comparisons against them throughout are null
     * checks.
     */
    private final static Item EMPTY_ITEM = null;
    private final static VideoClipConfigModel EMPTY_CONFIG = null;

    public VideoImporterPresenter(VideoImporterContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    /**
     * Sticky delivery lets an event posted before this presenter subscribed still reach it, and
     * the main thread is used because the handler calls the view. The lists are built before
     * updateHintText and updateChoose, which read them. A template with no actions makes
     * updateChoose(0) throw IndexOutOfBoundsException.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitVideoImporterEvent event) {
        super.onEvent(event);

        actionModels = event.templateModel.getActions();

        actionAnimationModels = initActionAnimations(actionModels);

        int count = actionModels.size();
        selectedItems = initSelectedItems(count);
        selectedConfigModels = initConfigs(count);

        //初始化
        view.onInitData(actionModels, TemplateHelper.isLandscape(event.templateModel));
        updateHintText();
        view.onNextOperateEnable(false);
        updateChoose(0);
    }

    /**
     * Keeps each action's animation at the same index as its action, passing through whatever
     * getActionAnimation returns.
     */
    private ArrayList<ActionAnimationModel> initActionAnimations(List<ActionModel> actionModels) {
        ArrayList<ActionAnimationModel> actionAnimationModels = new ArrayList<>(
            actionModels.size());
        for (ActionModel actionModel : actionModels) {
            actionAnimationModels.add(actionModel.getActionAnimation());
        }
        return actionAnimationModels;
    }

    /**
     * Filling with nulls rather than only reserving capacity gives the list its full size, so
     * set(index) works for every slot.
     */
    private ArrayList<Item> initSelectedItems(int count) {
        ArrayList<Item> items = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            items.add(EMPTY_ITEM);
        }
        return items;
    }

    private ArrayList<VideoClipConfigModel> initConfigs(int count) {
        ArrayList<VideoClipConfigModel> configs = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            configs.add(EMPTY_CONFIG);
        }
        return configs;
    }

    /**
     * Moves focus to the slot and tells the view its length limit, converted from the action
     * duration by TimeUtils.fromMilliSecondBySecond.
     */
    private void updateChoose(int index) {
        view.onUpdateFocusView(index);
        int second = TimeUtils.fromMilliSecondBySecond(actionModels.get(index).getDuration());
        view.onUpdateLimit(second);
    }

    /**
     * Null items are ignored and GIFs are rejected with a toast. The item goes into the lowest
     * empty slot, not necessarily the focused one: with slots [A, null, B] it lands in slot 1. Its
     * config is freshly built from that action's converted duration.
     */
    @Override
    public void toSelectedItem(Item item) {
        if (item == null) {
            return;
        }
        if (item.isGif()) {
            view.showToast("无法使用GIF合成视频");
            return;
        }

        //将item放入选择数组中
        int selectedIndex = findNextIndex();
        int count = selectedItems.size();

        //如果超过最大可选数量 则不能继续添加
        if (selectedIndex >= count) {
            return;
        }

        //通知view更新显示
        view.onUpdateSelectedView(selectedIndex, item);
        //关闭viewpage的滑动
        view.onEnablePageScroll(false);

        //更新数据
        selectedItems.set(selectedIndex, item);

        final ActionModel actionModel = actionModels.get(selectedIndex);
        selectedConfigModels
            .set(selectedIndex,
                new VideoClipConfigModel(
                    TimeUtils.fromMilliSecondBySecond(actionModel.getDuration())));

        //如果选择完了
        int nextIndex = findNextIndex();
        // If slots remain empty, focus jumps to the next one; otherwise focus stays on the slot
        // just filled and Next is enabled.
        if (nextIndex < count) {
            //更新UI选中框
            updateChoose(nextIndex);
        } else {
            view.onUpdateFocusView(selectedIndex);
            view.onNextOperateEnable(true);
        }
        updateHintText();
    }

    //遍历数据 查找可放置图片的空白位置 返回位置
    private int findNextIndex() {
        // Returns the first null slot, or the size as a "full" marker that callers compare
        // against.
        int count = selectedItems.size();

        for (int i = 0; i < count; i++) {
            final Item item = selectedItems.get(i);

            if (EMPTY_ITEM == item) {
                return i;
            }
        }

        return count;
    }

    /**
     * True before the list exists or when every slot is null; this chooses between the two hint
     * texts.
     */
    private boolean isEmptySelected() {
        if (selectedItems == null) {
            return true;
        }
        for (Item selectedItem : selectedItems) {
            if (EMPTY_ITEM != selectedItem) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 when nothing is selected, which toRemoveItem uses to decide on page scrolling.
     */
    private int findFirstSelectedIndex() {
        for (int i = 0; i < selectedItems.size(); i++) {
            final Item selectedItem = selectedItems.get(i);
            if (EMPTY_ITEM != selectedItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index is not range-checked, and set throws if it is out of range. Because this slot has
     * just been cleared, findNextIndex returns at most index, so the branch always runs. Focus
     * moves to the lowest empty slot and Next is disabled. Page scrolling comes back only once
     * every slot is empty again.
     */
    @Override
    public void toRemoveItem(int index) {
        selectedItems.set(index, EMPTY_ITEM);

        selectedConfigModels.set(index, EMPTY_CONFIG);

        updateHintText();

        int nextIndex = findNextIndex();
        if (nextIndex < selectedItems.size()) {
            //更新UI选中框
            updateChoose(nextIndex);
            view.onNextOperateEnable(false);
        }

        view.onEnablePageScroll(findFirstSelectedIndex() == -1);
    }

    @Override
    public void updateHintText() {
        // Also reached from onEvent and possibly from the view before initialization, when
        // actionModels would still be null.
        if (!isInitialized()) {
            return;
        }

        String hint;

        // Tab 0 selects the video wording and any other tab the photo wording.
        final int currentTab = view.getCurrentTab();
        String mediaName = currentTab == 0 ? "视频" : "照片";

        // With nothing selected, the hint states the slot count, formatted by
        // NumberUtils.coverChinese2. Otherwise it tells the user to tap a cover to crop.
        if (isEmptySelected()) {
            hint = String.format(Locale.CHINA, "该模板需要%s段素材，点击选定相册内%s内容",
                NumberUtils.coverChinese2(actionModels.size()), mediaName);
        } else {
            hint =
                currentTab == 0 ? "点击下方封面截取所需片段" : "点击下方封面截取照片区域";
        }
        view.onHintShow(hint);
    }

    /**
     * Empty slots are ignored. If the view reports it already handles the clip, nothing is
     * rebuilt.
     */
    @Override
    public void toPreviewItem(int index) {
        //获取指定的数据
        final Item item = selectedItems.get(index);

        //如果该位置无数据 则不作处理；
        if (EMPTY_ITEM == item) {
            return;
        }

        //更新选中位置
        view.onUpdateFocusView(index);

        //如果view已处理该剪辑 则直接返回
        if (view.onSelectEditClip(index)) {
            return;
        }

        int count = selectedItems.size();

        //准备数据
        ArrayList<Integer> selectedSequence = new ArrayList<>(count);
        ArrayList<Item> empty = new ArrayList<>(count);
        ArrayList<VideoClipConfigModel> emptyConfig = new ArrayList<>(count);

        // Builds compacted lists of only the filled slots, with selectedSequence mapping each
        // compact position back to its slot. For slots [A, null, B] the sequence is [0, 2] and the
        // items are [A, B]. Each config passed on is a new VideoClipConfigModel built from the
        // stored one, and the stored list changes only through toNotifyConfig.
        for (int i = 0; i < count; i++) {
            final Item checkItem = selectedItems.get(i);

            if (EMPTY_ITEM != checkItem) {
                selectedSequence.add(i);
                empty.add(checkItem);
                //复制一份
                emptyConfig.add(new VideoClipConfigModel(selectedConfigModels.get(i)));
            }
        }

        view.onInitEditClipConfig(
            selectedSequence,
            empty, emptyConfig, index,
            TemplateHelper.isLandscape(initEvent.templateModel));
    }

    /**
     * Refocuses the lowest empty slot. When all slots are full, focus is left unchanged.
     */
    @Override
    public void toQuitEdit() {
        int count = selectedItems.size();

        int nextIndex = findNextIndex();
        if (nextIndex < count) {
            updateChoose(nextIndex);
        }
    }

    /**
     * Writes the i-th config to slot selectedSequence.get(i): a sequence of [0, 2] with configs
     * [c0, c1] sets slot 0 to c0 and slot 2 to c1. The parameter shadows the field, hence this.
     */
    @Override
    public void toNotifyConfig(ArrayList<Integer> selectedSequence,
        ArrayList<VideoClipConfigModel> selectedConfigModels) {
        for (int i = 0; i < selectedSequence.size(); i++) {
            final Integer integer = selectedSequence.get(i);

            this.selectedConfigModels.set(integer, selectedConfigModels.get(i));
        }
    }

    /**
     * Does nothing unless every slot is filled. The first item alone decides whether the batch is
     * resolved as video or image info, and if it is neither, nothing is sent. Each content Uri is
     * turned into a file path through PathUtils before its media info is read.
     */
    @Override
    public void toNextOperate() {
        for (Item selectedItem : selectedItems) {
            if (EMPTY_ITEM == selectedItem) {
                return;
            }
        }
        int count = selectedItems.size();

        final Item item = selectedItems.get(0);

        final VideoClipConfigModel[] configModels = selectedConfigModels
            .toArray(new VideoClipConfigModel[count]);
        final ActionAnimationModel[] animationModels = actionAnimationModels
            .toArray(new ActionAnimationModel[count]);

        if (item.isVideo()) {
            VideoMediaInfoModel[] videoInfoModels = new VideoMediaInfoModel[count];

            for (int i = 0; i < videoInfoModels.length; i++) {
                final Item selectedItem = selectedItems.get(i);
                Uri uri = selectedItem.getContentUri();
                final VideoMediaInfoModel videoInfo = VideoMediaUtils.getVideoInfo(
                    PathUtils.getPath(envManager.getContext(), uri));
                videoInfoModels[i] = videoInfo;
            }
            view.onCropVideoItems(videoInfoModels, configModels, animationModels);

        } else if (item.isImage()) {
            ImageMediaInfoModel[] imageInfoModels = new ImageMediaInfoModel[count];

            for (int i = 0; i < imageInfoModels.length; i++) {
                final Item selectedItem = selectedItems.get(i);
                Uri uri = selectedItem.getContentUri();
                final ImageMediaInfoModel imageInfo = ImageMediaUtils.getImageInfo(
                    PathUtils.getPath(envManager.getContext(), uri));
                imageInfoModels[i] = imageInfo;
            }
            view.onCropVideoItems(imageInfoModels, configModels, animationModels);
        }
    }

    /**
     * Casting the view to Activity requires the view to be an Activity, or a ClassCastException is
     * thrown. Posting sticky after navigation still reaches the edit screen if it subscribes
     * later.
     */
    @Override
    public void toEditVideo(ImportProjectModel importProjectModel) {
        //准备跳转数据
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_LAND",
            TemplateHelper.isLandscape(initEvent.templateModel));


        RouteRequest routeRequest = new RouteRequest.Builder(
            new ActivitySource((Activity) view))
            .routePath("shoot", "video/edit")
            .putIntent(bundle).build();
        envManager.getInternalRouteApi().navigation(routeRequest);

        //准备所需数据
        int totalOffset = 0;
        // Holds one slot per action plus one. For example, starts of 0 and 3 with durations 3 and
        // 2, as converted values, give offset [0, 3, 5]: each action's start, then the total
        // duration.
        int[] offset = new int[actionModels.size() + 1];

        for (int i = 0; i < actionModels.size(); i++) {
            final ActionModel actionModel = actionModels.get(i);
            int duration = TimeUtils.fromMilliSecondBySecond(actionModel.getDuration());
            int start = TimeUtils.fromMilliSecondBySecond(actionModel.getStartTime());
            offset[i] = start;
            totalOffset += duration;
        }
        offset[offset.length - 1] = totalOffset;

        VideoProjectModel videoProjectModel = new VideoProjectModel(
            importProjectModel.getProjectUri(),
            importProjectModel.getTempFileList(),
            totalOffset,
            offset
        );

        eventBus.postSticky(new InitVideoEditEvent(initEvent.templateModel, videoProjectModel));

    }


    /**
     * Routes to the "home" path through the internal route API.
     */
    @Override
    public void toBackMain() {
        envManager.getInternalRouteApi().navigation("home");
    }
}
