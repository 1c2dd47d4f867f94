/*
 * Contract for persisting shoot-module settings in SharedPreferences: a guide version, the time of
 * the last login hint and a list of local draft paths; init supplies the preferences store.
 */
package com.ralnodor.module.shoot.data.runtime;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public interface ShootPersistManager {

    void init(SharedPreferences sharedPreferences);

    int getGuideVersion();

    boolean setGuideVersion(int version);

    long getLatestLoginHintTime();

    boolean setLatestLoginHintTime(long latestLoginHintTime);

    @Nullable
    String[] getLocalDraftList();

    boolean addLocalDraft(String path);

    boolean removeLocalDraft(String path);

}
