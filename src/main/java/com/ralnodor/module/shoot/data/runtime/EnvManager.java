/*
 * Single process-wide holder for the shooting module's environment, reached through getEnvManager
 * and the static runOnMain and runOnBackground helpers. initEnvironment must run once before any
 * getter is used: it fills the API clients and managers, starts the main-thread and worker
 * executors, and sets up the recording, player and share SDKs. During startup it also moves old
 * drafts kept in preferences into the database, then starts an upload chain. statUpload sends the
 * current user's first pending video, and each success deletes that row and calls statUpload again
 * until none are left.
 */
package com.ralnodor.module.shoot.data.runtime;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.licola.llogger.LLogger;
import com.licola.route.RouteShoot;
import com.licola.route.api.Api;
import com.mob.MobSDK;
import com.ralnodor.base.analyzer.AnalyticalEventHelper;
import com.ralnodor.base.analyzer.AnalyzeManager;
import com.ralnodor.base.commonality.component.HandlerExecutor;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.location.LocationEnvManager;
import com.ralnodor.base.third.ThirdShareManager;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.chileme.storage.manger.DBManager;
import com.ralnodor.component.io.down.FileZipDownHandlerLoader;
import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.component.io.upload.HttpUploadLoader;
import com.ralnodor.component.io.upload.OnUploadListener;
import com.ralnodor.component.user.CheckUtils;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.data.api.AppApi;
import com.ralnodor.module.shoot.data.api.CommentApi;
import com.ralnodor.module.shoot.data.api.MusicApi;
import com.ralnodor.module.shoot.data.api.OtherApi;
import com.ralnodor.module.shoot.data.api.ShopApi;
import com.ralnodor.module.shoot.data.api.TemplateApi;
import com.ralnodor.module.shoot.data.api.UserApi;
import com.ralnodor.module.shoot.data.api.VideoApi;
import com.ralnodor.module.shoot.data.manager.FileManager;
import com.ralnodor.module.shoot.data.manager.MediaScannerManager;
import com.ralnodor.module.shoot.data.manager.ShootPersistManager;
import com.ralnodor.module.shoot.data.model.VideoLocalProdModel;
import com.ralnodor.module.shoot.data.model.VideoUploadSuccessModel;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoAddEvent;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.ProdVideoHelper;

import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class EnvManager {

    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static EnvManager envManager = new EnvManager();

    private EnvManager() {
    }

    public static EnvManager getEnvManager() {
        return envManager;
    }

    private Application mApplicationContext;
    private ShootPersistManager shootPersistManager;
    private HandlerExecutor mainHandler;
    private ExecutorService workExecutor;
    private RouteShoot.Api internalApi;
    private Api routeApi;
    private AnalyzeManager analyzeManager;
    private FileManager fileManager;
    private UserEnvManager userEnvManager;
    private ThirdShareManager thirdShareManager;
    private DBManager dbManager;
    private MediaScannerManager mediaScannerManager;
    private MusicApi musicApi;
    private TemplateApi templateApi;
    private VideoApi videoApi;
    private OtherApi otherApi;
    private ShopApi shopApi;
    private CommentApi commentApi;
    private UserApi userApi;
    private AppApi appApi;
    private Retrofit retrofit;
    /**
     * Download-and-unzip loader built in initEnvironment with TemplateDownloadHandler, separate
     * from the lazily built loader in the next field, which comes from a different package.
     */
    private HttpDownProgressLoader<File> httpDownUnzipProgressLoader;
    private com.ralnodor.base.network.downloader.HttpDownProgressLoader<VideoTemplateModel> httpDownProgressLoader;
    private HttpUploadLoader httpUploadLoader;

    private LocationEnvManager envLocationManger;
    private EnvProdMediatorManager envProdMediatorManager;
    private EnvProdGroupMonthMediatorManager envProdGroupMonthMediatorManager;
    private EnvProdUploadMediatorManager envProdUploadMediatorManager;

    /**
     * The steps run in dependency order. shootPersistManager, dbManager, fileManager and
     * mediaScannerManager are never assigned in this method, so they must already be set by the
     * time their init calls run, or those calls throw NullPointerException. The Injection calls
     * come first, ahead of every use.
     */
    public void initEnvironment(
            Application applicationContext,
            Api innerRouteApi,
            Retrofit innerRetrofit,
            SharedPreferences sharedPreferences,
            UserEnvManager userEnvManagerTemp,
            AnalyzeManager analyzeManagerTemp) {
        mApplicationContext = applicationContext;
        retrofit = innerRetrofit;
        Injection.provideApi(this, innerRetrofit);
        Injection.provide(this);

        routeApi = innerRouteApi;
        internalApi = new RouteShoot.Api(routeApi);
        // Must run before fileManager.init, which receives this same persist manager.
        shootPersistManager.init(sharedPreferences);
        // Opens the database under the name from AppConstant; compatVideoStorage and statUpload
        // read and write it later in this method.
        dbManager.init(applicationContext, AppConstant.DATA_NAME);
        this.userEnvManager = userEnvManagerTemp;
        fileManager.init(applicationContext, shootPersistManager);
        mediaScannerManager.init(applicationContext);

        this.analyzeManager = analyzeManagerTemp;
        thirdShareManager = ThirdShareManager.create();

        mainHandler = new HandlerExecutor();
        // Grows and reuses threads as needed; shared by loadAsyncAssetsFile and runOnBackground.
        workExecutor = Executors.newCachedThreadPool();
        // Download callbacks are delivered through mainHandler, which is why mainHandler is
        // created just above.
        httpDownUnzipProgressLoader = new HttpDownProgressLoader<>(mainHandler, new TemplateDownloadHandler());
        httpUploadLoader = new HttpUploadLoader(innerRetrofit);
        envLocationManger = LocationEnvManager.create(applicationContext);

        // Needs workExecutor and fileManager, both set above. It returns at once, and the filters
        // are installed on a worker thread while startup continues.
        loadAsyncAssetsFile();

        initShooter();
        initPlayer(applicationContext);
        initShare(applicationContext);

        File fileDir = FileVideoUtils.fetchVideoExternalDir();

        // The three mediators take videoApi and userEnvManager, which must already be set here.
        envProdMediatorManager = new EnvProdMediatorManager(videoApi, userEnvManager);
        envProdGroupMonthMediatorManager = new EnvProdGroupMonthMediatorManager(videoApi, userEnvManager, fileDir);
        envProdUploadMediatorManager = new EnvProdUploadMediatorManager(mApplicationContext, mainHandler.getHandler(), videoApi, userEnvManager);
        // The listener is registered before the first statUpload, so the first success can start
        // the next upload.
        envProdUploadMediatorManager.registerLoaderListener(makeInnerUploadListener());

        // Writes rows under the current user's id, so it must follow the dbManager and
        // userEnvManager setup.
        compatVideoStorage();

        LLogger.d("自动开始上传");
        statUpload();
    }

    // 将旧版本保存在偏好设置中的本地草稿迁移到数据库
    private void compatVideoStorage() {
        // Drafts stored in preferences as file paths; nothing is done when there are none.
        String[] localDrafts = shootPersistManager.getLocalDraftList();
        if (CheckUtils.isEmpty(localDrafts)) {
            return;
        }
        LLogger.d((Object[]) localDrafts);
        for (String localDraft : localDrafts) {
            // Each draft's file name, without its suffix, carries the video's details. The code
            // reads parts 0 to 5 as name, cover path, width, height, duration and bitrate, so it
            // needs at least six parts. Integer.valueOf throws NumberFormatException when a
            // numeric part is not a number.
            String[] strings = ProdVideoHelper.getVideoInfo(FileUtils.getFileNameWithoutSuffix(new File(localDraft)));

            String mProdName = strings[0];
            String mCoverPath = strings[1];
            Integer videoWidth = Integer.valueOf(strings[2]);
            Integer videoHeight = Integer.valueOf(strings[3]);
            Integer videoDuration = Integer.valueOf(strings[4]);
            Integer videoBitrate = Integer.valueOf(strings[5]);

            // The draft's path is stored as the video path of the new row, owned by the current
            // user.
            dbManager.saveVideoProd(userEnvManager.getEnvUserId(), localDraft, mCoverPath, videoWidth, videoHeight, videoDuration, videoBitrate, null, 0);
        }

        // Cleared only after the loop, once every draft has been saved.
        shootPersistManager.clearLocalDraft();
    }

    public void statUpload() {
        // Returns without uploading while the user manager reports an empty token.
        if(userEnvManager.isEmptyToken()){
            return;
        }

        // 状态 1：待上传
        List<VideoProdEntity> uploadListNeed = dbManager.fetchVideoProdList(userEnvManager.getEnvUserId(), 1);
        if(CheckUtils.isEmpty(uploadListNeed)){
            return;
        }

        // Only one item is sent per call. With pending rows A, B and C, A is uploaded; its success
        // deletes A and calls statUpload, which then fetches B and C and sends B, and so on until
        // the fetch comes back empty.
        VideoProdEntity prodEntity = uploadListNeed.get(0);
        envProdUploadMediatorManager.starUpload(new VideoLocalProdModel(prodEntity));
    }

    private OnUploadListener<VideoUploadSuccessModel> makeInnerUploadListener(){
        return new OnUploadListener<VideoUploadSuccessModel>() {
            @Override
            public void onUploadSuccess(String key, VideoUploadSuccessModel data) {
                LLogger.d(data);

                // The row is deleted only when the success carries its local model; the template
                // name goes into the upload analytics event.
                VideoLocalProdModel localProdModel = data.getLocalProdModel();
                if (localProdModel != null) {
                    String templateName = localProdModel.getTemplateName();
                    analyzeManager.onAnalyticalEvent("video_upload", AnalyticalEventHelper.makeTemplateData(templateName));
                    dbManager.deleteVideoProd(localProdModel.getId());
                }

                // Posted as sticky, so a subscriber that registers later still receives the latest
                // notice.
                EventBus.getDefault().postSticky(new ResultNotifyMineVideoAddEvent());
                LLogger.d("任务成功，后续任务继续上传");
                statUpload();
            }

            @Override
            public void onUploadFailed(String key, Throwable throwable) {
                // A failure is only logged and no further call is made, so the chain stops until
                // statUpload is called again.
                LLogger.e(throwable);
            }
        };
    }

    private void initShare(Application applicationContext) {
        MobSDK.init(applicationContext);
    }

    private void initPlayer(Application applicationContext) {
        VcPlayerLog.enableLog();
        AliVcMediaPlayer.init(applicationContext);

        AliyunDownloadConfig config = new AliyunDownloadConfig();
        // Path to the player's secret image file inside the app's internal files directory.
        File appFile = new File(applicationContext.getFilesDir(), "/aliyun/" + "encryptedApp.dat");
        LLogger.d(appFile);
        config.setSecretImagePath(appFile.getAbsolutePath());

        // Downloads are kept under a "download" folder in the external cache directory.
        File dFile = new File(applicationContext.getExternalCacheDir(), "download");
        LLogger.d(dFile);
        config.setDownloadDir(dFile.getAbsolutePath());
        // Sets the download config's maximum number to 2 before it is applied to the shared
        // download manager.
        config.setMaxNums(2);

        AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(applicationContext);
        downloadManager.setDownloadConfig(config);
    }

    private void initShooter() {
        QupaiHttpFinal qupaiHttpFinal = QupaiHttpFinal.getInstance();
        qupaiHttpFinal.initOkHttpFinal();
    }

    private void loadAsyncAssetsFile() {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Times the two install steps, which run one after the other on the same worker
                // thread, and logs the elapsed milliseconds.
                long time = System.currentTimeMillis();
                fileManager.installFilter();
                fileManager.installFilterAction();
                LLogger.d(System.currentTimeMillis() - time);
            }
        });
    }

    @NonNull
    public Application getContext() {
        return mApplicationContext;
    }

    @NonNull
    public HandlerExecutor getMainHandlerExecutor() {
        return mainHandler;
    }

    /**
     * The Handler inside mainHandler; runOnMain posts through it.
     */
    @NonNull
    public Handler getMainHandler() {
        return mainHandler.getHandler();
    }

    @NonNull
    public ExecutorService getWorkExecutor() {
        return workExecutor;
    }

    public RouteShoot.Api getInternalRouteApi() {
        return internalApi;
    }

    public Api getRouteApi() {
        return routeApi;
    }

    public ShootPersistManager getShootPersistManager() {
        return shootPersistManager;
    }

    /**
     * init runs only inside initEnvironment, so a manager replaced after that call is not
     * initialised.
     */
    public void setShootPersistManager(ShootPersistManager shootPersistManager) {
        this.shootPersistManager = shootPersistManager;
    }

    public UserEnvManager getUserEnvManager() {
        return userEnvManager;
    }

    public ThirdShareManager getThirdShareManager() {
        return thirdShareManager;
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    /**
     * Like the other manager setters, a replacement set after initEnvironment has not had init
     * called on it.
     */
    public void setFileManager(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void setMediaScannerManager(MediaScannerManager mediaScannerManager) {
        this.mediaScannerManager = mediaScannerManager;
    }

    public MediaScannerManager getMediaScannerManager() {
        return mediaScannerManager;
    }

    public AnalyzeManager getAnalyzeManager() {
        return analyzeManager;
    }

    public MusicApi getMusicApi() {
        return musicApi;
    }

    public void setMusicApi(MusicApi musicApi) {
        this.musicApi = musicApi;
    }

    public TemplateApi getTemplateApi() {
        return templateApi;
    }

    public void setTemplateApi(TemplateApi templateApi) {
        this.templateApi = templateApi;
    }

    public VideoApi getVideoApi() {
        return videoApi;
    }

    public void setVideoApi(VideoApi videoApi) {
        this.videoApi = videoApi;
    }

    public void setOtherApi(OtherApi otherApi) {
        this.otherApi = otherApi;
    }

    public OtherApi getOtherApi() {
        return otherApi;
    }

    public ShopApi getShopApi() {
        return shopApi;
    }

    public void setShopApi(ShopApi shopApi) {
        this.shopApi = shopApi;
    }

    public CommentApi getCommentApi() {
        return commentApi;
    }

    public void setCommentApi(CommentApi commentApi) {
        this.commentApi = commentApi;
    }

    public void setUserApi(UserApi userApi) {
        this.userApi = userApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public AppApi getAppApi() {
        return appApi;
    }

    public void setAppApi(AppApi appApi) {
        this.appApi = appApi;
    }

    /**
     * Built once in initEnvironment, so this is null before that call.
     */
    public HttpDownProgressLoader<File> getHttpDownUnzipProgressLoader() {
        return httpDownUnzipProgressLoader;
    }

    /**
     * The older template downloader, used by the older template preview: each zip is unpacked
     * beside where it was saved and handed back as its template model (null when it can't be
     * unpacked). Built on first use; callbacks run through the main-thread handler.
     */
    public com.ralnodor.base.network.downloader.HttpDownProgressLoader<VideoTemplateModel> getHttpDownProgressLoader() {
        if (httpDownProgressLoader == null) {
            httpDownProgressLoader = new com.ralnodor.base.network.downloader.HttpDownProgressLoader<>(mainHandler,
                    new com.ralnodor.base.network.downloader.HttpDownProgressLoader.OnHandlerLoader<VideoTemplateModel>() {
                        @Override
                        public VideoTemplateModel onHandler(String url, File reFile) {
                            try {
                                // The zip is unpacked with a null third argument, and the result
                                // is turned into a template model. An IOException from either step
                                // is caught here, so the loader receives null instead of an error.
                                return VideoTemplateModel.create(new FileZipDownHandlerLoader().onHandler(url, reFile, null));
                            } catch (IOException e) {
                                LLogger.e(e);
                                return null;
                            }
                        }
                    });
        }
        // The same instance is returned on every later call.
        return httpDownProgressLoader;
    }

    public HttpUploadLoader getHttpUploadLoader() {
        return httpUploadLoader;
    }

    public EnvProdMediatorManager getEnvProdMediatorManager() {
        return envProdMediatorManager;
    }

    public LocationEnvManager getEnvLocationManger() {
        return envLocationManger;
    }

    public EnvProdGroupMonthMediatorManager getEnvProdGroupMonthMediatorManager() {
        return envProdGroupMonthMediatorManager;
    }

    /**
     * Upload mediator whose listener drives the statUpload chain.
     */
    public EnvProdUploadMediatorManager getEnvProdUploadMediatorManager() {
        return envProdUploadMediatorManager;
    }

    public void setDbManager(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public DBManager getDbManager() {
        return dbManager;
    }

    /**
     * Goes through the singleton, so it needs initEnvironment to have run; before that the
     * executor is null and this throws NullPointerException.
     */
    public static void runOnBackground(Runnable runnable) {
        getEnvManager().getWorkExecutor().execute(runnable);
    }

    /**
     * Posts to the main thread's queue and returns at once, even when already called on the main
     * thread; it also needs initEnvironment to have run.
     */
    public static void runOnMain(Runnable runnable) {
        getEnvManager().getMainHandler().post(runnable);
    }
}
