/*
 * Merges locally saved drafts into the first page of a paged list and hands everything else to the
 * base buffer class. When a first-page load (clear) succeeds, the draft items go in front of the
 * server items. When it fails, any drafts still fill the list as a successful first page. Drafts
 * are rebuilt on each first-page callback from the paths the persist manager reports, resolved
 * against the external video directory.
 */
package com.ralnodor.module.shoot.component.page;

import android.support.annotation.Nullable;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.network.page.BufferPageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.ShootPersistManager;
import com.ralnodor.module.shoot.utils.FileVideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 缓存预览请求列表处理
 */
public class DraftBufferPageRequestControlImpl extends BufferPageRequestControlImpl<VideoProdModel> {

    /**
     * Source of draft paths, read again on every first-page response.
     */
    private final ShootPersistManager shootPersistManager;

    public DraftBufferPageRequestControlImpl(ShootPersistManager shootPersistManager,
                                             PageRequestControl<VideoProdModel> delegate) {
        super(delegate);
        this.shootPersistManager = shootPersistManager;
    }

    @Override
    public void onResponseSuccess(boolean clear, List<VideoProdModel> dataResponse) {
        // Only a reset load gets drafts; later pages pass through unchanged. Example: 2 drafts and
        // 10 server items give 12 items, with the drafts at index 0 and 1.
        if (clear) {
            //                    加载本地草稿
            List<VideoProdModel> videoModels = fetchLocalDraftList();
            //                    加入到第一个元素
            if (videoModels != null) {
                List<VideoProdModel> sumResponse = new ArrayList<>();
                sumResponse.addAll(videoModels);
                sumResponse.addAll(dataResponse);
                dataResponse = sumResponse;
            }
        }
        super.onResponseSuccess(clear, dataResponse);
    }

    @Override
    public void onResponseFail(boolean clear, Throwable e) {
        if (clear) {
            List<VideoProdModel> videoModels = fetchLocalDraftList();
            // An empty list is not enough, so with no usable draft the original failure is still
            // reported.
            if (videoModels != null && !videoModels.isEmpty()) {
                // Reported as a clearing success so the base class replaces the list with only the
                // drafts.
                super.onResponseSuccess(true, videoModels);
                return;
            }
        }
        super.onResponseFail(clear, e);
    }

    @Nullable
    private List<VideoProdModel> fetchLocalDraftList() {
        String[] paths = shootPersistManager.getLocalDraftList();
        LLogger.d(Arrays.toString(paths));
        if (CheckUtils.isEmpty(paths)) {
            return null;
        }
        ArrayList<VideoProdModel> videoModels = new ArrayList<>();
        File root = FileVideoUtils.fetchVideoExternalDir();
        for (String path : paths) {
            VideoProdModel videoProdModel = VideoProdModel.create(path, root);
            // Paths that VideoProdModel.create rejects are dropped without error.
            if (videoProdModel != null) {
                videoModels.add(videoProdModel);
            }
        }
        return videoModels;
    }

}
