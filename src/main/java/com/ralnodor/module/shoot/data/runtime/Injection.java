/*
 * Fills an EnvManager with its dependencies. provide hands it new instances of the file,
 * media-scanner, shoot-persistence and database managers. provideApi hands it service proxies that
 * Retrofit generates from the eight API interfaces. Nothing is cached here, so every call builds
 * new objects and passes them to EnvManager's setters.
 */
package com.ralnodor.module.shoot.data.runtime;

import com.ralnodor.chileme.storage.manger.DBManager;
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

import retrofit2.Retrofit;

public class Injection {

    /**
     * Only no-argument constructors are used, so these managers receive no configuration from
     * EnvManager when they are created.
     */
    public static void provide(EnvManager self) {
        FileManager fileManager = new FileManager();
        MediaScannerManager mediaScannerManager = new MediaScannerManager();
        ShootPersistManager shootPersistManager = new ShootPersistManager();
        DBManager dbManager = new DBManager();
        self.setFileManager(fileManager);
        self.setMediaScannerManager(mediaScannerManager);
        self.setShootPersistManager(shootPersistManager);
        self.setDbManager(dbManager);
    }

    public static void provideApi(EnvManager self, Retrofit retrofit) {
        // All eight proxies come from the one Retrofit instance, so they share its base URL,
        // client and converters. The VideoApi set here has the same type the mediator managers
        // take in their constructors.
        MusicApi musicApi = retrofit.create(MusicApi.class);
        TemplateApi templateApi = retrofit.create(TemplateApi.class);
        VideoApi videoApi = retrofit.create(VideoApi.class);
        OtherApi otherApi = retrofit.create(OtherApi.class);
        ShopApi shopApi = retrofit.create(ShopApi.class);
        CommentApi commentApi = retrofit.create(CommentApi.class);
        UserApi userApi = retrofit.create(UserApi.class);
        AppApi appApi = retrofit.create(AppApi.class);
        self.setMusicApi(musicApi);
        self.setTemplateApi(templateApi);
        self.setVideoApi(videoApi);
        self.setOtherApi(otherApi);
        self.setShopApi(shopApi);
        self.setCommentApi(commentApi);
        self.setUserApi(userApi);
        self.setAppApi(appApi);
    }


}
