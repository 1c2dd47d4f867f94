/*
 * Entry screen that waits for IntroViewModel's update check, then either shows a non-cancelable
 * dialog of update content or goes straight to the home screen. From the dialog the user can close
 * it and continue, or open the store page. After a return from the store, onResume continues into
 * the app. The flag that tracks the store visit survives recreation through the saved-state
 * bundle.
 */
package com.ralnodor.chileme;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralnodor.base.commonality.viewmodel.Result;
import com.ralnodor.chileme.bean.UpdateContentList;

public class IntroAty extends AppCompatActivity implements UpdateContentDialogFragment.Listener {
    private static final String EXTRA_MARKET = "EXTRA_MARKET";
    private static final String TAG_DIALOG = "TAG_DIALOG";

    private boolean isMarketShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntroViewModel model = ViewModelProviders.of(this).get(IntroViewModel.class);

        model.liveData.observe(this, new Observer<Result<UpdateContentList>>() {
            @Override
            public void onChanged(@Nullable Result<UpdateContentList> result) {
                // A null emission is ignored. SUCCESS without a value and ERROR both continue into
                // the app, and any other status leaves the screen waiting.
                if (result == null) {
                    return;
                }
                switch (result.status) {
                    case SUCCESS:
                        if (result.value != null) {
                            showUpdateContentDialog(result.value);
                        } else {
                            startApp();
                        }
                        break;
                    case ERROR:
                        startApp();
                        break;
                }
            }
        });

        if (savedInstanceState != null) {
            isMarketShown = savedInstanceState.getBoolean(EXTRA_MARKET, isMarketShown);
        }
    }

    private void showUpdateContentDialog(@NonNull UpdateContentList updateContentList) {
        if (getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
            return;
        }
        UpdateContentDialogFragment fragment = UpdateContentDialogFragment.newInstance(updateContentList);
        // Not cancelable, so Back and outside taps do nothing, and the dialog is left only through
        // its close or review actions.
        fragment.setCancelable(false);

        fragment.show(getSupportFragmentManager(), TAG_DIALOG);
    }

    private void startApp() {
        Assemblies.dispatching(IntroAty.this);
    }

    @Override
    public void onClickedClose() {
        startApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start while the flag is still false, so only a return from
        // the store triggers startApp here.
        if (isMarketShown) {
            startApp();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_MARKET, isMarketShown);
    }

    @Override
    public void onClickReview() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            // The flag is set only after startActivity succeeds. A device with no store app throws
            // ActivityNotFoundException, which shows a toast and continues into the app instead.
            isMarketShown = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到应用商店", Toast.LENGTH_SHORT).show();
            startApp();
        }
    }
}
