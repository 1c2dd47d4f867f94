/*
 * Pairs the presenter and view of the user's own video page. The presenter takes navigation,
 * date-change and reload requests from the view. The view draws the profile header, the count of
 * videos waiting for upload, per-date calendar counts, and pages of month groups loaded in both
 * directions through BaseTwoWayListContract.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import com.ralnodor.base.commonality.base.vp.BaseTwoWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.bean.VideoDateCountBean;

import java.util.List;

public interface UserMineContract {

    interface Presenter extends BasePresenter, BaseTwoWayListContract.Presenter {

        void toUploadList();

        void toAction();

        void toUpdateDate(String timePoint);

        void toFansDetail();

        void toFollowDetail();

        void toLikeDetail();

        void toOperateUserInfo();

        void toAppMore();

        void toProdDetail(ProdVideoItemBean bean);

    }

    interface View extends BaseView<Presenter>, BaseTwoWayListContract.View<ProdVideoMonthListBean.MonthsBean> {

        void onInitHead(UserInfoBean userInfoBean);

        /**
         * Receives null rather than zero when no local upload files exist.
         */
        void onUploadCount(Integer count);

        /**
         * Lets the presenter choose between a full reload and a refresh of only the upload count
         * when videos change.
         */
        boolean onRecyclerTop();

        void onCalendarInitData(List<VideoDateCountBean> listBeans);

        /**
         * Called instead of the normal empty-page failure when the first page is empty but local
         * videos still await upload.
         */
        void onEmptyWithUploading();

    }

}
