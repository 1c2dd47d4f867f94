/*
 * Handles the about screen's actions, turning each view call into navigation, a third-party share
 * or a logout. The view creates it with the environment manager. It receives its start event as a
 * sticky event on the main thread and reaches context, view and eventBus through its base class.
 * Logout clears the stored token, resets the login-hint timestamp, announces the change through a
 * sticky event and then closes the screen.
 */
package com.ralnodor.module.shoot.presenter.about;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitAboutEvent;
import com.ralnodor.module.shoot.event.init.InitWebEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLogoutEvent;
import com.ralnodor.module.shoot.presenter.about.contact.AboutContactAty;
import com.ralnodor.module.shoot.presenter.about.feedback.AboutFeedBackViewAty;
import com.ralnodor.module.shoot.presenter.web.WebViewAty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于界面控制
 * <p>
 */

public class AboutPresenter extends BasePresenterEventImp<InitAboutEvent, AboutContract.View> implements AboutContract.Presenter {

    public AboutPresenter(AboutContract.View baseView, EnvManager envManager) {
        super(baseView, envManager);
    }

    /**
     * Overridden only to attach the sticky, main-thread subscription; the base handler does the
     * work.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitAboutEvent initAboutEvent) {
        super.onEvent(initAboutEvent);
    }

    @Override
    public void toItemContact() {
        AboutContactAty.start(context);
    }

    @Override
    public void toItemFeedback() {
        AboutFeedBackViewAty.start(context);
    }

    @Override
    public void toLogout() {
        // The token is cleared before the logout event is posted, so anything reacting to that
        // event already finds no token.
        envManager.getUserEnvManager().clearToken();
        // The latest login-hint time is reset to 0 together with the token.
        envManager.getShootPersistManager().setLatestLoginHintTime(0L);
        view.showToast("退出登录成功");
        // Posted sticky, so screens that subscribe later still receive the logout.
        eventBus.postSticky(new ResultSuccessLogoutEvent());
        view.onFinish();
    }

    /**
     * Platform codes passed to the share manager: 1 for WeChat, 3 for QQ and 4 for Weibo. Their
     * meaning belongs to that manager.
     */
    @Override
    public void toShareByWechat() {
        toShareWithThird(1);
    }

    @Override
    public void toShareByQQ() {
        toShareWithThird(3);
    }

    @Override
    public void toShareByWeibo() {
        toShareWithThird(4);
    }

    /**
     * The web screen starts first and its address follows as a sticky event, so the activity picks
     * it up once it subscribes.
     */
    @Override
    public void toInfoFirst() {
        WebViewAty.start(context);
        eventBus.postSticky(new InitWebEvent(System.getProperty("chileme.web_url", "http://www.shoot-app.example") + "/disclaimer.html"));
    }

    /**
     * Every platform shares the same fixed title, text, link and icon. Only the type code differs,
     * and the last argument is always null.
     */
    private void toShareWithThird(int type) {
        String title = "吃了么美食相机 - 创作电影级美食视频";
        String content = "懒人随手拍，手机也能拍舌尖，美食必备，惊喜连连";
        String targetUrl = "http://www.shoot-app.example";
        String imageUrl = "https://img.cdn.example/icon_180.png";

        envManager.getThirdShareManager().onShareWeb(type, title, content, targetUrl, imageUrl, null);
    }
}
