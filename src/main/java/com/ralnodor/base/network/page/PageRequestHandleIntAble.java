/*
 * Fixes PageRequestHandleAble's page index type to Integer, adding no methods.
 */
package com.ralnodor.base.network.page;

public interface PageRequestHandleIntAble<Element, Type> extends PageRequestHandleAble<Element, Type, Integer>{


}
