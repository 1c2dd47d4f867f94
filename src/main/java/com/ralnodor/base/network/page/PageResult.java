/*
 * Value object describing one paging event as a PageStatus plus isFirst, isEnd, data and error
 * fields. Each static factory builds one status, fills the fields that status uses, and leaves the
 * rest null or false.
 */
package com.ralnodor.base.network.page;

import java.util.List;

public class PageResult<E> {

    public PageStatus pageStatus;

    public boolean isFirst;
    public boolean isEnd;

    public List<E> data;

    public Throwable error;

    /**
     * Leaves both isFirst and isEnd false.
     */
    public PageResult(PageStatus pageStatus, List<E> data, Throwable error) {
        this(pageStatus, false, false, data , error);
    }

    public PageResult(PageStatus pageStatus, boolean isFirst, boolean isEnd, List<E> data, Throwable error) {
        this.pageStatus = pageStatus;
        this.isFirst = isFirst;
        this.isEnd = isEnd;
        this.data = data;
        this.error = error;
    }

    public static <E> PageResult<E> ofEnqueue(){
        return new PageResult<>(PageStatus.ENQUEUE_START, null, null);
    }

    public static <E> PageResult<E> ofFinish(){
        return new PageResult<>(PageStatus.ENQUEUE_FINISH, null, null);
    }

    public static <E> PageResult<E> ofData(List<E> payload, boolean isFirst){
        return new PageResult<>(PageStatus.SUCCESS, isFirst, false, payload, null);
    }

    public static <E> PageResult<E> ofFail(Throwable throwable, boolean isFirst){
        return new PageResult<>(PageStatus.FAIL, isFirst, false, null, throwable);
    }

    /**
     * isFirst is always false in an end result.
     */
    public static <E> PageResult<E> ofEnd(boolean isEnd){
        return new PageResult<>(PageStatus.END, false, isEnd, null, null);
    }

}
