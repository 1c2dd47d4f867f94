/*
 * Pairs the home feed view and presenter. The presenter loads pages, toInitData first and
 * toAppendData for each later page, and reports back through the view callbacks for data, end of
 * list, loading state and errors.
 */
package com.ralnodor.chileme.presenter.home;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.bean.VideoHomeBean;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter>{

        void onInitData(List<VideoHomeBean> videoHomeBeanList);

        void onAppendData(List<VideoHomeBean> videoHomeBeanList);

        void onDataEnd(boolean isEnd);

        void onLoading(boolean isLoading);

        /**
         * isIntercept true means the server returned nothing; false means a network or parsing
         * failure.
         */
        void onErrorDate(boolean isIntercept, String msg);
    }

    interface Presenter extends BasePresenter{

        void toInitData();

        void toAppendData();

        void toVideoDetail(String bean);
    }
}
