/*
 * Checks that tapping the first top banner on the template tabs opens the template group preview
 * for the group that the banner's URL names. TemplateTabTest opens the tabs and performs the
 * click. The test waits for the banner's view holder to be bound, then builds the preview from the
 * started intent. It then waits for the preview's tab names and its template list to load.
 */
package com.ralnodor.module.shoot.presenter.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.presenter.template.preview.group.TemplateGroupPreviewViewAty;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabViewFrag;
import com.ralnodor.test.AppStart;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The top banner of the first tab opens the screen its URL names, with the URL's query values. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TemplateBannerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    @Test
    public void topBannerOpensTheTemplateGroupItNames() throws Exception {
        TemplateTabViewFrag frag = TemplateTabTest.openTabs();
        RecyclerView banners = frag.getView().findViewById(R.id.recycler_banner);
        // The banner list is bound asynchronously, so position 0 has no view holder until then.
        AppStart.await(() -> banners.findViewHolderForAdapterPosition(0) != null);

        // the stand-in's first banner is /template_group?id=2&title=美食
        TemplateTabTest.click(banners.findViewHolderForAdapterPosition(0).itemView);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TemplateGroupPreviewViewAty.class.getName(), intent.getComponent().getClassName());
        TemplateGroupPreviewViewAty preview = Robolectric.buildActivity(TemplateGroupPreviewViewAty.class, intent).setup().get();
        AppStart.await(() -> TemplateTabTest.texts(preview.getWindow().getDecorView(), R.id.tv_tab_name).size() == 2);
        // The favourites tab comes before the tab titled from the banner URL's title value.
        assertEquals(List.of("收藏", "美食"), TemplateTabTest.texts(preview.getWindow().getDecorView(), R.id.tv_tab_name));
        // group 2 of the stand-in holds two templates
        RecyclerView templates = preview.findViewById(R.id.recycler_container_template);
        // No assertion follows; the await itself is what checks that the group's two templates
        // load.
        AppStart.await(() -> templates.getAdapter().getItemCount() == 2);
    }
}
