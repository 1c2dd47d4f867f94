/*
 * Single-method listener that receives one data item of type T on click.
 */
package com.ralnodor.base.commonality.function;

public interface OnDataItemClickListener<T> {

    void onItemClick(T t);

}
