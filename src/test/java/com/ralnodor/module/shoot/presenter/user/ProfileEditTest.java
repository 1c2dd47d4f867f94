package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.user.edit.InputNicknameActivity;
import com.ralnodor.module.shoot.presenter.user.edit.UserInfoEditViewAty;
import com.ralnodor.test.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** Edit my profile (user/edit) from my page: a new nickname is saved on the server, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileEditTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    private static String nicknameOnServer() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        return envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "1").execute().body().getNickname();
    }

    /** Opens the nickname input over the edit page, which stops meanwhile as it would under it. */
    private ActivityController<InputNicknameActivity> openNicknameInput(ActivityController<UserInfoEditViewAty> edit) {
        edit.get().findViewById(R.id.layout_item_user_nickname).performClick();
        edit.pause().stop();
        return Robolectric.buildActivity(InputNicknameActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Types the text, taps save, and goes back to the edit page once the input has finished. */
    private static void save(ActivityController<InputNicknameActivity> input, ActivityController<UserInfoEditViewAty> edit,
                             String text) {
        ((EditText) input.get().findViewById(R.id.et_input)).setText(text);
        input.get().findViewById(R.id.layout_toolbar_right).performClick();
        assertTrue(input.get().isFinishing());
        input.pause().stop().destroy();
        edit.restart().resume();
    }

    @Test
    public void savesANewNicknameAndRefusesAnEmptyOne() throws Exception {
        UserSession.login("13800000001");
        AppCompatActivity mine = UserSession.openMinePage();
        View edit = mine.findViewById(R.id.tv_item_user_operate);
        AppStart.await(edit::isEnabled);
        edit.performClick();
        ActivityController<UserInfoEditViewAty> editController = Robolectric.buildActivity(UserInfoEditViewAty.class,
                shadowOf(app).getNextStartedActivity()).setup();
        UserInfoEditViewAty editPage = editController.get();
        TextView nickname = editPage.findViewById(R.id.tv_item_user_nickname);
        assertEquals("小橙", nickname.getText().toString());
        assertEquals("女", ((TextView) editPage.findViewById(R.id.tv_item_user_gender)).getText().toString());

        ActivityController<InputNicknameActivity> input = openNicknameInput(editController);
        assertEquals("小橙", ((EditText) input.get().findViewById(R.id.et_input)).getText().toString());
        save(input, editController, "小橙子");
        AppStart.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小橙子", nickname.getText().toString());
        assertEquals("小橙子", nicknameOnServer());

        input = openNicknameInput(editController);
        ((EditText) input.get().findViewById(R.id.et_input)).setText("");
        ViewGroup saveButton = input.get().findViewById(R.id.layout_toolbar_right);
        assertFalse(saveButton.isEnabled());
        assertFalse(saveButton.getChildAt(0).isEnabled());
        // blanks pass the button but are trimmed away: the nickname stays as it was
        save(input, editController, "   ");
        AppStart.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("小橙子", nickname.getText().toString());
        assertEquals("小橙子", nicknameOnServer());
    }
}
