/*
 * Runs the sign-up step where the user picks a city and the account is completed. A sticky
 * InitUserLocationEvent starts loading the hot-city list into the view, and toChoiceCity records
 * the tapped city. toStepNext chains three requests: upload credentials for a new image file name,
 * the upload of the image at the event's imagePath, and, once the upload is judged successful,
 * updateUserInfo with the avatar URL, the event's user name and the chosen city. The block-loading
 * indicator turned on at the start of toStepNext is turned off wherever the chain ends in a toast
 * or in finishing the screen.
 */
package com.ralnodor.chileme.presenter.signin;

import android.support.annotation.NonNull;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.bean.LocationCityBean;
import com.ralnodor.component.io.upload.OOSAccessBean;
import com.ralnodor.chileme.data.converter.HttpHelper;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.exception.ResponseJsonException;
import com.ralnodor.chileme.data.event.init.InitUserLocationEvent;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.utils.FileUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLocationPresenter extends BasePresenterEventImp<InitUserLocationEvent, UserLocationContract.View>
    implements UserLocationContract.Presenter {

  /**
   * Null until a city tag is tapped; updateUserInfo then sends a null city name.
   */
  private LocationCityBean selectLocation;

  public UserLocationPresenter(UserLocationContract.View view, EnvManager envManager) {
    super(view, envManager);
  }

  /**
   * Being sticky, the event is delivered even if it was posted before this presenter registered;
   * MAIN makes the view calls below run on the UI thread.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  @Override
  public void onEvent(InitUserLocationEvent event) {
    super.onEvent(event);
    toInitData();
  }

  @Override
  public void toInitData() {
    // Both callbacks turn the spinner off before handing over data or an error.
    view.onLoading(true);
    envManager.getLocationApi().fetchHotCityList().enqueue(new Callback<List<LocationCityBean>>() {
      @Override
      public void onResponse(@NonNull Call<List<LocationCityBean>> call,
          @NonNull Response<List<LocationCityBean>> response) {
        view.onLoading(false);
        // A response without a body passes null; the activity's adapter ignores a null list and
        // keeps its current rows.
        view.onInitHotCity(response.body());
      }

      @Override
      public void onFailure(@NonNull Call<List<LocationCityBean>> call, @NonNull Throwable t) {
        view.onLoading(false);
        // Only PageResponseEmptyException selects the empty state; the other two branches both
        // pass false, so JSON errors and every other failure show the failure row.
        if (t instanceof PageResponseEmptyException) {
          view.onErrorDate(true, t.getMessage());
        }else if (t instanceof ResponseJsonException) {
          view.onErrorDate(false, t.getMessage());
        }else  {
          view.onErrorDate(false, t.getMessage());
        }
      }
    });
  }

  @Override
  public void toStepNext() {
    view.onBlockLoading(true);
    // Made once and captured, so the credentials request and the uploaded file use the same name.
    final String fileName = FileUtils.makeImageFileName();
    // getRetryToken obtains a token and hands it to request, which builds the credentials call
    // from it.
    envManager.getRetryToken(new CallbackRetry<OOSAccessBean>() {
      @Override
      public Call<OOSAccessBean> request(String token) {
        return envManager.getFileApi().fetchOOSAccessKey(token, fileName);
      }

      @Override
      public void onResponse(@NonNull Call<OOSAccessBean> call,
          @NonNull final Response<OOSAccessBean> response) {
        final OOSAccessBean bean = response.body();
        // Without a credentials body there is nothing to sign the upload with, so the chain stops
        // here.
        if (bean == null) {
          view.onBlockLoading(false);
          view.showToast(response.message());
          return;
        }
        final OOSAccessBean.ParameterBean parameterBean = bean.getParameter();
        // The form parts copy the signed key, access id, policy and signature from the
        // credentials, ask for status 201 on success, and attach the file from initEvent.imagePath
        // under fileName.
        envManager.getFileApi().updateImageFile(
            HttpHelper.createPart("key", parameterBean.getKey()),
            HttpHelper.createPart("OSSAccessKeyId", parameterBean.getOSSAccessKeyId()),
            HttpHelper.createPart("policy", parameterBean.getPolicy()),
            HttpHelper.createPart("Signature", parameterBean.getSignature()),
            HttpHelper.createPart("success_action_status", "201"),
            HttpHelper.createBody(fileName, initEvent.imagePath)
        ).enqueue(new Callback<String>() {
          @Override
          public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

          }

          @Override
          public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
            LLogger.d();
            // the upload's reply is not JSON, so a parse failure means the upload succeeded
            if (t instanceof ResponseJsonException) {
              // The avatar URL comes from the credentials response, not from the upload's reply.
              String url = bean.getUrl();
              LLogger.d(url);
              updateUserInfo(url);
            }else  {
              view.onBlockLoading(false);
              view.showToast(t.getMessage());
            }
          }
        });
      }

      // Failing to get credentials ends the chain before any upload.
      @Override
      public void onFailure(@NonNull Call<OOSAccessBean> call, @NonNull Throwable t) {
        view.showToast(t.getMessage());
        view.onBlockLoading(false);
      }
    });
  }

  /**
   * Sends the profile after a successful upload; avatarUrl is the credentials' URL and the city
   * name comes from selectLocation.
   */
  private void updateUserInfo(final String avatarUrl) {
    envManager.getRetryToken(new CallbackRetry<String>() {
      @Override
      public Call<String> request(String token) {
        return envManager.getUserApi().updateUserInfo(
            token,
            avatarUrl,
            initEvent.userName,
            null,
            selectLocation == null ? null : selectLocation.getName(),
            "0",
            null
        );
      }

      @Override
      public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        // On success the token is refreshed before the screen closes and the success toast is
        // shown.
        envManager.updateToken();
        view.onFinish();
        view.showToast("注册成功");
        view.onBlockLoading(false);
      }

      @Override
      public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        view.showToast(t.getMessage());
        view.onBlockLoading(false);
      }
    });
  }

  @Override
  public void toStepBack() {
    // Going back just closes this screen; nothing is uploaded or saved.
    view.onFinish();
  }

  @Override
  public void toChoiceCity(LocationCityBean location) {
    selectLocation = location;
  }
}
