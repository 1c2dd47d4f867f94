package com.ralnodor.base.commonality.base.vp.presenter;

/**
 * <p>
 *      标明<u>Presneter</u>数据加载方法接口<br>
 *      <p>ps:加载状态为已加载时 刷新页面</p>
 * </p>
 */
public interface BaseDataPresenter {

	/**
	 * <p>
	 *    加载数据方法<br>
	 *    ps:加载页面应该有数据加载逻辑
	 * </p>
	 * <p>
	 * @return 加载状态
	 */
	boolean toInitData();

}
