/*
 * Runs phone-code sign-in. toFetchCode asks the user API for a code. When a response arrives, it
 * locks the fetch button and starts one reused Timer, whose listener counts durationSecond down on
 * the view and unlocks the button at the end. toSingIn trades the phone and code for a token, then
 * checkUserInfo uses that token to save it and either finish, navigate on, or refuse. onStop halts
 * any running countdown.
 */
package com.ralnodor.chileme.presenter.signin;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.component.user.bean.AuthTokenBean;
import com.ralnodor.chileme.data.event.init.InitSignInEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.utils.Timer;
import com.ralnodor.base.commonality.utils.CheckUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述 -- 登录注册 Presenter
 */

public class SignInPresenter extends BasePresenterEventImp<InitSignInEvent, SignInContract.View>
    implements SignInContract.Presenter {

  /**
   * Countdown length handed to Timer, in milliseconds: 60 * 1000 = 60000.
   */
  private static final long GAP_TIME = 60 * 1000;

  private static final int DURATION_SECOND = 60;

  /**
   * Divisor for checkLoginAble: the ten-thousands part of the code decides whether registration
   * can go on.
   */
  private static final int MAX_CHECK_ABLE = 10000;

  /**
   * Created on the first fetch response and reused afterwards, so later fetches restart this one
   * timer rather than create another.
   */
  private Timer timer;

  /**
   * Seconds left as shown to the view. The listener's onStart resets it, and each onWork lowers
   * it.
   */
  private int durationSecond;

  public SignInPresenter(SignInContract.View view, EnvManager envManager) {
    super(view, envManager);
  }

  @SuppressWarnings("unused")
  @Override
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(InitSignInEvent event) {
    super.onEvent(event);
  }

  @Override
  public void toFetchCode(String phone) {
    if (CheckUtils.isEmpty(phone)) {
      view.showToast("请输入手机号");
      return;
    }

    envManager.getUserApi().fetchPhoneCode(phone).enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        // Runs for any response that arrives, without reading the body, so the button is locked
        // before the countdown begins.
        view.onFetchCodeEnable(false);

        if (timer == null) {
          timer = new Timer(envManager.getMainHandler(), GAP_TIME, new MyOnTimeListener());

        } else {
          timer.restart(GAP_TIME);
        }

      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        LLogger.d(t);
        view.showToast(t.getMessage());
      }
    });
  }

  @Override
  public void toSingIn(String phone, String inputCode) {
    if (CheckUtils.isEmpty(phone)) {
      view.showToast("请输入手机号");
      return;
    }

    if (CheckUtils.isEmpty(inputCode)) {
      view.showToast("请输入验证码");
      return;
    }
    envManager.getUserApi().fetchAuthToken(phone, inputCode).enqueue(new Callback<AuthTokenBean>() {
      @Override
      public void onResponse(Call<AuthTokenBean> call, Response<AuthTokenBean> response) {
        AuthTokenBean tokenBean = response.body();
        // A null body, from an error status or an empty reply, stops the flow with the response
        // message instead of calling checkUserInfo.
        if (tokenBean == null) {
          view.showToast(response.message());
          return;
        }
        LLogger.d(tokenBean.toString());
        checkUserInfo(tokenBean);
      }

      @Override
      public void onFailure(Call<AuthTokenBean> call, Throwable t) {
        view.showToast(t.getMessage());
        LLogger.d(t);
      }
    });
  }

  private void checkUserInfo(final AuthTokenBean tokenBean) {
    envManager.getUserApi().checkUserInfo(tokenBean.getToken()).enqueue(new Callback<Integer>() {
      @Override
      public void onResponse(Call<Integer> call, Response<Integer> response) {
        Integer code = response.body();
        // A null body is reported here, before the branch unboxes the code.
        if (code == null) {
          view.showToast(response.message());
          return;
        }
        // Code 0 stores the token with true and closes the screen. Any other code stores it with
        // false and moves on only if checkLoginAble allows it.
        if (code == 0) {
          envManager.updateToken(tokenBean, true);
          view.onFinish();
        } else {
          // 验证登录请求 验证用户信息 是否引导
          if (checkLoginAble(code)) {
            envManager.updateToken(tokenBean, false);
            view.onNavigation(4);
          } else {
            view.showToast("当前版本无法提供注册功能，请更新app版本");
          }

        }
      }

      @Override
      public void onFailure(Call<Integer> call, Throwable t) {
        view.showToast(t.getMessage());
      }
    });
  }

  /**
   * Integer division keeps only the ten-thousands: 15000 gives 1 and passes, and 20000 gives 2 and
   * fails. Any code under 20000 passes, negative codes included.
   */
  private boolean checkLoginAble(int code) {
    int checkCode = (code / MAX_CHECK_ABLE);
    if (checkCode > 1) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stops any countdown, so its listener no longer drives the view while the screen is stopped.
    if (timer != null) {
      timer.stop();
    }
  }

  private class MyOnTimeListener implements Timer.OnTimeListener {

    @Override
    public void onStart() {
      durationSecond = DURATION_SECOND;
    }

    @Override
    public void onWork(long leftTime) {
      // Pre-decrement: after onStart sets 60, the first tick shows 59.
      view.onCountDown(--durationSecond);
    }

    @Override
    public void onEnd() {
      view.onFetchCodeEnable(true);
    }
  }

}
