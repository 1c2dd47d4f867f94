/*
 * Drives the video edit screen. A sticky InitVideoEditEvent says whether to open a saved project
 * or a fresh recording, after which music loading starts. Filters come from subfolders of the
 * filter directory. Music comes from a network list keyed by name and is matched against files in
 * filesDir/music so that entries can carry a local path. Both lists are cached in fields after
 * their first non-empty load and reused by later fetches. toNext routes to publish and hands on
 * the project path as a sticky event.
 */
package com.ralnodor.module.shoot.presenter.edit;

import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.CollectionHelper;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.network.downloader.HttpDownLoad;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.MusicSimpleBean;
import com.ralnodor.module.shoot.data.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.data.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoMusicModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoEditPresenter extends BasePresenterEventImp<InitVideoEditEvent, VideoEditContract.View> implements VideoEditContract.Presenter {

    /**
     * Name of the placeholder track offered as the head of the music list; only its path is built,
     * and the file is not checked for existence.
     */
    private static final String EMPTY_MUSIC = "empty";

    /**
     * Stays null until a filter scan finds folders, so an empty scan is retried on the next call.
     */
    private List<VideoFilterModel> filterModels;
    /**
     * Keyed by music name; mapperLocalFile matches a downloaded file only when the file's name
     * equals its key.
     */
    private Map<String, VideoMusicModel> musicModelMap;
    private String emptyMusic;

    /**
     * Set from a type 0 event or by toInitVideoProjectFile, and read by toNext.
     */
    private String projectJsonPath;

    public VideoEditPresenter(VideoEditContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    /**
     * Sticky, so an event posted before this presenter subscribed is still delivered, and it
     * arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitVideoEditEvent pEvent) {
        super.onEvent(pEvent);
        // type 0: opened from a saved project file; type 1: opened from a recorded video
        if (pEvent.type == 0) {

            view.onInitByJson(pEvent.projectJsonPath, pEvent.videoDuration);
            projectJsonPath = initEvent.projectJsonPath;
        } else if (pEvent.type == 1) {
            view.onInitByPath(pEvent.videoFilePath, pEvent.videoDuration);
        }
        // Music loading starts for every event type, including ones that match neither branch.
        toFetchMusicList();
    }

    @Override
    public void toFetchFilterList() {
        if (CheckUtils.isEmpty(filterModels)) {
            File[] listFiles = FileUtils.fetchDirChildDirs(envManager.getFileManager().loadVideoFilter());
            if (CheckUtils.isEmpty(listFiles)) {
                // Returns without calling onInitFilterList, so the view keeps whatever it showed
                // before.
                view.showToast(R.string.shoot_hint_load_filter_empty);
                return;
            }
            // Each subdirectory becomes one VideoFilterModel, in the order the helper returns
            // them; for example, three folders give a list of three.
            filterModels = new ArrayList<>(listFiles.length);
            for (File listFile : listFiles) {
                filterModels.add(VideoFilterModel.create(listFile));
            }
        }
        view.onInitFilterList(filterModels);
    }

    @Override
    public void toFetchMusicList() {
        if (CheckUtils.isEmpty(emptyMusic)) {
            emptyMusic = onLoadLocalEmptyMusic();
        }
        // The head item is pushed before the list, and again on every call.
        view.onInitMusicHead(emptyMusic);
        if (CheckUtils.isEmpty(musicModelMap)) {
            // Retrofit on Android runs these callbacks on the main thread, so the view calls
            // inside them need no posting.
            envManager.getMusicApi().fetchMusicList().enqueue(new Callback<List<MusicSimpleBean>>() {
                @Override
                public void onResponse(Call<List<MusicSimpleBean>> call, Response<List<MusicSimpleBean>> response) {
                    // body() is null when the HTTP status is unsuccessful.
                    List<MusicSimpleBean> musicBeanList = response.body();
                    onLoadLocalFileModel(musicBeanList);
                }

                @Override
                public void onFailure(Call<List<MusicSimpleBean>> call, Throwable t) {
                    view.showToast(ExceptionHelper.mapperException(t));
                }
            });
        } else {
            view.onInitMusicList(mapperLocalFile(musicModelMap));
        }
    }

    private String onLoadLocalEmptyMusic() {
        File emptyMusicFile = new File(fetchVideoMusicDir(), EMPTY_MUSIC);
        return emptyMusicFile.getAbsolutePath();
    }

    private void onLoadLocalFileModel(List<MusicSimpleBean> musicBeanList) {
        if (CheckUtils.isEmpty(musicBeanList)) {
            return;
        }
        // LinkedHashMap keeps the server's order; a repeated name keeps its first position but
        // takes the later entry's values.
        Map<String, VideoMusicModel> musicModelMap = new LinkedHashMap<>();
        for (MusicSimpleBean musicBean : musicBeanList) {
            String name = musicBean.getName();
            musicModelMap.put(name, new VideoMusicModel(name, musicBean.getCover(), musicBean.getUrl()));
        }
        // The cache is set only when the response has entries, so an empty reply leads to another
        // request next time.
        this.musicModelMap = musicModelMap;
        view.onInitMusicList(mapperLocalFile(musicModelMap));
    }

    private List<VideoMusicModel> mapperLocalFile(Map<String, VideoMusicModel> musicModelMap) {
        // Every call rescans the folder. For example, a file music/rain gives the model keyed rain
        // that file's path, while models with no matching file keep any path set earlier.
        File[] musicFiles = fetchVideoMusicDir().listFiles();
        for (File musicFile : musicFiles) {
            String musicPath = musicFile.getPath();
            VideoMusicModel musicModel = musicModelMap.get(musicFile.getName());
            if (musicModel != null) {
                musicModel.setMusicPath(musicPath);
            }
        }
        return CollectionHelper.mapperValueList(musicModelMap);
    }

    /** The downloaded music, in filesDir/music. */
    private File fetchVideoMusicDir() {
        return FileUtils.makeFileDir(new File(envManager.getContext().getFilesDir(), "music"));
    }

    @Override
    public void toDownMusic(String musicName) {
        // musicName must be a key of the loaded map.
        final VideoMusicModel targetModel = musicModelMap.get(musicName);
        String musicUrl = targetModel.getMusicUrl();
        File dirFile = fetchVideoMusicDir();
        // The flag is raised and the list is refreshed before the download starts, so the view
        // reflects the pending task at once.
        targetModel.setHasDownloadTask(true);
        view.onInitMusicList(mapperLocalFile(musicModelMap));
        HttpDownLoad.downLoadFile(musicUrl, dirFile, musicName, new SimpleCallback<File>() {
            @Override
            public void onSuccess(final File value) {
                // Success is posted to the main handler so that the model and view updates run on
                // the main thread.
                envManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the path directly also covers a saved file whose name differs
                        // from the key, which the folder rescan would not match.
                        targetModel.setMusicPath(value.getAbsolutePath());
                        targetModel.setHasDownloadTask(false);
                        view.onInitMusicList(mapperLocalFile(musicModelMap));
                    }
                });
            }

            @Override
            public void onFail(String error) {
                view.showToast(error);
                targetModel.setHasDownloadTask(false);
                view.onInitMusicList(mapperLocalFile(musicModelMap));
            }
        });
    }

    @Override
    public void toInitVideoProjectFile(String videoProjectFilePath) {
        // Replaces any path taken from the event; the last call before toNext wins.
        projectJsonPath = videoProjectFilePath;
    }

    @Override
    public void toNext() {
        // Navigation runs before the post, and because the event is sticky it still reaches a
        // subscriber that registers after this call.
        envManager.getInternalRouteApi().navigation("publish");
        eventBus.postSticky(new InitVideoPublishEvent(projectJsonPath));
    }
}
