/*
 * Loads the upload list for the screen and keeps its waiting set current. A sticky init event
 * carries candidate paths, and toInitData keeps only those that are existing regular files and
 * hands them to the view. It then builds the waiting set from the current user's stored video
 * records and gives that same set object to the view. While started, the presenter listens to the
 * upload mediator and removes each successfully uploaded key from the set before pushing it again,
 * so the view's copy and this one stay one object.
 */
package com.ralnodor.module.shoot.presenter.upload;

import android.support.annotation.NonNull;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.MapUtils;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.component.io.upload.OnUploadListener;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.model.VideoUploadSuccessModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.data.runtime.EnvProdUploadMediatorManager;
import com.ralnodor.module.shoot.event.init.InitUploadListEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadListPresenter extends BasePresenterEventImp<InitUploadListEvent, UploadListContract.View> implements UploadListContract.Presenter, OnUploadListener<VideoUploadSuccessModel> {

    private EnvProdUploadMediatorManager envProdUploadMediatorManager;
    private Set<String> curDrafts;

    public UploadListPresenter(UploadListContract.View view, EnvManager envManager) {
        super(view, envManager);
        envProdUploadMediatorManager = envManager.getEnvProdUploadMediatorManager();
    }

    /**
     * Sticky, so an event posted before this presenter subscribes is still delivered, on the main
     * thread; the base handler runs before toInitData, which reads initEvent.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitUploadListEvent event) {
        super.onEvent(event);
        toInitData();
    }

    @Override
    public void onStart() {
        // Upload callbacks arrive only between onStart and onStop, so successes reported while
        // stopped do not reach the waiting set.
        super.onStart();
        envProdUploadMediatorManager.registerLoaderListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        envProdUploadMediatorManager.unregisterLoaderListener(this);
    }

    @Override
    public boolean toInitData() {
        String[] localProdPathArray = initEvent.localProdPaths;
        // With no paths at all, the view gets an empty-state error, no waiting set is built, and
        // the method still returns true.
        if (CheckUtils.isEmpty(localProdPathArray)) {
            view.onErrorInit(true, "没有待上传视频");
            return true;
        }
        List<String> localProdPaths = new ArrayList<>(localProdPathArray.length);
        // Example: paths [a.mp4, gone.mp4] where only a.mp4 exists on disk give [a.mp4];
        // directories are dropped as well.
        for (String item:localProdPathArray) {
            File file = new File(item);
            if(file.exists()&&file.isFile()){
                localProdPaths.add(item);
            }
        }
        // When every path is missing from disk, the view gets a different empty-state message.
        if(CheckUtils.isEmpty(localProdPaths)){
            view.onErrorInit(true, "上传视频被删除");
            return true;
        }
        view.onInitData(localProdPaths);
        // The waiting set comes from stored records, not from the event paths, so a listed path
        // with no record is shown as uploaded.
        curDrafts = getUploadFilePaths();
        view.onWaitData(curDrafts);
        return true;
    }

    @NonNull
    private Set<String> getUploadFilePaths() {
        String userId = envManager.getUserEnvManager().getEnvUserId();
        List<VideoProdEntity> prodList = envManager.getDbManager().fetchVideoProdList(userId);
        if (CheckUtils.isEmpty(prodList)) {
            return Collections.emptySet();
        }
        // Duplicate video paths collapse into one entry.
        Set<String> pathSet = new HashSet<>(MapUtils.capacity(prodList.size()));
        for (VideoProdEntity entity:prodList) {
            pathSet.add(entity.getVideoPath());
        }
        return pathSet;
    }

    @Override
    public void onUploadSuccess(String key, VideoUploadSuccessModel data) {
        // Returns early when nothing is waiting, which also keeps remove away from the immutable
        // empty set that getUploadFilePaths can return.
        if (CheckUtils.isEmpty(curDrafts)) {
            return;
        }
        // Only a key equal to a stored video path changes the set; the same set object is then
        // pushed so the view re-marks its attached rows.
        curDrafts.remove(key);
        view.onWaitData(curDrafts);
    }

    @Override
    public void onUploadFailed(String key, Throwable throwable) {
        // Failures leave the waiting set unchanged and only show a mapped message.
        view.showToast(ExceptionHelper.mapperException(throwable));
    }
}
