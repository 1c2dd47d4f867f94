/*
 * Wraps a result for a view model as one of three states: a success carrying a value, an error
 * carrying a message, or loading with neither.
 */
package com.ralnodor.base.commonality.viewmodel;

public class Result<T> {

    public final T value;
    public final String msg;
    public final Status status;

    private Result(T value, String msg, Status status) {
        this.value = value;
        this.msg = msg;
        this.status = status;
    }

    public static <T> Result<T> ofValue(T value) {
        return new Result<>(value, null, Status.SUCCESS);
    }

    public static <T> Result<T> ofError(Throwable e) {
        // A null error yields an empty message; otherwise the message is whatever
        // getLocalizedMessage returns, which may itself be null.
        return new Result<>(null, e == null ? "" : e.getLocalizedMessage(), Status.ERROR);
    }

    public static <T> Result<T> ofError(String msg) {
        return new Result<>(null, msg == null ? "" : msg, Status.ERROR);
    }

    public static <T> Result<T> ofLoading() {
        return new Result<>(null, null, Status.LOADING);
    }
}
