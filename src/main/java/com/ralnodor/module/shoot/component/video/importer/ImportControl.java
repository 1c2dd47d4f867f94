/*
 * Builds an editor project from picked media by turning each item into a video clip or an image
 * clip in a shared import instance, which then writes the project configuration. The instance gets
 * the default video params for 2D or 3D once and is then reused, so importClip first deletes every
 * clip left from an earlier call. The returned model pairs the generated configuration path with
 * the source paths, in input order.
 */
package com.ralnodor.module.shoot.component.video.importer;

import android.content.Context;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.ralnodor.component.media.MimeTypeUtils;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.module.shoot.data.model.ImportProjectModel;
import com.ralnodor.module.shoot.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description shoot project import wrap
 */

public class ImportControl {

    private static final String TAG = "ImportControl";

    private final AliyunIImport aliyunIImport;

    public ImportControl(Context context, boolean is3D) {
        aliyunIImport = AliyunImportCreator.getImportInstance(context);
        aliyunIImport.setVideoParam(VideoUtils.makeDefaultVideoParam(is3D));
    }

    /**
     * Pairs durationList[i] with mediaInfoModelList[i], so the media list needs at least as many
     * entries as the duration list.
     */
    public ImportProjectModel importClip(List<Integer> durationList, List<BaseMediaInfoModel> mediaInfoModelList) {
        removeLastClip();

        int length = durationList.size();

        List<String> videoOutPutPath = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            int duration = durationList.get(i);

            BaseMediaInfoModel baseMediaInfoModel = mediaInfoModelList.get(i);

            String mimeType = baseMediaInfoModel.getMimeType();

            String sourcePath = baseMediaInfoModel.getPath();

            // Added before the type check, so a path that is neither video nor image still appears
            // in the returned list even though no clip is added for it.
            videoOutPutPath.add(sourcePath);

            if (MimeTypeUtils.isVideo(mimeType)) {
                // The video clip runs from time 0 to the given duration of that item.
                AliyunVideoClip videoClip = new AliyunVideoClip.Builder()
                        .source(sourcePath)
                        .startTime(0L)
                        .endTime(duration)
                        .build();
                aliyunIImport.addMediaClip(videoClip);
            } else if (MimeTypeUtils.isImage(mimeType)) {
                AliyunImageClip huabianClip = new AliyunImageClip.Builder()
                        .source(sourcePath)
                        .duration(duration)//毫秒
                        .build();
                aliyunIImport.addMediaClip(huabianClip);
            }
        }

        // All clips are added before this call, so the configuration covers the whole list.
        String projectJsonPath = aliyunIImport.generateProjectConfigure();
        return new ImportProjectModel(projectJsonPath, videoOutPutPath);
    }

    private void removeLastClip() {
        int mediaPartCount = aliyunIImport.getMediaPartCount();
        // Deletes once for each counted part, which empties the import instance before the new
        // clips go in.
        for (int i = 0; i < mediaPartCount; i++) {
            aliyunIImport.deleteMediaClip();
        }
    }
}
