/*
 * Loading-state callbacks; onLoadingStart is optional and does nothing by default.
 */
package com.ralnodor.base.commonality.base.vp.view;

public interface BaseLoadView {

	void onLoading(boolean start);

	default void onLoadingStart(boolean empty) {
	}

}
