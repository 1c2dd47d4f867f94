/*
 * Adds appending to the base list contract: toAppendData asks for more data, and the view then
 * gets the appended items, an append error, or an end-of-data flag.
 */
package com.ralnodor.base.commonality.base.vp;

import java.util.List;

/**
 * <p>通用仅有向上加载的列表MVP.<br>
 */

@SuppressWarnings("JavadocReference")
public interface BaseOnlyWayListContract {

	/**
	 * <p>
	 *     继承<u>Base</u>初始化，增加向下加载方法
	 * </p>
	 */
	interface Presenter extends BaseListContract.Presenter {

		boolean toAppendData();

	}

	/**
	 * <p>
	 *      继承<u>Base<u/>, 实现向下加载
	 * </p>
	 */
	interface View<E> extends BaseListContract.View<E> {

		void onAppendData(List<E> data);

		void onErrorAppend(String desc);

        void onDataEnd(boolean end);

    }

}
