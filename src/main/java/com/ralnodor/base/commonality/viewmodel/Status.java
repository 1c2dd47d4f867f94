/*
 * Lists the three states a Result can report.
 */
package com.ralnodor.base.commonality.viewmodel;

/**
 * 状态
 *
 */
public enum Status {

    LOADING,
    SUCCESS,
    ERROR
}
