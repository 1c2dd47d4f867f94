/*
 * Loads another user's profile and video lists for the view, and handles follow and video taps. A
 * sticky InitUserInfoOtherEvent starts the flow: the profile request fills userInfoBean and the
 * header, then the list for the current type is fetched. The type field remembers the last tab
 * fetched, so a refresh reloads that same tab. Every request reads initEvent.userId, and results
 * reach the view only through the contract callbacks.
 */
package com.ralnodor.chileme.presenter.user;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.bean.VideoInfoSimpleBean;
import com.ralnodor.chileme.data.bean.VideoSimpleListBean;
import com.ralnodor.chileme.data.event.init.InitPlayHomeEvent;
import com.ralnodor.chileme.data.event.init.InitUserInfoOtherEvent;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.base.commonality.utils.CheckUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoOtherPresenter extends BasePresenterEventImp<InitUserInfoOtherEvent, UserInfoOtherContract.View> implements UserInfoOtherContract.Presenter {
	/**
	 * These are the values of type; switchListType tests only for TYPE_PROD, so any other value
	 * fetches likes.
	 */
	private static final String TYPE_PROD = "prod";
	private static final String TYPE_LIKE = "like";

	private String type = TYPE_PROD;
	/**
	 * Profile of the shown user; it is shared by toFollow and its callback.
	 */
	private UserInfoBean userInfoBean;

	public UserInfoOtherPresenter(UserInfoOtherContract.View view, EnvManager envManager) {
		super(view, envManager);
	}

	@Override
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(InitUserInfoOtherEvent event) {
		// Because the subscription is sticky, an event posted before this presenter subscribed is
		// still delivered; super.onEvent runs first, and then toInitData's request reads
		// initEvent.userId.
		super.onEvent(event);
		toInitData();
	}

	@Override
	public void toInitData() {
		view.onLoading(true);
		envManager.getRetryToken(new CallbackRetry<UserInfoBean>() {
			@Override
			public Call<UserInfoBean> request(String token) {
				return envManager.getUserApi().fetchOtherUserInfo(token, initEvent.userId);
			}

			@Override
			public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
				LLogger.d();
				view.onLoading(false);
				userInfoBean = response.body();
				view.onInitHead(userInfoBean);
				// The list is fetched only after the profile succeeds; on failure the list rows
				// are left as they were.
				switchListType();
			}

			@Override
			public void onFailure(Call<UserInfoBean> call, Throwable t) {
				LLogger.d();
				view.showToast(t.getMessage());
				view.onLoading(false);

			}
		});
	}

	private void switchListType() {
		if (TYPE_PROD.equals(type)) {
			toFetchProduction();
		} else {
			toFetchLike();
		}
	}

	@Override
	public void toAppendData() {
		// A scroll-to-end request fetches nothing and only reports the data as ended.
		view.onDataEnd(true);
	}

	@Override
	public void toFollow() {
		// Without an account the user gets a toast and is navigated away before any follow check.
		if(envManager.isEmptyAccount()){
			view.showToast("请登陆后关注");
			view.onNavigation(5);
			return;
		}
		// Until toInitData has succeeded, userInfoBean is null and the tap is ignored.
		if (userInfoBean == null) {
			return;
		}
		if (userInfoBean.isFollow()) {
			view.showToast("已经关注");
			return;
		}
		envManager.getRetryToken(new CallbackRetry<String>() {
			@Override
			public Call<String> request(String token) {
				return envManager.getUserApi().operateFollowUser(token, initEvent.userId);
			}

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// The follow flag is set on the local bean and the header is redrawn from it; the
				// profile is not fetched again.
				userInfoBean.setFollow(true);
				view.onNotifyHead(userInfoBean);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				view.showToast(t.getMessage());
			}
		});
	}

	@Override
	public void toFetchProduction() {
		// type is set before the request, so a later refresh repeats this tab even if this request
		// fails.
		type = TYPE_PROD;
		view.onLoading(true);
		envManager.getVideoApi().fetchUserProdVideoList(initEvent.userId, 1, 100).enqueue(new Callback<VideoSimpleListBean>() {
			@Override
			public void onResponse(Call<VideoSimpleListBean> call, Response<VideoSimpleListBean> response) {
				view.onLoading(false);
				VideoSimpleListBean body = response.body();
				// A null body goes to the failure row with the HTTP message, and an empty item
				// list goes to the empty row.
				if (body == null) {
					view.onErrorDate(false, response.message());
					return;
				}
				List<VideoInfoSimpleBean> items = body.getItems();
				if (CheckUtils.isEmpty(items)) {
					view.onErrorDate(true, "空数据");
				}else{
					view.onInitList(items);
				}
			}

			@Override
			public void onFailure(Call<VideoSimpleListBean> call, Throwable t) {
				view.onLoading(false);
				view.onErrorDate(false, t.getMessage());
			}
		});
	}

	@Override
	public void toFetchLike() {
		// Same as toFetchProduction except for the type recorded and the list endpoint called.
		type = TYPE_LIKE;
		view.onLoading(true);
		envManager.getVideoApi().fetchUserLikeVideoList(initEvent.userId, 1, 100).enqueue(new Callback<VideoSimpleListBean>() {
			@Override
			public void onResponse(Call<VideoSimpleListBean> call, Response<VideoSimpleListBean> response) {
				view.onLoading(false);
				VideoSimpleListBean body = response.body();
				if (body == null) {
					view.onErrorDate(false, response.message());
					return;
				}
				List<VideoInfoSimpleBean> items = body.getItems();
				if (CheckUtils.isEmpty(items)) {
					view.onErrorDate(true, "空数据");
				}else{
					view.onInitList(items);
				}
			}

			@Override
			public void onFailure(Call<VideoSimpleListBean> call, Throwable t) {
				view.onLoading(false);
				view.onErrorDate(false, t.getMessage());
			}
		});
	}

	@Override
	public void toVideoDetail(String id) {
		view.onNavigation(13);
		// The event is sticky, so a subscriber that registers after the navigation still receives
		// the video id.
		eventBus.postSticky(new InitPlayHomeEvent(id));
	}
}
