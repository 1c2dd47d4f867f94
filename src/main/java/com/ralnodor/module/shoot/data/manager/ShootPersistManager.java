/*
 * Wraps a SharedPreferences store for the shooting module's saved settings: the app version code,
 * guide and record versions, the last login hint time, a separator-joined list of local drafts,
 * and the installed versions of the filter and filter-action bundles. init must be given the store
 * before any other call. Every write is committed synchronously with commit and returns its
 * success flag. Versions that are missing read as DEFAULT_VERSION, which is 0.
 */
package com.ralnodor.module.shoot.data.manager;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.ralnodor.module.shoot.utils.StringSortHelper;

public class ShootPersistManager {

    private static final String APP_VERSION_CODE = "app:version_code";
    private static final String GUIDE_VERSION = "guide:version";
    private static final String RECORD_VERSION = "record:version";
    private static final String LATEST_LOGIN_HINT_TIME = "time:latest_login_hint_time";
    private static final String VIDEO_LOCAL_DRAFT_LIST = "video:local_draft_upload_list";

    // 初始版本 使用assets文件的版本
    public static final int DEFAULT_VERSION = 0;

    private static final String FILTER_VERSION = "filter:version";
    private static final String FILTER_ACTION_VERSION = "filter_action:version";

    private SharedPreferences sharedPreferences;

    public void init(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Removes every key except APP_VERSION_CODE, so the filter versions return to 0 and
     * FileManager extracts its zips again on next use.
     */
    public void clearAll() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(LATEST_LOGIN_HINT_TIME);
        edit.remove(VIDEO_LOCAL_DRAFT_LIST);
        edit.remove(GUIDE_VERSION);

        edit.remove(FILTER_VERSION);
        edit.remove(FILTER_ACTION_VERSION);
        edit.remove(RECORD_VERSION);
        edit.commit();
    }


    public int getAppVersionCode() {
        // Reads 0 when unset, using a literal 0 rather than DEFAULT_VERSION, which has the same
        // value.
        return sharedPreferences.getInt(APP_VERSION_CODE, 0);
    }

    public boolean setAppVersionCode(int versionCode) {
        return sharedPreferences.edit().putInt(APP_VERSION_CODE, versionCode).commit();
    }

    public int getGuideVersion() {
        return sharedPreferences.getInt(GUIDE_VERSION, DEFAULT_VERSION);
    }

    public boolean setGuideVersion(int newGuideVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(GUIDE_VERSION, newGuideVersion);
        return edit.commit();
    }

    public int getRecordVersion() {
        return sharedPreferences.getInt(RECORD_VERSION, DEFAULT_VERSION);
    }

    public boolean setRecordVersion(int newRecordVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(RECORD_VERSION, newRecordVersion);
        return edit.commit();
    }

    public long getLatestLoginHintTime() {
        return sharedPreferences.getLong(LATEST_LOGIN_HINT_TIME, 0l);
    }

    public boolean setLatestLoginHintTime(long latestLoginHintTime) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(LATEST_LOGIN_HINT_TIME, latestLoginHintTime);
        return edit.commit();
    }

    @Nullable
    public String[] getLocalDraftList() {
        // A missing list passes null to StringSortHelper.splitWithSeparator, and the result may be
        // null, as the annotation allows.
        String videoList = sharedPreferences.getString(VIDEO_LOCAL_DRAFT_LIST, null);
        return StringSortHelper.splitWithSeparator(videoList);
    }

    /**
     * Read-modify-write: the current string is read, StringSortHelper appends content, and the
     * whole string is written back in one commit.
     */
    public boolean addLocalDraft(String content) {
        String source = sharedPreferences.getString(VIDEO_LOCAL_DRAFT_LIST, null);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(VIDEO_LOCAL_DRAFT_LIST, StringSortHelper.appendWithSeparator(source, content));
        return edit.commit();
    }

    public boolean removeLocalDraft(String content) {
        String source = sharedPreferences.getString(VIDEO_LOCAL_DRAFT_LIST, null);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(VIDEO_LOCAL_DRAFT_LIST, StringSortHelper.remove(source, content));
        return edit.commit();
    }

    public boolean clearLocalDraft() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Putting null into a SharedPreferences editor removes the key, so the next read sees the
        // default null.
        edit.putString(VIDEO_LOCAL_DRAFT_LIST, null);
        return edit.commit();
    }

    public int getFilterVersion() {
        return sharedPreferences.getInt(FILTER_VERSION, DEFAULT_VERSION);
    }

    public boolean setFilterVersion(int newVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(FILTER_VERSION, newVersion);
        return edit.commit();
    }

    public int getFilterActionVersion() {
        return sharedPreferences.getInt(FILTER_ACTION_VERSION, DEFAULT_VERSION);
    }

    public boolean setFilterActionVersion(int newVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(FILTER_ACTION_VERSION, newVersion);
        return edit.commit();
    }
}
