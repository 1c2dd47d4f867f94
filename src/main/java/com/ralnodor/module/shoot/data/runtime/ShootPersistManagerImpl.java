/*
 * Keeps shoot-module settings in the SharedPreferences handed to init, which must run first
 * because every other method dereferences that field. Each setter writes one key and commits
 * synchronously, returning commit's success flag. Draft paths live as a single string under one
 * key, and StringSortHelper does the splitting, appending and removing.
 */
package com.ralnodor.module.shoot.data.runtime;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.ralnodor.module.shoot.utils.StringSortHelper;

import reversesuper.ReverseImpl;

@ReverseImpl
public class ShootPersistManagerImpl implements ShootPersistManager {

    private static final String GUIDE_VERSION = "guide:version";
    private static final String LATEST_LOGIN_HINT_TIME = "time:latest_login_hint_time";
    private static final String VIDEO_LOCAL_DRAFT_LIST = "video:local_draft_list";

    private SharedPreferences sharedPreferences;

    @Override
    public void init(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public int getGuideVersion() {
        // Returns 0 when the key has never been written.
        return sharedPreferences.getInt(GUIDE_VERSION, 0);
    }

    @Override
    public boolean setGuideVersion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(GUIDE_VERSION, version);
        // commit writes to disk before returning and reports whether the write succeeded, unlike
        // apply.
        return editor.commit();
    }

    @Override
    public long getLatestLoginHintTime() {
        // Defaults to 0L when no hint time has been stored.
        return sharedPreferences.getLong(LATEST_LOGIN_HINT_TIME, 0L);
    }

    @Override
    public boolean setLatestLoginHintTime(long latestLoginHintTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LATEST_LOGIN_HINT_TIME, latestLoginHintTime);
        return editor.commit();
    }

    @Nullable
    @Override
    public String[] getLocalDraftList() {
        // A missing key yields null, which is passed to the helper as is; whether the caller then
        // gets null depends on StringSortHelper.
        String localDraftList = sharedPreferences.getString(VIDEO_LOCAL_DRAFT_LIST, null);
        return StringSortHelper.splitWithSeparator(localDraftList);
    }

    @Override
    public boolean addLocalDraft(String path) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole list is read, the path is appended, and the full string is written back under
        // the same key.
        String localDraftList = sharedPreferences.getString(VIDEO_LOCAL_DRAFT_LIST, null);
        localDraftList = StringSortHelper.appendWithSeparator(localDraftList, path);
        editor.putString(VIDEO_LOCAL_DRAFT_LIST, localDraftList);
        return editor.commit();
    }

    @Override
    public boolean removeLocalDraft(String path) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String localDraftList = sharedPreferences.getString(VIDEO_LOCAL_DRAFT_LIST, null);
        localDraftList = StringSortHelper.remove(localDraftList, path);
        // The helper's result replaces the entire stored list.
        editor.putString(VIDEO_LOCAL_DRAFT_LIST, localDraftList);
        return editor.commit();
    }
}
