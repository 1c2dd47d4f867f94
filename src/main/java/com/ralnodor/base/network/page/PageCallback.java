package com.ralnodor.base.network.page;

import java.util.List;

/**
 * 状态有Start Finish End Success Fail
 * 1、EnqueueStart -> Success -> EnqueueFinish
 * 1、EnqueueStart -> Fail -> EnqueueFinish
 */
public interface PageCallback<Element> {

    /**
     * isFirst is true when the request was for the starting page index.
     */
    void onEnqueueStart(boolean isFirst);
    void onEnqueueFinish(boolean isFirst);

    void onResponseSuccess(boolean isFirst, List<Element> data);
    /**
     * isEnd is true when no further page can be requested until reset.
     */
    void onResponseEnd(boolean isEnd);
    void onResponseFail(boolean isFirst, Throwable error);

}
