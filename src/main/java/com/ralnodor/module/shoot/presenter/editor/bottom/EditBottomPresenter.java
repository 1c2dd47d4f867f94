/*
 * Drives the editor's bottom panel: on a sticky init event it builds filter, music and
 * style-paster choices from the template's local files, selects defaults, then fetches extra
 * captions and extra music and paster packs from the template API. Music and paster models are
 * cached by zip URL or local path. A selection found in the cache is posted to the event bus at
 * once; otherwise its zip is downloaded and posted from onDownSuccess if it is still selected.
 * Init must run before any toSelect call, since it fills the lists, caches and download
 * directories.
 */
package com.ralnodor.module.shoot.presenter.editor.bottom;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.component.io.down.OnDownListener;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.TemplateItemSubBean;
import com.ralnodor.module.shoot.data.bean.TemplateItemSubCaptionBean;
import com.ralnodor.module.shoot.data.bean.TemplateSubPacketListBean;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.EffectModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.StylePasterModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitEditBottomEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeCaptionContentEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeFilterEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeMusicEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeOriginEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangePasterEvent;
import com.ralnodor.module.shoot.event.result.ResultEditInitEvent;
import com.ralnodor.module.shoot.event.result.ResultEditResetEvent;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditBottomPresenter extends BasePresenterEventImp<InitEditBottomEvent, EditBottomContract.View>
    implements EditBottomContract.Presenter, OnDownListener<File> {

    /**
     * Name of the filter model that heads every filter list and is the only entry when no filter
     * directories are found.
     */
    private static final String FILTER_DEFAULT = "正常";

    private static final String TEMPLATE_EXT_MUSIC = "ext-music";

    private static final String TEMPLATE_EXT_STYLE = "ext-style";

    /**
     * Filter directory names in the order they are offered; only those present as subdirectories
     * are listed, and subdirectories not named here are ignored.
     */
    private static final String[] FILTER_ORDER_LIST = new String[]{"思念","海盐","优雅","鲜果","闪耀","模糊","炽黄",
        "粉桃","海蓝","红润","灰白","经典","麦茶","浓烈","柔柔","雪梨","阳光","朝阳","波普","光圈","黑白","胶片","焦黄",
        "蓝调","迷糊","素描","鱼眼","马赛克"};

    private static final boolean DEFAULT_OPEN_ORIGIN = false;

    private static final int DEFAULT_SELECT_POSITION = 0;

    /**
     * Never empty once init has run, and its first entry is the FILTER_DEFAULT model.
     */
    private List<VideoFilterModel> filterModels;
    private List<TemplateItemSubBean> stylePasterBeans = new ArrayList<>();
    private List<TemplateItemSubBean> musicBeans = new ArrayList<>();
    /**
     * Keyed by zip URL for remote packs and by file or cover path for bundled ones; a present key
     * means the resource applies without a download.
     */
    private Map<String, StylePasterModel> cacheStylePaster = new HashMap<>();
    private Map<String, MusicModel> cacheMusic = new HashMap<>();

    private List<CaptionModel> captionModels;
    /**
     * Starts empty so that a failed or skipped caption fetch still passes a non-null map to the
     * view and the result event.
     */
    private Map<String, String> moreCaptions = Collections.emptyMap();

    private VideoFilterModel selectFilterModel;
    private TemplateItemSubBean selectStylePasterBean;
    private TemplateItemSubBean selectMusicBean;
    private boolean selectOpenOrigin;

    private VideoFilterModel defaultFilterModel;

    private boolean isLandscape;

    /**
     * Download targets for remote packs and where already-extracted packs are looked up;
     * onDownSuccess tells music from style by which of the two holds the result.
     */
    private File templateExtMusicDir;
    private File templateExtStyleDir;
    private HttpDownProgressLoader<File> httpDownProgressLoader;

    public EditBottomPresenter(EditBottomContract.View view, EnvManager envManager) {
        super(view, envManager);
        this.httpDownProgressLoader = envManager.getHttpDownUnzipProgressLoader();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Download callbacks reach this presenter only between onStart and onStop.
        httpDownProgressLoader.registerLoaderListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        httpDownProgressLoader.unregisterLoaderListener(this);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitEditBottomEvent event) {
        super.onEvent(event);
        VideoTemplateModel videoTemplateModel = initEvent.templateModel;
        isLandscape = TemplateHelper.isLandscape(videoTemplateModel);

        captionModels = videoTemplateModel.getCaptions();
        // The default filter is picked from this list, so the list is built first.
        filterModels = getLocalFilterModels();
        defaultFilterModel = loadDefaultFileter(videoTemplateModel, filterModels);

        // Bundled pasters and music are added before any remote pack, so position 0, used for the
        // defaults, is a bundled entry when the template has any.
        loadLocalStylePaster(videoTemplateModel.getPasters());
        loadLocalMusic(videoTemplateModel.getMusics());

        String templateDirPath = initEvent.templateModel.getTemplateDirPath();
        // Only paths are built here; nothing is created on disk.
        templateExtMusicDir = new File(templateDirPath, TEMPLATE_EXT_MUSIC);
        templateExtStyleDir = new File(templateDirPath, TEMPLATE_EXT_STYLE);

        // Must follow the local loads so the defaults can pick the first bean of each list.
        initDefaultConfig();

        initCaption();
        initSelectConfigView();

        // This and the caption request are both enqueued calls, so either may complete first.
        loadMoreRes();
    }

    /**
     * Posts the init result once per init: immediately when the template has no captions,
     * otherwise after the extra-caption request succeeds or fails; on failure, moreCaptions keeps
     * its current value.
     */
    private void initCaption() {
        if (CheckUtils.isEmpty(captionModels)) {
            view.onInitCaptionView(captionModels, isLandscape, moreCaptions);
            postInitResult();
        } else {
            envManager.getTemplateApi().fetchTemplateSubCaption(initEvent.templateModel.getTemplateId(),
                TimeUtils.getCurTimestamp()).enqueue(new Callback<List<TemplateItemSubCaptionBean>>() {
                @Override
                public void onResponse(Call<List<TemplateItemSubCaptionBean>> call, Response<List<TemplateItemSubCaptionBean>> response) {
                    List<TemplateItemSubCaptionBean> body = response.body();
                    moreCaptions = loadMoreCaptions(body);
                    view.onInitCaptionView(captionModels, isLandscape, moreCaptions);
                    postInitResult();
                }

                @Override
                public void onFailure(Call<List<TemplateItemSubCaptionBean>> call, Throwable t) {
                    view.onInitCaptionView(captionModels, isLandscape, moreCaptions);
                    postInitResult();
                }
            });
        }
    }

    /**
     * Reads the current selections from the caches; a null or uncached selection posts no music
     * and no pasters or effects instead.
     */
    private void postInitResult() {
        MusicModel musicModel = selectMusicBean == null ? null : cacheMusic.get(selectMusicBean.getZipUrl());
        StylePasterModel stylePasterModel = selectStylePasterBean == null ? null : cacheStylePaster.get(selectStylePasterBean.getZipUrl());
        eventBus.post(new ResultEditInitEvent(selectFilterModel, musicModel, selectOpenOrigin,
            stylePasterModel == null ? Collections.<PasterImageModel>emptyList() : stylePasterModel.getImages(),
            stylePasterModel == null ? Collections.<EffectModel>emptyList() : stylePasterModel.getEffects(), moreCaptions));
    }

    @Override
    public void toSelectFilter(VideoFilterModel videoFilterModel) {
        // Only the selection is stored; applying the filter is left to the event's subscribers.
        selectFilterModel = videoFilterModel;
        eventBus.post(new ResultEditChangeFilterEvent(videoFilterModel));
    }

    @Override
    public void toSelectMusic(TemplateItemSubBean templateItemSubBean) {
        // The selection is stored before the cache lookup so that a later onDownSuccess can tell
        // whether its download is still the chosen one.
        selectMusicBean = templateItemSubBean;
        String zipUrl = templateItemSubBean.getZipUrl();
        MusicModel musicModel = cacheMusic.get(zipUrl);
        if (musicModel != null) {
            eventBus.post(new ResultEditChangeMusicEvent(musicModel));
            return;
        }
        // The file name is the last path segment: a URL ending in "/packs/rain.zip" downloads as
        // "rain.zip" into the music directory, and that directory is what marks the result as
        // music in onDownSuccess.
        int substring = zipUrl.lastIndexOf("/");
        String fileName = zipUrl.substring(substring + 1);
        httpDownProgressLoader.addTask(zipUrl, templateExtMusicDir, fileName);
    }

    @Override
    public void toSelectPasterStyle(TemplateItemSubBean templateItemSubBean) {
        // Same flow as toSelectMusic, but using the style cache and the style directory.
        selectStylePasterBean = templateItemSubBean;
        String zipUrl = templateItemSubBean.getZipUrl();
        StylePasterModel stylePasterModel = cacheStylePaster.get(zipUrl);
        if (stylePasterModel != null) {
            eventBus.post(new ResultEditChangePasterEvent(stylePasterModel));
            return;
        }
        int substring = zipUrl.lastIndexOf("/");
        String fileName = zipUrl.substring(substring + 1);
        httpDownProgressLoader.addTask(zipUrl, templateExtStyleDir, fileName);
    }

    @Override
    public void toSelectCaption(List<String> strings) {
        eventBus.post(new ResultEditChangeCaptionContentEvent(strings));
    }

    @Override
    public void toSelectOriginOpen(boolean newState) {
        selectOpenOrigin = newState;
        eventBus.post(new ResultEditChangeOriginEvent(newState));
    }

    @Override
    public void toSelectReset(List<String> strings) {
        // Restores the defaults, posts them with the caller's caption strings instead of
        // moreCaptions, and then redraws the selectors so they show the restored choices.
        initDefaultConfig();
        MusicModel musicModel = selectMusicBean == null ? null : cacheMusic.get(selectMusicBean.getZipUrl());
        StylePasterModel stylePasterModel = selectStylePasterBean == null ? null : cacheStylePaster.get(selectStylePasterBean.getZipUrl());
        eventBus.post(new ResultEditResetEvent(selectFilterModel, musicModel, selectOpenOrigin,
            stylePasterModel == null ? Collections.<PasterImageModel>emptyList() : stylePasterModel.getImages(),
            stylePasterModel == null ? Collections.<EffectModel>emptyList() : stylePasterModel.getEffects(), strings));
        initSelectConfigView();
    }

    @Override
    public void onDownSuccess(String url, File result) {

        // The directory holding the result decides whether it is music or a style pack; results in
        // any other directory are ignored.
        File parentDir = result.getParentFile();

        if (parentDir.equals(templateExtMusicDir)) {

            final MusicModel musicModel = MusicModel.create(result);
            // Returning ends the whole method, but the style branch could not match anyway,
            // because the parent is the music directory.
            if (musicModel == null) return;

            cacheMusic.put(url, musicModel);
            // The view gets the full key set so it can mark every downloaded entry, not just this
            // one.
            view.onLoadLocalMusic(cacheMusic.keySet());

            // Posts only if the user has not picked another entry since, so a download that
            // finishes late does not override a newer choice.
            if (selectMusicBean.getZipUrl().equals(url)) {
                eventBus.post(new ResultEditChangeMusicEvent(musicModel));
            }

        }

        if (parentDir.equals(templateExtStyleDir)) {

            final StylePasterModel stylePasterModel = StylePasterModel.create(result);
            if (stylePasterModel == null) return;

            cacheStylePaster.put(url, stylePasterModel);
            view.onLoadLocalPasterStyle(cacheStylePaster.keySet());

            if (selectStylePasterBean.getZipUrl().equals(url)) {
                eventBus.post(new ResultEditChangePasterEvent(stylePasterModel));
            }

        }

    }

    @Override
    public void onDownFailed(String url, Throwable t) {

    }

    /**
     * Remote packs are appended after the bundled ones and leave the current selection unchanged.
     * A pack already extracted under its ext directory is cached so it applies without a download;
     * the rest stay uncached until chosen.
     */
    private void loadMoreRes() {

        envManager.getTemplateApi().fetchTemplateSubPacket(initEvent.templateModel.getTemplateId()).enqueue(new Callback<TemplateSubPacketListBean>() {
            @Override
            public void onResponse(Call<TemplateSubPacketListBean> call, Response<TemplateSubPacketListBean> response) {
                TemplateSubPacketListBean templateSubPacketListBean = response.body();
                // an unsuccessful response has no body; treat it like a failure
                if (templateSubPacketListBean == null) {
                    loadLocalView();
                    return;
                }
                List<TemplateItemSubBean> musics = templateSubPacketListBean.getMusics();
                if (!CheckUtils.isEmpty(musics)) {
                    musicBeans.addAll(musics);
                    for (TemplateItemSubBean item : musics) {
                        String zipUrl = item.getZipUrl();
                        MusicModel musicModel = mapperMusicModel(item);
                        if (musicModel == null) continue;
                        cacheMusic.put(zipUrl, musicModel);
                    }
                }

                List<TemplateItemSubBean> pasters = templateSubPacketListBean.getPasters();
                if (!CheckUtils.isEmpty(pasters)) {
                    stylePasterBeans.addAll(pasters);
                    for (TemplateItemSubBean item : pasters) {
                        String zipUrl = item.getZipUrl();
                        StylePasterModel stylePasterModel = mapperPasterModel(item);
                        if (stylePasterModel == null) continue;
                        cacheStylePaster.put(zipUrl, stylePasterModel);
                    }
                }

                // Redraws the selectors with the longer lists, then sends the cache keys so the
                // view can mark ready entries.
                initSelectConfigView();
                loadLocalView();

            }

            @Override
            public void onFailure(Call<TemplateSubPacketListBean> call, Throwable t) {

                loadLocalView();

            }
        });

    }

    /**
     * Passes the caches' live key-set views rather than copies.
     */
    private void loadLocalView() {
        view.onLoadLocalMusic(cacheMusic.keySet());
        view.onLoadLocalPasterStyle(cacheStylePaster.keySet());
    }

    private void initSelectConfigView() {
        view.onInitFilterView(selectFilterModel, filterModels);
        view.onInitMusicView(selectOpenOrigin, selectMusicBean, musicBeans);
        view.onInitStyleView(selectStylePasterBean, stylePasterBeans, TemplateHelper.isLandscape(initEvent.templateModel));
    }

    /**
     * Returns the template's named filter if it is in the list, otherwise the first entry. A name
     * with no matching directory falls back to FILTER_DEFAULT, and get(0) cannot fail because the
     * list always has that entry.
     */
    private VideoFilterModel loadDefaultFileter(VideoTemplateModel videoTemplateModel, List<VideoFilterModel> filterModels) {
        String filter = videoTemplateModel.getFilter();
        if (CheckUtils.isEmpty(filter)) {
            return filterModels.get(0);
        } else {
            for (VideoFilterModel videoFilterModel : filterModels) {
                if (filter.equals(videoFilterModel.getFilterName())) {
                    return videoFilterModel;
                }
            }
        }
        return filterModels.get(0);
    }

    /**
     * Sets the filter to the template default, music and paster to the first bean of each list (or
     * null when a list is empty), and the open-origin flag to false.
     */
    private void initDefaultConfig() {
        selectOpenOrigin = DEFAULT_OPEN_ORIGIN;
        selectFilterModel = defaultFilterModel;
        selectStylePasterBean = stylePasterBeans.isEmpty() ? null : stylePasterBeans.get(DEFAULT_SELECT_POSITION);
        selectMusicBean = musicBeans.isEmpty() ? null : musicBeans.get(DEFAULT_SELECT_POSITION);
    }

    /**
     * Maps caption id to text; a repeated id keeps the text of the last bean.
     */
    private Map<String, String> loadMoreCaptions(List<TemplateItemSubCaptionBean> body) {
        if( CheckUtils.isEmpty(body)) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new HashMap<>();
        for (TemplateItemSubCaptionBean bean : body) {
            result.put(bean.getId(), bean.getText());
        }
        return result;
    }

    /**
     * Bundled beans get the cover path for both path arguments, and that path is the cache key, so
     * their models are found without a download.
     */
    private void loadLocalMusic(List<MusicModel> musicModels) {

        for (MusicModel musicModel : musicModels) {
            String musicName = musicModel.getName();
            String coverPath = musicModel.getCoverPath();
            musicBeans.add(new TemplateItemSubBean(musicName, coverPath, coverPath));
            cacheMusic.put(coverPath, musicModel);
        }

    }

    private void loadLocalStylePaster(List<StylePasterModel> stylePasterModels) {

        for (StylePasterModel stylePasterModel : stylePasterModels) {
            String name = stylePasterModel.getName();
            String dirPath = stylePasterModel.getFilePath();
            stylePasterBeans.add(new TemplateItemSubBean(name, dirPath, dirPath));
            cacheStylePaster.put(dirPath, stylePasterModel);
        }

    }

    /**
     * Derives the extracted directory from the zip name, so a URL ending in "/neon.zip" gives
     * "neon" under the style directory, and lets StylePasterModel.create read it; an empty URL
     * gives null.
     */
    private StylePasterModel mapperPasterModel(TemplateItemSubBean item) {

        String zipUrl = item.getZipUrl();
        if (CheckUtils.isEmpty(zipUrl)) {
            return null;
        }

        int moduleId = zipUrl.lastIndexOf("/");
        String dirName = zipUrl.substring(moduleId + 1, zipUrl.lastIndexOf(".zip"));

        return StylePasterModel.create(new File(templateExtStyleDir, dirName));

    }

    /**
     * Music counterpart of mapperPasterModel, looking under the music directory.
     */
    private MusicModel mapperMusicModel(TemplateItemSubBean item) {

        String zipUrl = item.getZipUrl();
        if (CheckUtils.isEmpty(zipUrl)) {
            return null;
        }

        int moduleId = zipUrl.lastIndexOf("/");
        String dirName = zipUrl.substring(moduleId + 1, zipUrl.lastIndexOf(".zip"));

        return MusicModel.create(new File(templateExtMusicDir, dirName));

    }

    /**
     * Returns FILTER_DEFAULT alone when the filter directory is missing or has no subdirectories.
     * Otherwise it returns FILTER_DEFAULT followed by each FILTER_ORDER_LIST entry found as a
     * subdirectory, in list order.
     */
    private List<VideoFilterModel> getLocalFilterModels() {
        File videoFilterDir = envManager.getFileManager().loadVideoFilter();
        if (videoFilterDir == null) {
            return Collections.singletonList(VideoFilterModel.create(FILTER_DEFAULT));
        }

        File[] files = FileUtils.fetchDirChildDirs(videoFilterDir);
        if (CheckUtils.isEmpty(files)) {
            return Collections.singletonList(VideoFilterModel.create(FILTER_DEFAULT));
        }

        // The capacity fits the default plus all 28 named filters.
        List<VideoFilterModel> videoFilterModels = new ArrayList<>(FILTER_ORDER_LIST.length + 1);
        videoFilterModels.add(VideoFilterModel.create(FILTER_DEFAULT));
        for (String s : FILTER_ORDER_LIST) {
            File dir = new File(videoFilterDir, s);
            // Each name is checked on its own, so a filter missing on disk is just left out.
            if (dir.exists() && dir.isDirectory()) {
                videoFilterModels.add(VideoFilterModel.create(dir));
            }
        }

        return videoFilterModels;
    }

}
