/*
 * Decides at startup whether to show what changed since the last launch, and posts the answer to
 * liveData for IntroAty. It compares the installed version code with the one stored by
 * ShootPersistManager, and only an upgrade leads to a request for updates between the two internal
 * versions. Every other path posts an error result, which IntroAty treats as "continue". The
 * stored code moves to the installed one on first run, on downgrade, and after a non-empty update
 * list arrives.
 */
package com.ralnodor.chileme;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralnodor.base.commonality.utils.SystemUtils;
import com.ralnodor.base.commonality.viewmodel.Result;
import com.ralnodor.chileme.bean.UpdateContentList;
import com.ralnodor.module.shoot.data.bean.VersionBean;
import com.ralnodor.module.shoot.data.manager.ShootPersistManager;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroViewModel extends AndroidViewModel {

    MutableLiveData<Result<UpdateContentList>> liveData = new MutableLiveData<>();

    public IntroViewModel(@NonNull Application application) {
        super(application);

        // Because start runs in the constructor, the check happens once per ViewModel. A recreated
        // activity gets the same instance and its last value, without a new request.
        start();
    }

    private void start() {
        final ShootPersistManager manager = EnvManager.getEnvManager().getShootPersistManager();
        final int appVersionCode = manager.getAppVersionCode();
        final int androidAppVersionCode = SystemUtils.getAppVersionCode(getApplication());

        boolean hasFetchVersionUpdates = false;

        // A zero installed code skips all bookkeeping. For example, stored 31 and installed 35
        // sets the fetch flag, stored 0 just stores 35, and stored 40 with installed 35 stores 35
        // and fetches nothing.
        if (androidAppVersionCode != 0) {
            if (appVersionCode == 0) {
                manager.setAppVersionCode(androidAppVersionCode);
            } else if (androidAppVersionCode != appVersionCode) {
                if (androidAppVersionCode < appVersionCode) {
                    // 防止降级回退
                    manager.setAppVersionCode(androidAppVersionCode);
                } else {
                    hasFetchVersionUpdates = true;
                }

            }
        }

        if (!hasFetchVersionUpdates) {
            liveData.setValue(Result.ofError(""));

            return;
        }

        final String internalVersionEnd = InternalVersions.getInternalVersion(androidAppVersionCode);
        // The start version can be null when the stored code is below the first mapped entry. Only
        // the end version is checked, so a null start is passed to the request as is.
        final String internalVersionStart = InternalVersions.getInternalVersion(appVersionCode);

        if (TextUtils.isEmpty(internalVersionEnd)) {
            Result<UpdateContentList> result = Result.ofError("");
            liveData.setValue(result);
            return;
        }

        Call<List<VersionBean>> call = EnvManager.getEnvManager().getAppApi()
                .versionUpdates(internalVersionStart, internalVersionEnd);

        call.enqueue(new Callback<List<VersionBean>>() {
            @Override
            public void onResponse(@NonNull Call<List<VersionBean>> call, @NonNull Response<List<VersionBean>> response) {
                Result<UpdateContentList> result;

                boolean isFail = true;

                if (response.isSuccessful()) {
                    List<VersionBean> list = response.body();

                    if (list != null && !list.isEmpty()) {
                        isFail = false;

                        result = Result.ofValue(new UpdateContentList(internalVersionStart, internalVersionEnd, list));
                        liveData.setValue(result);

                        // 重置版本号
                        manager.setAppVersionCode(androidAppVersionCode);
                    }

                }

                if (isFail) {
                    result = Result.ofError("");
                    liveData.setValue(result);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<VersionBean>> call, @NonNull Throwable t) {
                Result<UpdateContentList> result;

                result = Result.ofError(t);
                liveData.setValue(result);
            }
        });
    }
}
