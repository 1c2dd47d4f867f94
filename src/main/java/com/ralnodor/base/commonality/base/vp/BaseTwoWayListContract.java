/*
 * Adds head-side loading on top of the append contract, mirroring it: toHeadAppendData, then the
 * view gets head-appended items, a head error or a head end flag.
 */
package com.ralnodor.base.commonality.base.vp;

import java.util.List;

/**
 * <p>通用向上向下加载的列表MVP.<br>
 */
@SuppressWarnings("JavadocReference")
public interface BaseTwoWayListContract {

	/**
	 * <p>
	 *     继承<u>BaseOnlyWayListContract</u>, 增加向上加载方法
	 * </p>
	 */
	interface Presenter extends BaseOnlyWayListContract.Presenter {

		boolean toHeadAppendData();

	}

	/**
	 * <p>
	 *      继承<u>BaseOnlyWay<br/>OnlyWayList</u>, 实现向上加载
	 * </p>
	 */
	interface View<E> extends BaseOnlyWayListContract.View<E> {

		void onHeadAppendData(List<E> data);

		void onHeadErrorAppend(String desc);

        void onHeadDataEnd(boolean end);

    }

}
