/*
 * Shows a contact screen, reached through the route path about/contact or the static start helper,
 * with a back icon in the toolbar, a card image and a bottom action image. Tapping the card puts a
 * fixed plain-text string on the system clipboard and confirms with a toast. Tapping the bottom
 * action asks the app's route API to navigate, and an interceptor rewrites the outgoing intent so
 * it launches another app's main entry. The companion binding class fills the view fields and
 * sends the two clicks to onCardClick and onBottomClick.
 */
package com.ralnodor.module.shoot.presenter.about.contact;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.route.annotation.Route;
import com.licola.route.api.Chain;
import com.licola.route.api.Interceptor;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseActivity;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ShareHelper;

@Route(
        path = "about/contact"
)
public class AboutContactAty extends BaseActivity {


    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.iv_item_card)
    ImageView ivItemCard;
    @BindView(R.id.iv_bottom_action)
    ImageView ivBottomAction;

    /**
     * Launches the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutContactAty.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_contact;
    }

    /**
     * On API 23 and above the status bar is made transparent with dark content. Light status-bar
     * icons need that level, so older releases fall back to the base behaviour.
     */
    @Override
    protected void onStatusBarBind(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowsController.setStatusBarColor(activity, R.color.transparent);
            WindowsController.openLightStatusBarContentColor(activity, true);
        } else {
            super.onStatusBarBind(activity);
        }
    }

    @Override
    public ViewGroup getToolbarLeft() {
        // Finds the left toolbar slot by id, adds the back icon into it and returns that slot to
        // the caller.
        ViewGroup toolbarLeft = (ViewGroup) findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(toolbarLeft, R.drawable.icon_nav_1_back);
        return toolbarLeft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so it replaces any window background the base class or
        // theme set.
        getWindow().setBackgroundDrawableResource(R.color.white_minor);
    }

    @OnClick(R.id.iv_item_card)
    public void onCardClick(View view) {
        // The copied text is fixed and the clip label is null, so no description is attached to
        // the clip.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, "example_support");
        clipboard.setPrimaryClip(clip);
        showToast("成功复制");

    }

    @OnClick(R.id.iv_bottom_action)
    public void onBottomClick(View view) {

        // The route API does the navigation itself; the interceptor only edits the request's
        // intent before passing it on.
        EnvManager.getEnvManager().getRouteApi().navigation(new Interceptor() {
            @Override
            public void intercept(Chain chain) {
                RouteRequest request = chain.getRequest();
                Intent intent = request.getIntent();
                //point the request at WeChat's main entry
                ComponentName componentName = ShareHelper.handleIntent("com.tencent.mm");
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.MAIN");

                // Passes the edited request on down the chain.
                chain.onProcess(request);
            }
        });
    }


}
