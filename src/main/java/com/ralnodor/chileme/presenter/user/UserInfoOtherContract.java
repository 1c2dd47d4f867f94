/*
 * Contract between the other-user profile screen and its presenter: the view forwards taps,
 * refreshes and scrolls as to… calls, and the presenter answers through the on… callbacks.
 */
package com.ralnodor.chileme.presenter.user;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.bean.VideoInfoSimpleBean;

import java.util.List;

public interface UserInfoOtherContract {
	interface Presenter extends BasePresenter {

		void toInitData();

		void toAppendData();

		void toFollow();

		void toFetchProduction();

		void toFetchLike();

		void toVideoDetail(String id);
	}

	interface View extends BaseView<Presenter> {
		void onNotifyHead(UserInfoBean infoBean);

		void onLoading(boolean isLoading);

		/**
		 * b is true when the list loaded but was empty, and false when the request failed or
		 * returned no body.
		 */
		void onErrorDate(boolean b,String msg);

		void onInitHead(UserInfoBean bean);

		void onInitList(List<VideoInfoSimpleBean> list);

		void onDataEnd(boolean end);

		void onAppendData(List<VideoInfoSimpleBean> items);
	}
}
