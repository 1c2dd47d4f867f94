/*
 * Tests the template group preview reached from the first template tab. groupPreview clicks the
 * named template, keeps the sticky init event in openedWith before the screen consumes it, builds
 * the activity and waits for its template list. tab walks the view tree for a tab view by name or
 * by selection. favoriteIdsOnServer asks the server for the user's favourite template ids. The
 * tests cover favouriting while logged in, the login dialog and tab behaviour while logged out,
 * importing with another template of the group, and a downloaded template showing as downloaded
 * when the screen is opened again.
 */
package com.ralnodor.module.shoot.presenter.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitTemplateGroupPreviewEvent;
import com.ralnodor.module.shoot.event.init.InitVideoImporterEvent;
import com.ralnodor.module.shoot.presenter.importer.VideoImporterViewAty;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.presenter.template.preview.group.TemplateGroupPreviewViewAty;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabViewFrag;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The group preview: favourites (logged in or not) and choosing another template of the group to import with. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TemplateGroupPreviewTest {

    private Application app;

    /** The init event the last group preview was opened with (its screen takes it off the bus). */
    static InitTemplateGroupPreviewEvent openedWith;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // the user manager is a singleton that outlives the test: log out for the next one
        Accounts.logout();
        AppStart.stop();
    }

    /** Opens the group preview as a click on a template of the first tab does. */
    static TemplateGroupPreviewViewAty openGroupPreview(Application app, String templateName) throws InterruptedException {
        // Returns only the activity; use groupPreview where the lifecycle must be driven.
        return groupPreview(app, templateName).get();
    }

    static ActivityController<TemplateGroupPreviewViewAty> groupPreview(Application app, String templateName) throws InterruptedException {
        TemplateTabViewFrag frag = TemplateTabTest.openTabs();
        RecyclerView list = frag.getView().findViewById(R.id.recycler_container);
        // Only the laid-out children are searched, so the named template must be on screen; every
        // item whose name text matches is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (TemplateTabTest.texts(item, R.id.tv_item_name).contains(templateName)) {
                TemplateTabTest.click(item);
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Captured before the activity is built, because the screen takes the event off the bus.
        openedWith = EventBus.getDefault().getStickyEvent(InitTemplateGroupPreviewEvent.class);
        ActivityController<TemplateGroupPreviewViewAty> controller = Robolectric.buildActivity(TemplateGroupPreviewViewAty.class, intent).setup();
        RecyclerView templates = controller.get().findViewById(R.id.recycler_container_template);
        // Waits for an adapter with at least one item, so callers can use positions at once.
        AppStart.await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The tab of this name, or the selected tab where the name is null. */
    static View tab(View root, String name) {
        // A match must be a TextView with the tab-name id; with a null name the selected one
        // counts, otherwise the text must equal the name exactly.
        if (root instanceof TextView && root.getId() == R.id.tv_tab_name
                && (name == null ? root.isSelected() : name.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        // Depth-first in child order: the first match wins, and null comes back when nothing
        // matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tab(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<Integer> favoriteIdsOnServer() {
        List<Integer> ids = new ArrayList<>();
        try {
            String token = UserEnvManager.getUserEnvManager().getEnvToken();
            // Blocking request with the current token; the ids are added in the server's order.
            List<TemplatesBean> beans = EnvManager.getEnvManager().getTemplateApi().fetchFavoriteTemplateGroupDetailList(token).execute().body();
            for (TemplatesBean bean : beans) ids.add(bean.getId());
        } catch (Exception empty) {
            // an empty list is reported as an exception
        }
        // Any exception, including the one raised for an empty list, leaves the list empty.
        return ids;
    }

    @Test
    public void favouritedTemplateIsListedInTheFavouritesTab() throws Exception {
        // Logged in so that the favourite is sent to the server.
        Accounts.login("13800000002");
        TemplateGroupPreviewViewAty preview = openGroupPreview(app, "周末聚餐");
        View favorite = preview.findViewById(R.id.iv_template_favorite);
        assertEquals(false, favorite.isSelected());

        TemplateTabTest.click(favorite);
        // The icon is selected at once, before the server has confirmed anything.
        assertTrue(favorite.isSelected());
        // Polls the server until template id 2, the one just favourited, is among the favourites.
        AppStart.await(() -> favoriteIdsOnServer().contains(2));

        TemplateTabTest.click(tab(preview.getWindow().getDecorView(), "收藏"));
        RecyclerView templates = preview.findViewById(R.id.recycler_container_template);
        AppStart.await(() -> templates.getAdapter().getItemCount() == 1);
        // Exactly one id: the favourite just added is the user's only one.
        assertEquals(List.of(2), favoriteIdsOnServer());
    }

    @Test
    public void loggedOutFavouriteAsksForLoginAndLeavesTheTemplateAsItWas() throws Exception {
        // No login in this test, so the favourite tap must be refused.
        TemplateGroupPreviewViewAty preview = openGroupPreview(app, "开箱美食");
        View favorite = preview.findViewById(R.id.iv_template_favorite);

        TemplateTabTest.click(favorite);

        // The quick-login dialog is shown as a fragment under its tag.
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag(LoginFastViewDialog.TAG));
        assertFalse(favorite.isSelected());

        // the favourites tab is refused too, and the group's tab can be chosen again
        View decor = preview.getWindow().getDecorView();
        // Kept before the favourites tap, which leaves no tab selected.
        View groupTab = tab(decor, null);
        TemplateTabTest.click(tab(decor, "收藏"));
        assertNull(tab(decor, null));
        TemplateTabTest.click(groupTab);
        assertTrue(groupTab.isSelected());
    }

    /** Tells the listeners of the screen's shared-element enter transition that it ended. */
    @SuppressWarnings("unchecked")
    static void endEnterTransition(android.app.Activity screen) throws Exception {
        android.transition.Transition transition = screen.getWindow().getSharedElementEnterTransition();
        // The transition's listeners sit in the non-public mListeners field of the platform
        // Transition class, so reflection is used to reach them.
        java.lang.reflect.Field field = android.transition.Transition.class.getDeclaredField("mListeners");
        field.setAccessible(true);
        List<android.transition.Transition.TransitionListener> listeners = (List<android.transition.Transition.TransitionListener>) field.get(transition);
        // Iterates a copy in case a listener removes itself when told of the end.
        for (android.transition.Transition.TransitionListener listener : new ArrayList<>(listeners)) listener.onTransitionEnd(transition);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void anotherTemplateOfTheGroupIsDownloadedAndImportedWith() throws Exception {
        ActivityController<TemplateGroupPreviewViewAty> controller = groupPreview(app, "开箱美食");
        TemplateGroupPreviewViewAty preview = controller.get();
        View downloadMask = preview.findViewById(R.id.iv_template_over);
        // The mask over the template hides once its download is done; the first template must
        // finish before another is picked.
        AppStart.await(() -> downloadMask.getVisibility() == View.GONE);

        RecyclerView templates = preview.findViewById(R.id.recycler_container_template);
        // Position 1 is the group's second template.
        TemplateTabTest.click(templates.findViewHolderForAdapterPosition(1).itemView);
        // the selection animates before the template is shown and its zip fetched
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Then waits for the second template's download in turn.
        AppStart.await(() -> downloadMask.getVisibility() == View.GONE);
        // the sample plays once the enter transition ends (Robolectric runs none: its end is told as a device tells it),
        // its section marks are laid on the time bar, and the screen keeps its lower half
        endEnterTransition(preview);
        // The info group becomes visible once the sample starts after the transition.
        com.ralnodor.test.Host.await(() -> preview.findViewById(R.id.layout_video_info_group).getVisibility() == View.VISIBLE);
        // One more second lets the section marks and the layout settle.
        com.ralnodor.test.Host.pass(1000);
        TemplateSinglePreviewTest.assertShownWhole(preview, R.id.layout_action_use);
        TemplateSinglePreviewTest.assertShownWhole(preview, R.id.iv_template_favorite);
        assertTrue(preview.findViewById(R.id.iv_video_cover).getHeight() > 0);
        // Storage grants come before the import tap, so the importer can start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TemplateTabTest.click(preview.findViewById(R.id.layout_action_import));
        assertEquals(VideoImporterViewAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        InitVideoImporterEvent event = EventBus.getDefault().getStickyEvent(InitVideoImporterEvent.class);
        assertEquals("周末聚餐", event.templateModel.getTemplateName());
        // The template is unpacked under files/template/template_<id>, which here is id 2.
        assertEquals(new File(app.getFilesDir(), "template/template_2").getAbsolutePath(), event.templateModel.getTemplateDirPath());
        assertTrue(new File(event.templateModel.getTemplateSampleVideoPath()).isFile());

        // back from the importer, the same template is imported with again
        controller.pause().stop().restart().resume();
        TemplateTabTest.click(preview.findViewById(R.id.layout_action_import));
        assertEquals(VideoImporterViewAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDownloadedTemplateShowsAsDownloadedWhenOpenedAgain() throws Exception {
        ActivityController<TemplateGroupPreviewViewAty> first = groupPreview(app, "开箱美食");
        View firstMask = first.get().findViewById(R.id.iv_template_over);
        AppStart.await(() -> firstMask.getVisibility() == View.GONE);
        // The first screen has downloaded the template and is then destroyed.
        first.pause().stop().destroy();

        // Replays the init event the first screen consumed, since the new screen reads it from the
        // bus.
        EventBus.getDefault().postSticky(openedWith);
        TemplateGroupPreviewViewAty again = Robolectric.buildActivity(TemplateGroupPreviewViewAty.class, first.getIntent()).setup().get();
        RecyclerView templates = again.findViewById(R.id.recycler_container_template);
        AppStart.await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0);
        // Idles so the item's downloaded state is applied before the mask is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The mask is gone with no wait for a download, because the files from the first opening
        // are recognised.
        assertEquals(View.GONE, again.findViewById(R.id.iv_template_over).getVisibility());
    }
}
