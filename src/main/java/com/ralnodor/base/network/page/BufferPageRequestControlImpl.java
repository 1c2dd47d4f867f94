/*
 * Wraps another PageRequestControl and registers itself as one of its listeners, so every callback
 * of that control passes through here and is relayed to this object's own listeners. Request,
 * reset and state queries go straight to the wrapped control. Pages received so far are kept in a
 * buffer. A listener that registers after data has arrived is immediately given the buffered rows
 * as one first page, then the end state and an enqueue finish, so late listeners start from the
 * same list as earlier ones.
 */
package com.ralnodor.base.network.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果：
 * 1、不多次请求同一数据 定向分发
 * 2、内部保存上一次已请求的数据 以供每个独立分发包一样数据
 */
public class BufferPageRequestControlImpl<E> implements PageRequestControl<E>, PageCallback<E> {

    private List<PageCallback<E>> callbacks = new ArrayList<>();
    private PageRequestControl<E> pageRequestControl;
    private List<E> bufferData;

    public BufferPageRequestControlImpl(PageRequestControl<E> pageRequestControl) {
        this.pageRequestControl = pageRequestControl;
        // Registering here means this object sees the wrapped control's events from construction
        // on.
        pageRequestControl.registerCallback(this);
    }

    /**
     * Clears only the buffer and leaves the wrapped control's page position as it is, so newly
     * registered listeners get no replay until another page arrives.
     */
    public void invalidate(){
        this.bufferData = null;
    }

    @Override
    public void request() {
        pageRequestControl.request();
    }

    @Override
    public void reset() {
        pageRequestControl.reset();
    }

    @Override
    public boolean isFirstRequest() {
        return pageRequestControl.isFirstRequest();
    }

    @Override
    public boolean isEndRequest() {
        return pageRequestControl.isEndRequest();
    }

    @Override
    public boolean registerCallback(PageCallback<E> callback) {

        if (callbacks.contains(callback)) {
            return false;
        }

        callbacks.add(callback);

        // 如果有数据了就吐给人家 就两种状态的
        if (bufferData != null && !bufferData.isEmpty()) {
            // The replay uses isFirst true so the listener replaces its list rather than appending
            // to it; nothing is replayed while the buffer is null or empty.
            callback.onResponseSuccess(true, bufferData);
            callback.onResponseEnd(pageRequestControl.isEndRequest());
            callback.onEnqueueFinish(true);
        }


        return true;
    }

    @Override
    public boolean unregisterCallback(PageCallback<E> callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void onEnqueueStart(boolean isFirst) {

        for (PageCallback<E> callback : callbacks) {
            callback.onEnqueueStart(isFirst);
        }
    }

    @Override
    public void onEnqueueFinish(boolean isFirst) {

        for (PageCallback<E> callback : callbacks) {
            callback.onEnqueueFinish(isFirst);
        }
    }

    @Override
    public void onResponseSuccess(boolean isFirst, List<E> bufferData) {

        // A first page replaces the buffer, and a later page is appended to it, or starts it if
        // invalidate cleared it; e.g. pages of 20 and then 5 rows leave 25 buffered.
        if (isFirst) {
            this.bufferData = bufferData;
        } else {
            if (this.bufferData == null) {
                this.bufferData = bufferData;
            } else {
                this.bufferData.addAll(bufferData);
            }
        }

        // The parameter shadows the field, so listeners receive only the page just delivered, not
        // the whole buffer.
        for (PageCallback<E> callback : callbacks) {
            callback.onResponseSuccess(isFirst, bufferData);
        }
    }

    @Override
    public void onResponseEnd(boolean isEnd) {
        for (PageCallback<E> callback : callbacks) {
            callback.onResponseEnd(isEnd);
        }
    }

    @Override
    public void onResponseFail(boolean isFirst, Throwable error) {

        for (PageCallback<E> callback : callbacks) {
            callback.onResponseFail(isFirst, error);
        }
    }

    public List<E> getBufferData() {
        return bufferData;
    }
}
