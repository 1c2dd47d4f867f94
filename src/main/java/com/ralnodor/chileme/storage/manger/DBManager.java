/*
 * Wraps a greenDAO session for per-user storage of produced videos and search history. init opens
 * the database through MyOpenHelper, so schema upgrades run there. init must be called before any
 * other method, because each one reads daoSession. Queries filter by user id and return the newest
 * rows first by descending Id. Saves and clears return false for an empty user id without touching
 * the database.
 */
package com.ralnodor.chileme.storage.manger;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ralnodor.chileme.storage.dao.DaoMaster;
import com.ralnodor.chileme.storage.dao.DaoSession;
import com.ralnodor.chileme.storage.dao.SearchEntity;
import com.ralnodor.chileme.storage.dao.SearchEntityDao;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.chileme.storage.dao.VideoProdEntityDao;
import com.ralnodor.chileme.storage.dao.openhelper.MyOpenHelper;

import java.util.Collections;
import java.util.List;

public class DBManager {

    private DaoSession daoSession;

    /**
     * Builds the session from a writable database, which is the point where MyOpenHelper's
     * onUpgrade runs if the stored schema is older.
     */
    public void init(Context context,String dbname) {
        // 注意这里创建 OpenHelper 使用的是 MyOpenHelper
        DaoMaster.OpenHelper helper = new MyOpenHelper(context, dbname);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public List<VideoProdEntity> fetchVideoProdList(String userId) {
        if (isEmpty(userId)) {
            return Collections.emptyList();
        }

        return daoSession.getVideoProdEntityDao()
                .queryBuilder()
                .where(VideoProdEntityDao.Properties.UserId.eq(userId))
                .orderDesc(VideoProdEntityDao.Properties.Id)
                .list();
    }

    /**
     * Same as the method above, but returns at most limit rows. greenDAO emits ORDER BY before
     * LIMIT, so these are the newest limit rows whatever order the builder calls come in.
     */
    public List<VideoProdEntity> fetchVideoProdList(String userId, int limit) {
        if (isEmpty(userId)) {
            return Collections.emptyList();
        }

        return daoSession.getVideoProdEntityDao()
                .queryBuilder()
                .where(VideoProdEntityDao.Properties.UserId.eq(userId))
                .limit(limit)
                .orderDesc(VideoProdEntityDao.Properties.Id)
                .list();
    }

    /**
     * Only userId is validated; every other field is stored as given, including null. True is
     * returned once insertOrReplace has been called.
     */
    public boolean saveVideoProd(String userId,String videoPath,String templateName,Integer templateId,Integer screenDirection,Integer coverCaptureTime,Integer attachShopId,String attachContent,Integer star) {
        if (isEmpty(userId)) {
            return false;
        }

        VideoProdEntityDao dao = daoSession.getVideoProdEntityDao();
        VideoProdEntity entity = new VideoProdEntity();
        entity.setUserId(userId);
        entity.setVideoPath(videoPath);
        entity.setTemplateName(templateName);
        entity.setTemplateId(templateId);
        entity.setScreenDirection(screenDirection);
        entity.setCoverCaptureTime(coverCaptureTime);
        entity.setAttachShopId(attachShopId);
        entity.setAttachContent(attachContent);
        entity.setStar(star);
        dao.insertOrReplace(entity);
        return true;
    }

    /**
     * Deletes the row whose key is id and returns true whether or not such a row existed.
     */
    public boolean deleteVideoProd(Long id) {
        daoSession.getVideoProdEntityDao().deleteByKey(id);
        return true;
    }

    public List<SearchEntity> fetchSearchList(String userId,int limit) {
        return daoSession.getSearchEntityDao().queryBuilder()
                .where(SearchEntityDao.Properties.UserId.eq(userId))
                .orderDesc(SearchEntityDao.Properties.Id)
                .limit(limit)
                .list();
    }

    /**
     * Keeps one row per user and search text. Rows with the same userId and content are deleted
     * first, then a fresh row is inserted. With Id-descending order, searching the same query
     * again moves it to the top of fetchSearchList instead of listing it twice.
     */
    public boolean saveOrUpdateSearch(String userId,String search) {
        if (isEmpty(userId) || isEmpty(search)) {
            return false;
        }

        SearchEntityDao dao = daoSession.getSearchEntityDao();
        // Deletes directly in SQL; entities already loaded in the session's identity scope are
        // left untouched.
        dao.queryBuilder()
                .where(SearchEntityDao.Properties.UserId.eq(userId),SearchEntityDao.Properties.Content.eq(search))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        SearchEntity entity = new SearchEntity();
        entity.setUserId(userId);
        entity.setContent(search);

        dao.insertOrReplace(entity);
        return true;
    }

    /**
     * Removes every search row for the user, and returns false without touching the database for
     * an empty id.
     */
    public boolean clearSearch(String userId) {
        if (isEmpty(userId)) {
            return false;
        }

        daoSession.getSearchEntityDao().queryBuilder()
                .where(SearchEntityDao.Properties.UserId.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        return true;
    }

    /**
     * True for null or zero length; whitespace-only text counts as non-empty.
     */
    static boolean isEmpty(@Nullable CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
}
