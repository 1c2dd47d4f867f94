/*
 * Contract for a pager: request pages in turn, restart with reset, query position, manage
 * PageCallback listeners.
 */
package com.ralnodor.base.network.page;

public interface PageRequestControl<Element>{

    void request();

    void reset();

    boolean isFirstRequest();
    boolean isEndRequest();

    boolean registerCallback(PageCallback<Element> callback);

    boolean unregisterCallback(PageCallback<Element> callback);

}
