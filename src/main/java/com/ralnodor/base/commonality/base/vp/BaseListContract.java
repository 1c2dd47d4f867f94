/*
 * Base list MVP contract: the presenter only starts the first load, and the view gets loading
 * state plus either the first data through onInitData or an error description through onErrorInit.
 */
package com.ralnodor.base.commonality.base.vp;

import com.ralnodor.base.commonality.base.vp.presenter.BaseDataPresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseLoadView;

import java.util.List;

/**
 * <p>
 *     列表的基类，提供初始化方法
 * </p>
 */
@SuppressWarnings("JavadocReference")
public interface BaseListContract {

    /**
     * <p>
     *      <u>Base</u>初始化
     * </p>
     */
    interface Presenter extends BaseDataPresenter {


	}

	/**
	 * <p>
	 *      <u>Base</u>初始化数据<br>
	 * </p>
	 */
	public interface View<E> extends BaseLoadView {

		void onInitData(List<E> data);

		void onErrorInit(boolean load, String desc);

	}

}
