package com.ralnodor.module.shoot.presenter.shop;

import static com.ralnodor.test.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.ralnodor.module.shoot.R;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.presenter.publisher.VideoPublishVideoPortraitViewAty;
import com.ralnodor.module.shoot.presenter.publisher.VideoPublisherViewAtyTest;
import com.ralnodor.module.shoot.presenter.shop.search.ShopSearchViewAty;
import com.ralnodor.test.Accounts;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * From the publish screen's shop choice: the search screen shows the user's recent shops, a
 * keyword search lists the matching shops nearest first, and the pick comes back as the attached
 * shop, which the published work carries.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopSearchViewAtyTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        Host.locate(app);
        Accounts.login("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Accounts.logout();
        AliyunRecorderCreator.destroyRecorderInstance();
        AppStart.stop();
    }

    @Test
    public void keywordSearchListsNearestShopFirst() throws Exception {
        // the publish screen of a recorded clip, as the editor's "next" opens it
        VideoTemplateModel template = VideoPublisherViewAtyTest.downloadTemplate(3);
        String project = VideoPublisherViewAtyTest.record(app, 2000);
        EnvManager.getEnvManager().getInternalRouteApi().navigation("video/publish/port");
        EventBus.getDefault().postSticky(new InitVideoPublishEvent(template, project));
        ActivityController<VideoPublishVideoPortraitViewAty> publishScreen = Robolectric.buildActivity(
                VideoPublishVideoPortraitViewAty.class, shadowOf(app).getNextStartedActivity()).setup();
        VideoPublishVideoPortraitViewAty publish = publishScreen.get();
        View choice = publish.getWindow().getDecorView();
        // located from the host's position, the nearby list starts with the nearest shop
        Host.await(() -> texts(choice).contains("阿婆甜品"));
        choice.findViewById(R.id.tv_action_search).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        ShopSearchViewAty search = Robolectric.buildActivity(ShopSearchViewAty.class, intent).setup().get();
        // the publish screen stops under the search screen, as on a device (its presenter leaves the bus)
        publishScreen.pause().stop();
        View screen = search.getWindow().getDecorView();
        // 小橙's recent shops, latest first
        Host.await(() -> screen.findViewById(R.id.tv_history_title).isShown());
        List<String> history = texts(screen.findViewById(R.id.recycler_container));
        assertEquals("老街面馆", history.get(0));

        EditText input = screen.findViewById(R.id.et_input_content);
        input.setText("西湖区");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.await(() -> !screen.findViewById(R.id.tv_history_title).isShown()
                && texts(screen.findViewById(R.id.recycler_container)).contains("小巷咖啡"));
        List<String> found = texts(screen.findViewById(R.id.recycler_container));
        // the two shops of the district (then the list's end), the tea house (about 5 km away)
        // before the cafe (about 6 km)
        assertEquals(found.toString(), 7, found.size());
        assertEquals("湖畔茶馆", found.get(0));
        assertEquals("小巷咖啡", found.get(3));
        assertTrue(found.get(2), found.get(2).matches("5\\.\\dkm"));

        RecyclerView list = screen.findViewById(R.id.recycler_container);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the looper runs again
        screen.findViewById(R.id.layout_toolbar_right).performClick();
        assertTrue(search.isFinishing());
        publishScreen.restart().resume();

        // back on the publish screen the picked shop is the attached one
        Host.await(() -> choice.findViewById(R.id.layout_shop_group).isShown());
        assertTrue(texts(choice.findViewById(R.id.layout_shop_group)).contains("湖畔茶馆"));
        // and the published work is queued with it
        View publishButton = choice.findViewById(R.id.layout_toolbar_right);
        Host.await(publishButton::isEnabled);
        publishButton.performClick();
        EnvManager envManager = EnvManager.getEnvManager();
        List<VideoProdEntity> queued = envManager.getDbManager().fetchVideoProdList(envManager.getUserEnvManager().getEnvUserId());
        assertEquals(Integer.valueOf(5), queued.get(0).getAttachShopId());
    }
}
