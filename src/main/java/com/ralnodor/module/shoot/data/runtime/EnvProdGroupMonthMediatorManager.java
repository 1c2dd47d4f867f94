/*
 * Keeps one month-grouped list of the user's production videos and pages it in two directions from
 * a single timeline. Two PageRequestControlImpl loaders call VideoApi.fetchUserProdMonthList, one
 * with "down" starting at timeEnd and one with "up" starting at timeStart. timeStart is learned
 * from the first down response that carries a start. Both loaders feed the shared timeBufferData:
 * down results replace it on refresh or append to it, and up results are inserted at its front.
 * Four lazily built facade controls forward to the loaders and keep their own listener lists, as
 * raw month beans or flattened VideoProdModel items. Down facades replay the buffer to late
 * listeners.
 */
package com.ralnodor.module.shoot.data.runtime;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleAble;
import com.ralnodor.base.network.page.PageRequestIndexAble;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.data.api.VideoApi;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EnvProdGroupMonthMediatorManager {

    /**
     * 发布分组数据，展示页面视频控制接口
     */
    private PageRequestControl<ProdVideoMonthListBean.MonthsBean> downBufferControl;
    /**
     * Lazily built facade over upControl for month-bean listeners; created on the first
     * getUpProdGroupRequestControl call and reused after that.
     */
    private PageRequestControl<ProdVideoMonthListBean.MonthsBean> upBufferControl;
    /**
     * Listener lists filled through the facades' registerCallback; the loader callbacks registered
     * in the constructor fan every event out to them, so each loader carries a single listener of
     * its own.
     */
    private List<PageCallback<ProdVideoMonthListBean.MonthsBean>> downCallbacks = new ArrayList<>();
    private List<PageCallback<ProdVideoMonthListBean.MonthsBean>> upCallbacks = new ArrayList<>();

    /**
     * Facades for VideoProdModel listeners, driven by the same downControl and upControl as the
     * month-bean facades, so one request serves both kinds of listener.
     */
    private PageRequestControl<VideoProdModel> downProdBufferControl;
    private PageRequestControl<VideoProdModel> upProdBufferControl;
    private List<PageCallback<VideoProdModel>> downProdCallbacks = new ArrayList<>();
    private List<PageCallback<VideoProdModel>> upProdCallbacks = new ArrayList<>();

    /**
     * Directory handed to VideoProdModel.create for every mapped video.
     */
    private final File prodOutDir;

    /**
     * 网络加载控制者
     */
    private PageRequestControl<ProdVideoMonthListBean.MonthsBean> downControl;
    /**
     * Loaders built in the constructor; the page index callbacks read and change timeStart and
     * timeEnd, so paging depends on restTimeLine and on the first down response.
     */
    private PageRequestControl<ProdVideoMonthListBean.MonthsBean> upControl;

    /**
     * Upper bound for up paging; null until a down response reports a non-empty start, and cleared
     * again by restTimeLine.
     */
    private String timeStart;
    /**
     * Anchor for down paging, set by restTimeLine; the constructor sets it to the current year and
     * month.
     */
    private String timeEnd;

    /**
     * Months received so far, newest additions from up at the front and from down at the end; null
     * until the first success and after restTimeLine, and replayed to down listeners that register
     * late.
     */
    private List<ProdVideoMonthListBean.MonthsBean> timeBufferData;

    /**
     * 调用 {@link PageRequestControl#registerCallback} PageRequestControlImpl需要通过设定好的IndexAble
     * 抛出2个待加载的分页起始值
     */
    private PageRequestIndexAble<String, ProdVideoMonthListBean> pageRequestIndexDown = new PageRequestIndexAble<String, ProdVideoMonthListBean>() {

        // Every down refresh restarts at timeEnd, so calling restTimeLine before reset moves the
        // whole list.
        @Override
        public String onResetIndex() {
            return timeEnd;
        }

        @Override
        public String onContinuousIndex(ProdVideoMonthListBean object) {
            final String continuousIndexStart = object.getStart();
            final String continuousIndexEnd = object.getEnd();
            LLogger.d(continuousIndexStart, continuousIndexEnd);
            //区间高地给他
            if (!CheckUtils.isEmpty(continuousIndexStart) && CheckUtils.isEmpty(timeStart)) {
                timeStart = continuousIndexStart;
                // Resetting up here makes its onResetIndex run again now that timeStart is known,
                // so up paging can start from the reported start.
                upControl.reset();
            }
            // The next down page continues from the response's end; a missing end gives null, and
            // onHandleCall then builds no call.
            if (!CheckUtils.isEmpty(continuousIndexEnd)) {
                return continuousIndexEnd;
            }
            return null;
        }

        @Override
        public int onResetLimit() {
            // Page size passed as the limit argument to fetchUserProdMonthList; the up index uses
            // the same value.
            return 24;
        }

    };

    /**
     * Index source for up paging: it starts from timeStart and continues from each response's end.
     */
    private PageRequestIndexAble<String, ProdVideoMonthListBean> pageRequestIndexUp = new PageRequestIndexAble<String, ProdVideoMonthListBean>() {
        @Override
        public String onResetIndex() {
            // Before any down response has supplied a start there is nothing to page up to, so up
            // builds no call.
            if (timeStart == null) {
                return null;
            }
            // Up paging is only allowed when DateUtils.compareWithYearMonth(timeStart, timeEnd) is
            // positive; equal or lower comparisons give null and no call. For example, right after
            // construction timeStart is null, so null comes back at the first check.
            if (DateUtils.compareWithYearMonth(timeStart, timeEnd) <= 0) {
                return null;
            }
            return timeStart;
        }

        @Override
        public String onContinuousIndex(ProdVideoMonthListBean object) {
            final String continuousIndexEnd = object.getEnd();
            //没有返回已经是估计值了
            if (CheckUtils.isEmpty(continuousIndexEnd)) {
                return null;
            }
            return continuousIndexEnd;
        }

        @Override
        public int onResetLimit() {
            return 24;
        }

    };


    /**
     * Order matters: restTimeLine sets timeEnd before either loader can ask for its reset index,
     * and both loaders exist before their callbacks are registered. Otherwise downControl's
     * callback could not reach upControl.
     */
    public EnvProdGroupMonthMediatorManager(final VideoApi videoApi, final UserEnvManager userEnvManager, File prodOutDir) {
        this.prodOutDir = prodOutDir;
        //设置初始日期
        restTimeLine(DateUtils.getCurDateIncludeYearMonth());
        //下拉加载基础数据
        downControl = new PageRequestControlImpl<ProdVideoMonthListBean.MonthsBean, ProdVideoMonthListBean, String>(new PageRequestHandleAble<ProdVideoMonthListBean.MonthsBean, ProdVideoMonthListBean, String>() {
            @Override
            public Call<ProdVideoMonthListBean> onHandleCall(String index, int limit) {
                // A null index from the index callbacks means no request is built for this page.
                if (index == null) return null;
                // The env token is read at call time, so each page uses the token current when it
                // is requested.
                return videoApi.fetchUserProdMonthList(userEnvManager.getEnvToken(), index, "down", limit);
            }

            @Override
            public List<ProdVideoMonthListBean.MonthsBean> onHandleMap(ProdVideoMonthListBean remotePageData) {
                return remotePageData.getMonths();
            }
        }, pageRequestIndexDown) {

        };
        //上拉加载基础数据
        upControl = new PageRequestControlImpl<>(new PageRequestHandleAble<ProdVideoMonthListBean.MonthsBean, ProdVideoMonthListBean, String>() {
            @Override
            public Call<ProdVideoMonthListBean> onHandleCall(String index, int limit) {
                if (index == null) return null;
                return videoApi.fetchUserProdMonthList(userEnvManager.getEnvToken(), index, "up", limit);
            }

            @Override
            public List<ProdVideoMonthListBean.MonthsBean> onHandleMap(ProdVideoMonthListBean remotePageData) {
                return remotePageData.getMonths();
            }
        }, pageRequestIndexUp);
        //基础回调
        downControl.registerCallback(new PageCallback<ProdVideoMonthListBean.MonthsBean>() {
            @Override
            public void onEnqueueStart(boolean isRefresh) {
                for (PageCallback<VideoProdModel> callback : downProdCallbacks) {
                    callback.onEnqueueStart(isRefresh);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : downCallbacks) {
                    callback.onEnqueueStart(isRefresh);
                }
            }

            @Override
            public void onEnqueueFinish(boolean isRefresh) {
                for (PageCallback<VideoProdModel> callback : downProdCallbacks) {
                    callback.onEnqueueFinish(isRefresh);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : downCallbacks) {
                    callback.onEnqueueFinish(isRefresh);
                }
            }

            @Override
            public void onResponseSuccess(boolean isRefresh, List<ProdVideoMonthListBean.MonthsBean> data) {
                // A refresh drops everything buffered before it, including months added by up, and
                // resets upControl so up paging restarts against the new buffer. For example,
                // refresh [A,B] then down page [C] gives [A,B,C]; an up page [X] makes it
                // [X,A,B,C]; a new refresh [D] leaves [D].
                if (isRefresh) {
                    timeBufferData = data;
                    upControl.reset();
                } else {
                    // The first list received becomes the buffer itself, and later pages are added
                    // into that same list object.
                    if (timeBufferData == null) {
                        timeBufferData = data;
                    } else {
                        timeBufferData.addAll(data);
                    }
                }
                // Mapping to VideoProdModel is skipped when no prod-model listener is registered,
                // so month-only use never walks the videos.
                if (!CheckUtils.isEmpty(downProdCallbacks)) {
                    List<VideoProdModel> prodModelList = mapperProd(data, prodOutDir);
                    for (PageCallback<VideoProdModel> callback : downProdCallbacks) {
                        callback.onResponseSuccess(isRefresh, prodModelList);
                    }
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : downCallbacks) {
                    callback.onResponseSuccess(isRefresh, data);
                }
            }

            @Override
            public void onResponseEnd(boolean isRefresh) {
                for (PageCallback<VideoProdModel> callback : downProdCallbacks) {
                    callback.onResponseEnd(isRefresh);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> downCallback : downCallbacks) {
                    downCallback.onResponseEnd(isRefresh);
                }
                // Up listeners are also told after each down response, with
                // upControl.isEndRequest() as the argument, so up-side state can follow a down
                // refresh that reset upControl.
                for (PageCallback<VideoProdModel> callback : upProdCallbacks) {
                    callback.onResponseEnd(upControl.isEndRequest());
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> upCallback : upCallbacks) {
                    upCallback.onResponseEnd(upControl.isEndRequest());
                }
            }

            @Override
            public void onResponseFail(boolean isRefresh, Throwable t) {
                for (PageCallback<VideoProdModel> callback : downProdCallbacks) {
                    callback.onResponseFail(isRefresh, t);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : downCallbacks) {
                    callback.onResponseFail(isRefresh, t);
                }
            }
        });
        // Single listener on upControl that mirrors the down one, except that it never replaces
        // the buffer.
        upControl.registerCallback(new PageCallback<ProdVideoMonthListBean.MonthsBean>() {
            @Override
            public void onEnqueueStart(boolean isRefresh) {
                for (PageCallback<VideoProdModel> callback : upProdCallbacks) {
                    callback.onEnqueueStart(isRefresh);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : upCallbacks) {
                    callback.onEnqueueStart(isRefresh);
                }
            }

            @Override
            public void onEnqueueFinish(boolean isRefresh) {
                for (PageCallback<VideoProdModel> callback : upProdCallbacks) {
                    callback.onEnqueueFinish(isRefresh);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : upCallbacks) {
                    callback.onEnqueueFinish(isRefresh);
                }
            }

            @Override
            public void onResponseSuccess(boolean isRefresh, List<ProdVideoMonthListBean.MonthsBean> data) {
                // Up pages go to the front of the buffer whether or not the event is a refresh.
                if (timeBufferData == null) {
                    timeBufferData = data;
                } else {
                    timeBufferData.addAll(0, data);
                }
                // Same lazy mapping as on the down side: month beans become VideoProdModel items
                // only when there is a listener for them.
                if (!CheckUtils.isEmpty(upProdCallbacks)) {
                    List<VideoProdModel> prodModelList = mapperProd(data, prodOutDir);
                    for (PageCallback<VideoProdModel> callback : upProdCallbacks) {
                        callback.onResponseSuccess(isRefresh, prodModelList);
                    }
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : upCallbacks) {
                    callback.onResponseSuccess(isRefresh, data);
                }
            }

            @Override
            public void onResponseEnd(boolean isRefresh) {
                for (PageCallback<VideoProdModel> callback : upProdCallbacks) {
                    callback.onResponseEnd(isRefresh);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> upCallback : upCallbacks) {
                    upCallback.onResponseEnd(isRefresh);
                }
            }

            @Override
            public void onResponseFail(boolean isRefresh, Throwable t) {
                for (PageCallback<VideoProdModel> callback : upProdCallbacks) {
                    callback.onResponseFail(isRefresh, t);
                }
                for (PageCallback<ProdVideoMonthListBean.MonthsBean> callback : upCallbacks) {
                    callback.onResponseFail(isRefresh, t);
                }
            }
        });
    }

    /**
     * 设置时间轴上下限
     */
    public void restTimeLine(String endTime) {
        this.timeStart = null;
        this.timeEnd = endTime;
        timeBufferData = null;
    }

    /**
     * Month-bean facade for down paging; request, reset and state checks go straight to
     * downControl, and only the listener list is its own.
     */
    public PageRequestControl<ProdVideoMonthListBean.MonthsBean> getDownProdGroupRequestControl() {
        if (downBufferControl == null) {
            downBufferControl = new PageRequestControl<ProdVideoMonthListBean.MonthsBean>() {

                @Override
                public void request() {
                    downControl.request();
                }

                @Override
                public void reset() {
                    downControl.reset();
                }

                @Override
                public boolean isFirstRequest() {
                    return downControl.isFirstRequest();
                }

                @Override
                public boolean isEndRequest() {
                    return downControl.isEndRequest();
                }

                @Override
                public boolean registerCallback(PageCallback<ProdVideoMonthListBean.MonthsBean> callback) {
                    // A listener that is already registered is rejected with false and gets no
                    // replay.
                    if (downCallbacks.contains(callback)) return false;
                    downCallbacks.add(callback);
                    // A late listener receives the whole buffer as a refresh success, then the end
                    // state of downControl, then enqueue finish, so it can draw without a new
                    // request. Nothing is replayed when the buffer is null or empty.
                    if (timeBufferData != null && !timeBufferData.isEmpty()) {
                        callback.onResponseSuccess(true, timeBufferData);
                        callback.onResponseEnd(downControl.isEndRequest());
                        callback.onEnqueueFinish(true);
                    }
                    return true;
                }

                @Override
                public boolean unregisterCallback(PageCallback<ProdVideoMonthListBean.MonthsBean> callback) {
                    return downCallbacks.remove(callback);
                }
            };
        }
        return downBufferControl;
    }

    /**
     * Month-bean facade for up paging, forwarding to upControl with its own listener list.
     */
    public PageRequestControl<ProdVideoMonthListBean.MonthsBean> getUpProdGroupRequestControl() {
        if (upBufferControl == null) {
            upBufferControl = new PageRequestControl<ProdVideoMonthListBean.MonthsBean>() {

                @Override
                public void request() {
                    upControl.request();
                }

                @Override
                public void reset() {
                    upControl.reset();
                }

                @Override
                public boolean isFirstRequest() {
                    return upControl.isFirstRequest();
                }

                @Override
                public boolean isEndRequest() {
                    return upControl.isEndRequest();
                }

                @Override
                public boolean registerCallback(PageCallback<ProdVideoMonthListBean.MonthsBean> callback) {
                    if (upCallbacks.contains(callback)) return false;
                    upCallbacks.add(callback);
                    // Buffered months are not replayed here, since the down facade already
                    // delivers the whole buffer; only the up end state is reported, and only when
                    // the buffer holds data.
                    if (timeBufferData != null && !timeBufferData.isEmpty()) {
                        //不回调数据给你了
                        callback.onResponseEnd(upControl.isEndRequest());
                    }
                    return true;
                }

                @Override
                public boolean unregisterCallback(PageCallback<ProdVideoMonthListBean.MonthsBean> callback) {
                    return upCallbacks.remove(callback);
                }
            };
        }
        return upBufferControl;
    }


    /**
     * Down facade for flattened VideoProdModel items; same delegation and replay rules as the
     * month-bean down facade.
     */
    public PageRequestControl<VideoProdModel> getDownProdModelRequestControl() {
        if (downProdBufferControl == null) {
            downProdBufferControl = new PageRequestControl<VideoProdModel>() {

                @Override
                public void request() {
                    downControl.request();
                }

                @Override
                public void reset() {
                    downControl.reset();
                }

                @Override
                public boolean isFirstRequest() {
                    return downControl.isFirstRequest();
                }

                @Override
                public boolean isEndRequest() {
                    return downControl.isEndRequest();
                }

                @Override
                public boolean registerCallback(PageCallback<VideoProdModel> callback) {
                    if (downProdCallbacks.contains(callback)) return false;
                    downProdCallbacks.add(callback);
                    if (timeBufferData != null && !timeBufferData.isEmpty()) {
                        // The buffer is mapped again on each registration, so each late listener
                        // gets a newly built list.
                        callback.onResponseSuccess(true, mapperProd(timeBufferData, prodOutDir));
                        callback.onResponseEnd(downControl.isEndRequest());
                        callback.onEnqueueFinish(true);
                    }
                    return true;
                }

                @Override
                public boolean unregisterCallback(PageCallback<VideoProdModel> callback) {
                    return downProdCallbacks.remove(callback);
                }
            };
        }
        return downProdBufferControl;
    }

    /**
     * Up facade for VideoProdModel items; on registration it reports only the up end state, when
     * buffered data exists.
     */
    public PageRequestControl<VideoProdModel> getUpProdModelRequestControl() {
        if (upProdBufferControl == null) {
            upProdBufferControl = new PageRequestControl<VideoProdModel>() {

                @Override
                public void request() {
                    upControl.request();
                }

                @Override
                public void reset() {
                    upControl.reset();
                }

                @Override
                public boolean isFirstRequest() {
                    return upControl.isFirstRequest();
                }

                @Override
                public boolean isEndRequest() {
                    return upControl.isEndRequest();
                }

                @Override
                public boolean registerCallback(PageCallback<VideoProdModel> callback) {
                    if (upProdCallbacks.contains(callback)) return false;
                    upProdCallbacks.add(callback);
                    if (timeBufferData != null && !timeBufferData.isEmpty()) {
                        //不回调数据给你了
                        callback.onResponseEnd(upControl.isEndRequest());
                    }
                    return true;
                }

                @Override
                public boolean unregisterCallback(PageCallback<VideoProdModel> callback) {
                    return upProdCallbacks.remove(callback);
                }
            };
        }
        return upProdBufferControl;
    }

    /**
     * Flattens months, then days, then videos in list order into one VideoProdModel list. Two
     * months with one day each of two videos give four models, the first month's first. An empty
     * input gives an empty list.
     */
    private static List<VideoProdModel> mapperProd(List<ProdVideoMonthListBean.MonthsBean> data, File prodDir) {
        List<VideoProdModel> prodModels = new ArrayList<>();
        for (ProdVideoMonthListBean.MonthsBean monthProd : data) {
            for (ProdVideoMonthListBean.DaysBean dayProd : monthProd.getDays()) {
                for (ProdVideoItemBean videoProd : dayProd.getVideos()) {
                    prodModels.add(VideoProdModel.create(videoProd, prodDir));
                }
            }
        }
        return prodModels;
    }

}
