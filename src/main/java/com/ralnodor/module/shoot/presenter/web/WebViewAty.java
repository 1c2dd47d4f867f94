/*
 * Activity, routed as "web", that shows a page in a WebView with a progress bar under a custom
 * toolbar. The presenter built in getPresenter supplies the address through onLoadUrl. After the
 * base onCreate, this class configures the WebView so that JavaScript and DOM storage are on, link
 * navigation stays inside the same WebView, and load progress drives the bar. onDestroy stops,
 * detaches and destroys the WebView before the base teardown runs.
 */
package com.ralnodor.module.shoot.presenter.web;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

/**
 * @desc WebViewAty
 */
@Route(path = "web")
public class WebViewAty extends BaseViewActivityImp<WebContract.Presenter> implements WebContract.View {

    /**
     * Launches with an empty intent. The address does not travel in intent extras; it arrives
     * through the presenter's sticky event.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,WebViewAty.class);
        context.startActivity(intent);
    }

    /**
     * The bound fields below are filled by WebViewAty_ViewBinding from the window's views and set
     * back to null by its unbind.
     */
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
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_web;
    }

    @NonNull
    @Override
    public WebContract.Presenter getPresenter() {
        // Builds a new presenter on each call, tied to this view and to the EnvManager returned by
        // getEnvManager.
        return new WebPresenter(this, EnvManager.getEnvManager());
    }

    /**
     * 沉浸式模式
     *
     * @return TopBar
     */
    @Override
    public View getFitsSystemWindows() {
        // Gives the toolbar group a deep blue background and returns it as the view used for
        // system-window fitting.
        layoutToolbarGroup.setBackgroundResource(R.color.blue_deep);
        return layoutToolbarGroup;
    }

    @Override
    public ViewGroup getToolbarLeft() {

        // Looks up the left slot by id instead of reading the bound field, adds a square back icon
        // to it, and returns it to the base class.
        ViewGroup layoutToolbarLeft = findViewById(R.id.layout_toolbar_left);

        ToolbarHelper.addContentSquareImageView(layoutToolbarLeft, R.drawable.play_top_icon_back);

        return layoutToolbarLeft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls dereference webView, so they rely on super.onCreate having bound it. Settings
        // are applied before the clients are attached.
        initSettings(webView);
        initClient(webView);

    }

    @Override
    protected void onDestroy() {
        // Stops any load and removes the WebView from its parent before calling destroy, so the
        // view tree no longer refers to it. The null check covers a WebView that was never bound
        // or has already been unbound.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadUrl(final String url) {
        // Does nothing when the WebView is not bound.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private void initClient(final WebView webView) {

        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LLogger.d(url);
                // Loads every requested address in this same WebView and returns true, which tells
                // the WebView the navigation is handled here.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 show the bar at that value and 100 hides it. For example, 40
                // shows the bar at 40. A new load that reports less than 100 brings the bar back.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    private void initSettings(WebView webView) {

        WebSettings webSetting = webView.getSettings();

        webSetting.setLoadWithOverviewMode(true);

        // With wide viewport off, the layout width is the WebView's own width in CSS pixels.
        webSetting.setUseWideViewPort(false);

        webSetting.setJavaScriptEnabled(true);

        webSetting.setDomStorageEnabled(true);

        webSetting.setDisplayZoomControls(false);

        // Built-in zoom is off, so pinch zoom is disabled along with the on-screen controls.
        webSetting.setBuiltInZoomControls(false);

        webSetting.setTextZoom(100);

        webSetting.setAllowFileAccess(true);

        // Keeps the WebView from saving form passwords.
        webSetting.setSavePassword(false);
        webSetting.setLoadsImagesAutomatically(true);

        // 以兼容模式处理 http 与 https 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }
}
