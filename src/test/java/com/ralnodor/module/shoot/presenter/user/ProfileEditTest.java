/*
 * Drives profile editing end to end against the test server. openEditPage logs in, opens the mine
 * page and follows its edit button to the edit activity. openNicknameInput taps the nickname row,
 * stops the edit screen and builds the input screen. save types text, taps save, tears the input
 * down and brings the edit screen back through restart and resume. Results are checked on screen
 * and by reading the profile back through the user API. The avatar test points the upload bucket
 * URL at the test server through a system property, which tearDown clears.
 */
package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnodor.component.io.upload.UploadApi;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.user.edit.InputNicknameActivity;
import com.ralnodor.module.shoot.presenter.user.edit.UserInfoEditViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;
import com.zhihu.matisse.MediaChooserActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Edit my profile (user/edit) from my page: a new nickname is saved on the server, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileEditTest {

    /**
     * The application returned by AppStart.start. It is used to read which activity was started
     * next.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the bucket property the avatar test sets, so it does not carry into later tests
        // in the same JVM.
        System.clearProperty(UploadApi.PROPERTY_BUCKET_URL);
        // runs what the last tap posted (ButterKnife's debounce re-enables clicks for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.stop();
    }

    /**
     * Reads user "1"'s nickname as the server now holds it, bypassing the UI. A failed call gives
     * a null body and a NullPointerException.
     */
    private static String nicknameOnServer() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        return envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "1").execute().body().getNickname();
    }

    /** Logs 小橙 in and opens the edit page from the edit button of my page. */
    private ActivityController<UserInfoEditViewAty> openEditPage() throws Exception {
        Accounts.login("13800000001");
        AppCompatActivity mine = UserSession.openMinePage();
        View edit = mine.findViewById(R.id.tv_item_user_operate);
        AppStart.await(edit::isEnabled);
        edit.performClick();
        // Robolectric does not launch started activities by itself. The intent recorded by the
        // shadow application is built into a controller, and setup() takes it through create,
        // start and resume.
        return Robolectric.buildActivity(UserInfoEditViewAty.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Opens the nickname input over the edit page, which stops meanwhile as it would under it. */
    private ActivityController<InputNicknameActivity> openNicknameInput(ActivityController<UserInfoEditViewAty> edit) {
        edit.get().findViewById(R.id.layout_item_user_nickname).performClick();
        // The edit screen is paused and stopped before the input is built, as happens to a screen
        // covered by another; save restarts it later.
        edit.pause().stop();
        return Robolectric.buildActivity(InputNicknameActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Types the text, taps save, and goes back to the edit page once the input has finished. */
    private static void save(ActivityController<InputNicknameActivity> input, ActivityController<UserInfoEditViewAty> edit,
                             String text) {
        ((EditText) input.get().findViewById(R.id.et_input)).setText(text);
        input.get().findViewById(R.id.layout_toolbar_right).performClick();
        // Tapping save must finish the input screen; only then is it torn down.
        assertTrue(input.get().isFinishing());
        input.pause().stop().destroy();
        // Returns the edit screen to the foreground through restart then resume, the order used
        // when a covering activity goes away.
        edit.restart().resume();
    }

    @Test
    public void savesANewNicknameAndRefusesAnEmptyOne() throws Exception {
        ActivityController<UserInfoEditViewAty> editController = openEditPage();
        UserInfoEditViewAty editPage = editController.get();
        TextView nickname = editPage.findViewById(R.id.tv_item_user_nickname);
        assertEquals("小橙", nickname.getText().toString());
        assertEquals("女", ((TextView) editPage.findViewById(R.id.tv_item_user_gender)).getText().toString());

        ActivityController<InputNicknameActivity> input = openNicknameInput(editController);
        assertEquals("小橙", ((EditText) input.get().findViewById(R.id.et_input)).getText().toString());
        save(input, editController, "小橙子");
        // The first toast marks the end of the save round trip before the label and the server are
        // checked.
        AppStart.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小橙子", nickname.getText().toString());
        // The server's copy must match too, not only the label on screen.
        assertEquals("小橙子", nicknameOnServer());

        input = openNicknameInput(editController);
        ((EditText) input.get().findViewById(R.id.et_input)).setText("");
        // The save area is a ViewGroup; both it and its first child must be disabled while the
        // input is empty.
        ViewGroup saveButton = input.get().findViewById(R.id.layout_toolbar_right);
        assertFalse(saveButton.isEnabled());
        assertFalse(saveButton.getChildAt(0).isEnabled());
        // blanks pass the button but are trimmed away: the nickname stays as it was
        save(input, editController, "   ");
        // The toast count is never reset in this test, so the blank save shows as the second
        // toast.
        AppStart.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("小橙子", nickname.getText().toString());
        assertEquals("小橙子", nicknameOnServer());
    }

    @Test
    public void chosenAvatarGoesToTheBucketAndIntoTheProfile() throws Exception {
        // Sends uploads to the test server so the stored file can be fetched back from it
        // afterwards.
        System.setProperty(UploadApi.PROPERTY_BUCKET_URL, AppStart.server.getBaseUrl());
        File picture = new File(app.getFilesDir(), "avatar.png");
        // The bytes written here are compared byte for byte with what the bucket serves at the
        // end.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoEditViewAty editPage = openEditPage().get();

        editPage.findViewById(R.id.iv_user_avatar).performClick();
        // The chooser may be started from posted work, so the test polls until the shadow has
        // recorded it.
        AppStart.await(() -> shadowOf(editPage).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(editPage).getNextStartedActivityForResult();
        // Checks by class name that the started activity is the media chooser.
        assertEquals(MediaChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // the chooser answers with the picked file, as it does on a tap
        Intent picked = new Intent().putStringArrayListExtra("extra_result_selection_path",
                new ArrayList<>(List.of(picture.getAbsolutePath())));
        // Delivers RESULT_OK and the path list to the edit page as if the chooser had returned.
        // This starts the upload and the profile update.
        shadowOf(editPage).receiveResult(chooser.intent, Activity.RESULT_OK, picked);

        AppStart.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        EnvManager envManager = EnvManager.getEnvManager();
        String avatar = envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "1").execute().body().getAvatar();
        // The avatar must be a URL under the test server's /bucket/ path; on failure the message
        // shows the actual value.
        assertTrue(avatar, avatar.startsWith(AppStart.server.getBaseUrl() + "/bucket/"));
        // Downloads the avatar with a plain OkHttp client and requires the bytes written earlier.
        // The try-with-resources block closes the response.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), stored.body().bytes());
        }
    }
}
