/*
 * Debug screen that gathers developer tools on one layout: buttons open test screens, crash the
 * app, set or print the auth token, set or clear template model versions, toggle a debug
 * preference, and open the shop choice and video publish routes. Two buttons are bound through
 * ButterKnife annotations; the rest get listeners in onCreate. A file flow chains several steps.
 * onClickChoose shows a chooser, and onChooseFile opens the JSON editor with REQ_EDIT_JSON.
 * onActivityResult writes the returned path into the path field, and onClick then publishes from
 * it.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.ralnodor.component.user.bean.AuthTokenBean;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.DebugPreferences;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopChoiceEvent;
import com.ralnodor.module.shoot.presenter.publisher.VideoPublishVideoPortraitViewAty;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DebugActivity extends AppCompatActivity implements SimpleChooseFileDialogFragment.OnClickFileListener {
    private static final String TAG = "DebugActivity";

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugActivity.class));
    }

    @BindView(R.id.btn_player)
    Button btnPlayer;
    @BindView(R.id.btn_image_loading)
    Button btnImageLoading;

    private EditText editTextPath;
    private EditText editTextOutputName;

    /**
     * Request code that ties the JSON editor's result back to the path field in onActivityResult.
     */
    private static final int REQ_EDIT_JSON = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_test);
        // Binding must run after setContentView so the annotated buttons can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        editTextPath = (EditText) findViewById(R.id.edit_config_path);
        editTextOutputName = (EditText) findViewById(R.id.edit_output_video_name);

        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
        findViewById(R.id.btn_test_edit_bottom_sheet).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EditBottomSheetActivity.start(DebugActivity.this);
            }
        });

        findViewById(R.id.btn_crash)
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The exception is thrown from the click handler and is not caught here.
                        throw new RuntimeException("click to crash at DebugActivity");
                    }
                });

        final EditText editToken = (EditText) findViewById(R.id.edit_token);
        findViewById(R.id.btn_manual_login)
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        try {
                            String str = editToken.getText().toString();
                            // The field must hold the JSON form of AuthTokenBean; any parse or
                            // update exception is caught and its message shown instead. The token
                            // is applied with the flag true, and the toast asks for a restart.
                            AuthTokenBean authTokenBean = new Gson().fromJson(str, AuthTokenBean.class);
                            EnvManager.getEnvManager()
                                    .getUserEnvManager().updateToken(authTokenBean, true);
                            Toast.makeText(DebugActivity.this, "update token ok , now exit app and enter again", Toast.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                            Toast.makeText(DebugActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        findViewById(R.id.btn_print_token).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AuthTokenBean authTokenBean = EnvManager.getEnvManager().getUserEnvManager().getEnvTokenBean();
                // json stays null when no token bean is stored, and that null is what gets logged
                // and shown.
                String json = null;
                if (authTokenBean != null) {
                    json = new Gson().toJson(authTokenBean);
                }
                Log.d(TAG, "token bean: " + json);
                Toast.makeText(DebugActivity.this, json, Toast.LENGTH_SHORT).show();
            }
        });

        setupTemplateIds();

        final Switch switchShowVol = (Switch) findViewById(R.id.switch_show_vol_control);
        // The switch starts from the stored preference, and each toggle writes straight back to
        // it.
        switchShowVol.setChecked(DebugPreferences.getShowVolumeControl(this));
        switchShowVol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugPreferences.setShowVolumeControl(DebugActivity.this, isChecked);
            }
        });


        final Switch switchShowAction = (Switch) findViewById(R.id.switch_show_action);
        findViewById(R.id.btn_shop_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates to the route that DebugShopChoiceActivity declares and posts a sticky
                // InitShopChoiceEvent so the opened screen can pick it up after registering. That
                // activity also posts its own event on first creation.
                EnvManager.getEnvManager().getInternalRouteApi().navigation("debug/shop");
                EventBus.getDefault().postSticky(new InitShopChoiceEvent());

            }
        });

        findViewById(R.id.btn_video_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvManager.getEnvManager().getInternalRouteApi().navigation("video/publish/port");
            }
        });
    }

    private void setupTemplateIds() {
        final EditText editIds = (EditText) findViewById(R.id.edit_template_id);
        final EditText editVersion = (EditText) findViewById(R.id.edit_template_version);
        findViewById(R.id.btn_set_version)
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // setup takes the raw text of both fields, and its boolean result picks
                        // the success or failure toast.
                        boolean result = TemplateModelVersion.INSTANCE.setup(
                                editIds.getText().toString(),
                                editVersion.getText().toString()
                        );
                        if (result) {
                            Toast.makeText(DebugActivity.this, "设置成功", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(DebugActivity.this, "设置了, 但是貌似失败了", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });

        findViewById(R.id.btn_clear_version)
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // clear reports no result, so the success toast is always shown.
                        TemplateModelVersion.INSTANCE.clear();
                        Toast.makeText(DebugActivity.this, "清除成功", Toast.LENGTH_SHORT)
                                .show();
                    }
                });

    }

    @OnClick(R.id.btn_player)
    public void onBtnPlayerClicked() {
        DebugPlayerActivity.start(this);
    }

    @OnClick(R.id.btn_image_loading)
    public void onBtnImageLoadingClicked() {
        ImageLoadingActivity.start(this);
    }

    /**
     * Reacts only to the view with id btn_debug_publish. The trimmed path must point at an
     * existing file before the publisher starts with it and the output name; otherwise a toast
     * reports the missing file.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_debug_publish) {
            String path = editTextPath.getText().toString().trim();
            File file = new File(path);
            if (file.exists()) {
                VideoPublishVideoPortraitViewAty.debugStart(this, path, editTextOutputName.getText().toString());
            } else {
                Toast.makeText(this, "no such file exists", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Shows the chooser dialog under the tag "choose"; the picked file comes back through
     * onChooseFile.
     */
    public void onClickChoose(View view) {
        SimpleChooseFileDialogFragment
                .newInstance(null)
                .show(getSupportFragmentManager(), "choose");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for REQ_EDIT_JSON that carries data is handled, with the path
        // taken from the EXTRA_PATH extra; everything else goes to the superclass.
        if (requestCode == REQ_EDIT_JSON && resultCode == RESULT_OK && data != null) {
            String json = data.getStringExtra("EXTRA_PATH");
            editTextPath.setText(json);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChooseFile(@NonNull File file) {
        // The chosen file is treated as a folder holding project.json, whose absolute path is
        // passed to the editor.
        EditConfigJsonActivity
                .start(this, REQ_EDIT_JSON, new File(file, "project.json").getAbsolutePath());
    }
}
