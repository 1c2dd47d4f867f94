/*
 * Uploads one local video at a time and then registers it with the app's backend, reporting
 * progress and the outcome to registered listeners. starUpload checks the file and finds or
 * creates a JPEG cover next to it. startUpload(model, cover) then fetches upload credentials from
 * VideoApi, and uploadVideoToAliyun sends the video and cover through the Alibaba Cloud VOD SDK
 * client. The SDK result feeds startUpload(model, cover, result), which calls operateAddVideo.
 * Each step leads either to the next step or to dispatchFailed, and the last one leads to
 * dispatchSuccess; isRunning blocks a second upload until one of those two dispatch methods clears
 * it.
 */
package com.ralnodor.module.shoot.data.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.IntRange;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.commonality.function.SimpleProgressCallback;
import com.ralnodor.base.commonality.utils.BitmapUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.component.io.upload.OnUploadListener;
import com.ralnodor.component.io.upload.OnUploadStateListener;
import com.ralnodor.component.user.CheckUtils;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeHelper;
import com.ralnodor.module.shoot.data.api.VideoApi;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;
import com.ralnodor.module.shoot.data.model.VideoLocalProdModel;
import com.ralnodor.module.shoot.data.model.VideoUploadAliyunResultModel;
import com.ralnodor.module.shoot.data.model.VideoUploadSuccessModel;
import com.ralnodor.module.shoot.utils.AliyunCallbackHelper;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnvProdUploadMediatorManager {
    private final Context context;
    private final Handler mainHandler;
    private final VideoApi videoApi;
    private final UserEnvManager userEnvManager;
    /**
     * Created and initialised by onLoadUploadClient on the first upload and reused for all later
     * ones.
     */
    private VODSVideoUploadClient uploadClient;
    /**
     * Receive the final success or failure only; the list is created on first registration.
     */
    private List<OnUploadListener<VideoUploadSuccessModel>> onUploadListeners;
    /**
     * Receive progress only; these listeners are not told about success or failure.
     */
    private List<OnUploadStateListener> onUploadStateListeners;
    /**
     * Set when starUpload starts the pipeline and cleared only by dispatchSuccess or
     * dispatchFailed; progress callbacks leave it set.
     */
    private boolean isRunning = false;

    public EnvProdUploadMediatorManager(Context context, Handler mainHandler, VideoApi videoApi, UserEnvManager userEnvManager) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.videoApi = videoApi;
        this.userEnvManager = userEnvManager;
    }

    /**
     * ArrayList allows duplicates, so a listener registered twice is called twice per event.
     * Listeners should not register or unregister inside a callback: dispatch iterates the list
     * with for-each, and a change during that loop throws ConcurrentModificationException.
     */
    public boolean registerLoaderListener(OnUploadListener<VideoUploadSuccessModel> listener) {
        if (onUploadListeners == null) {
            onUploadListeners = new ArrayList<>();
        }
        return onUploadListeners.add(listener);
    }

    /**
     * Returns false when CheckUtils.isEmpty reports no listeners. Otherwise ArrayList.remove drops
     * the first equal entry and reports whether it found one.
     */
    public boolean unregisterLoaderListener(OnUploadListener<VideoUploadSuccessModel> listener) {
        if (CheckUtils.isEmpty(onUploadListeners)) {
            return false;
        }
        return onUploadListeners.remove(listener);
    }

    /**
     * Overload for progress listeners; the same duplicate rule and no-change-during-dispatch rule
     * apply as for the outcome list.
     */
    public boolean registerLoaderListener(OnUploadStateListener listener) {
        if (onUploadStateListeners == null) {
            onUploadStateListeners = new ArrayList<>();
        }
        return onUploadStateListeners.add(listener);
    }

    public boolean unregisterLoaderListener(OnUploadStateListener listener) {
        if (CheckUtils.isEmpty(onUploadStateListeners)) {
            return false;
        }
        return onUploadStateListeners.remove(listener);
    }

    /**
     * init() runs only when the client is created, so the SDK client is initialised once per
     * manager.
     */
    private VODSVideoUploadClient onLoadUploadClient() {
        if (uploadClient == null) {
            uploadClient = new VODSVideoUploadClientImpl(context);
            uploadClient.init();
        }
        return uploadClient;
    }

    /**
     * Final step: the video and cover are already on VOD. This records the returned VOD video id
     * with the backend, together with the template, shop, text and star values from the local
     * model.
     */
    private void startUpload(final VideoLocalProdModel model, File videoCoverFile, final VideoUploadAliyunResultModel uploadAliyunResultModel) {
        final String videoPath = model.getVideoPath();
        Integer templateId = model.getTemplateId();
        Integer attachShopId = model.getAttachShopId();
        String attachContent = model.getAttachContent();
        // A non-positive shop id counts as no shop and is sent as null: 0 or -1 become null, while
        // 42 stays 42.
        if (attachShopId != null) {
            if (attachShopId <= 0) {
                attachShopId = null;
            }
        }
        final File videoFile = new File(videoPath);
        // Only the file name is sent to the backend, not the full path.
        String filename = videoFile.getName();
        videoApi.operateAddVideo(userEnvManager.getEnvToken(), uploadAliyunResultModel.getVideoId(), templateId, attachShopId, filename, attachContent, model.getStar())
                .enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        dispatchSuccess(videoPath, new VideoUploadSuccessModel(uploadAliyunResultModel, model));
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        dispatchFailed(videoPath, t);
                    }
                });
    }


    /**
     * Returns false and dispatches nothing when an upload is already running, the model is null or
     * the video file is missing. Otherwise it returns true once the pipeline has started, even
     * when it fails at once; for example, with a null coverCaptureTime the failure has already
     * gone to the listeners.
     */
    public boolean starUpload(final VideoLocalProdModel model) {
        if (isRunning) {
            return false;
        }
        if (model == null) return false;
        final String videoPath = model.getVideoPath();
        final File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return false;
        }

        File parentFile = videoFile.getParentFile();
        String videoFileNameBase = FileUtils.getFileNameWithoutSuffix(videoFile);
        // Set before any asynchronous work, so a second starUpload during cover extraction is
        // rejected.
        isRunning = true;
        // The cover goes in the video's own directory, under a name built from the video's base
        // name and a .jpeg suffix, so a cover made earlier for the same video is found and reused.
        String makeVideoFile = FileVideoUtils.makeVideoFile(videoFileNameBase, ".jpeg");
        final File videoCoverFile = new File(parentFile, makeVideoFile);
        if (videoCoverFile.exists()) {
            startUpload(model, videoCoverFile);
        } else {
            // no cover yet: grab a frame from the video at the capture time
            Integer screenDirection = model.getScreenDirection();
            Integer coverCaptureTime = model.getCoverCaptureTime();
            if (coverCaptureTime == null) {
                dispatchFailed(videoPath, new RuntimeException("构造视频封面失败"));
                return true;
            }
            int videoFileWidth;
            int videoFileHeight;
            // Frame size follows orientation: landscape asks for 1280 by 720, and anything
            // isLandscape rejects gets 720 by 1280.
            if (TemplateHelper.isLandscape(screenDirection)) {
                videoFileWidth = 1280;
                videoFileHeight = 720;
            } else {
                videoFileWidth = 720;
                videoFileHeight = 1280;
            }
            // The fetch window covers one second starting at coverCaptureTime, for example 3000 to
            // 4000 ms. A null coverCaptureTime has already been dispatched as a failure above.
            final AliyunIThumbnailFetcher thumbnailFetcher = ThumbnailTimeHelper.getThumbnailFetcher(videoPath, coverCaptureTime, coverCaptureTime + 1000);
            ThumbnailTimeHelper.fetchThumbnailImage(thumbnailFetcher, videoFileWidth, videoFileHeight, coverCaptureTime, new SimpleCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap result) {
                    // compressToFile writes the frame to the planned cover path; a null return is
                    // treated as a failure to build the cover.
                    File bitmapFile = BitmapUtils.compressToFile(result, videoCoverFile);
                    if (bitmapFile != null) {
                        startUpload(model, bitmapFile);
                    } else {
                        dispatchFailed(videoPath, new RuntimeException("构造视频封面失败"));
                    }
                    // The fetcher is released in both callbacks, after the frame has been handled,
                    // so it is not kept once this request ends.
                    thumbnailFetcher.release();
                }

                @Override
                public void onFail(String reason) {
                    dispatchFailed(videoPath, new RuntimeException("构造视频封面失败:" + reason));
                    thumbnailFetcher.release();
                }
            });
        }
        return true;
    }

    /**
     * Middle step: fetches fresh upload credentials from the backend for each upload, then passes
     * the video and cover to uploadVideoToAliyun. The callback given there forwards progress and
     * routes the SDK outcome to the final step or to dispatchFailed.
     */
    private void startUpload(final VideoLocalProdModel model, final File videoCoverFile) {
        final String videoFilePath = model.getVideoPath();
        videoApi.fetchVideoAccess(userEnvManager.getEnvToken()).enqueue(new Callback<VideoAccessBean>() {
            @Override
            public void onResponse(Call<VideoAccessBean> call, Response<VideoAccessBean> response) {
                final VideoAccessBean accessBean = response.body();
                final String videoFilePathImage = videoCoverFile.getAbsolutePath();
                AliyunCallbackHelper.UploadProgressCallback uploadProgressCallback = new AliyunCallbackHelper.UploadProgressCallback(mainHandler, new SimpleProgressCallback<VideoUploadAliyunResultModel>() {

                    @Override
                    public void onProgress(@IntRange(from = 0, to = 100) int progress) {
                        // Progress 100 is reported as complete: 99 gives isComplete false and 100
                        // gives true. isRunning stays set until the backend step finishes.
                        dispatchProgress(videoFilePath, progress, progress == 100);
                    }

                    @Override
                    public void onSuccess(VideoUploadAliyunResultModel uploadResult) {
                        startUpload(model, videoCoverFile, uploadResult);
                    }

                    @Override
                    public void onFail(String reason) {
                        dispatchFailed(videoFilePath, new RuntimeException("上传视频失败:" + reason));
                    }
                });
                uploadVideoToAliyun(videoFilePath, videoFilePathImage, accessBean, uploadProgressCallback);
            }

            @Override
            public void onFailure(Call<VideoAccessBean> call, Throwable t) {
                dispatchFailed(videoFilePath, t);
            }
        });
    }

    /**
     * The SDK client is shared, but the retry, timeout and credential settings are rebuilt from
     * accessBean on every call.
     */
    private void uploadVideoToAliyun(String videoFilePath, String videoFilePathImage, VideoAccessBean accessBean, AliyunCallbackHelper.UploadProgressCallback uploadProgressCallback) {
        VODSVideoUploadClient vodsVideoUploadClient = onLoadUploadClient();
        // At most 2 retries, with 10 * 1000 = 10000 ms for both the connection and socket
        // timeouts.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(10 * 1000)
                .setSocketTimeout(10 * 1000)
                .build();

        // Every upload carries the same fixed title, description and category id.
        SvideoInfo info = new SvideoInfo();
        info.setTitle("视频标题");//标题
        info.setDesc("视频描述");//描述
        info.setCateId(1);//分类id
        // Credentials, including their expiration time, come from the accessBean fetched just
        // before this call, so accessBean and its credentials must be non-null here.
        VodSessionCreateInfo vodInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(videoFilePathImage)
                .setVideoPath(videoFilePath)
                .setAccessKeyId(accessBean.getCredentials().getAccessKeyId())
                .setAccessKeySecret(accessBean.getCredentials().getAccessKeySecret())
                .setSecurityToken(accessBean.getCredentials().getSecurityToken())
                .setExpriedTime(accessBean.getCredentials().getExpiration())
                .setSvideoInfo(info)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        vodsVideoUploadClient.uploadWithVideoAndImg(vodInfo, uploadProgressCallback);

    }

    /**
     * isRunning is cleared before the listener check, so the next upload can start even when no
     * listener is registered.
     */
    private void dispatchSuccess(String videoFilePath, VideoUploadSuccessModel model) {
        isRunning = false;
        if (CheckUtils.isEmpty(onUploadListeners)) {
            return;
        }
        for (OnUploadListener<VideoUploadSuccessModel> listener : onUploadListeners) {
            listener.onUploadSuccess(videoFilePath, model);
        }
    }

    /**
     * Clears isRunning in the same way as dispatchSuccess. Each failure branch in this class ends
     * here, including thumbnail, credential, SDK and backend failures.
     */
    private void dispatchFailed(String videoFilePath, Throwable t) {
        isRunning = false;
        if (CheckUtils.isEmpty(onUploadListeners)) {
            return;
        }
        for (OnUploadListener<VideoUploadSuccessModel> listener : onUploadListeners) {
            listener.onUploadFailed(videoFilePath, t);
        }
    }

    /**
     * Reaches progress listeners only; the path tells them which upload the progress belongs to.
     */
    private void dispatchProgress(String videoPath, @IntRange(from = 0, to = 100) int progress, boolean isComplete) {
        if (CheckUtils.isEmpty(onUploadStateListeners)) {
            return;
        }
        for (OnUploadStateListener listener : onUploadStateListeners) {
            listener.onUploadProgress(videoPath, progress, isComplete);
        }
    }

}
