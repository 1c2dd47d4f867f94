/*
 * Turns a thrown error into a short Chinese message for display. Known network exception types map
 * to fixed texts and are checked in order. A failed response state keeps the server's own message
 * when it has one. Any other error shows its own message, or a generic unknown-error text when
 * that message is empty.
 */
package com.ralnodor.module.shoot.utils;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.network.exception.GsonFromJSONException;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.exception.RemoteServerException;
import com.ralnodor.base.network.exception.ResponseFailStateException;
import com.ralnodor.base.network.exception.ResponseJsonException;
import com.ralnodor.base.network.exception.TokenExpireException;
import com.ralnodor.base.network.exception.TokenLackException;

import java.io.IOException;

/**
 * @desc 异常转换
 */

public class ExceptionHelper {

    public static String mapperException(Throwable throwable) {

        if (throwable == null) {
            return "未知异常";
        }

        String message = throwable.getMessage();

        // IOException is tested last, so any listed type that is also an IOException gets its own
        // text first.
        if (throwable instanceof ResponseFailStateException) {

            if (CheckUtils.isEmpty(message)) {
                return "请求参数错误";
            }

            return message;
        } else if (throwable instanceof PageResponseEmptyException) {
            return "网络返回空数据";
        } else if (throwable instanceof ResponseJsonException) {
            return "网络返回格式异常";
        } else if (throwable instanceof GsonFromJSONException) {
            return "本地解析异常";
        } else if (throwable instanceof TokenExpireException) {
            // Token expiry shows the same text as a network I/O failure.
            return "网络请求异常";
        } else if (throwable instanceof TokenLackException) {
            return "请登录后操作";
        } else if (throwable instanceof RemoteServerException) {
            return "服务器异常";
        } else if (throwable instanceof IOException) {
            return "网络请求异常";
        }

        // Reached only by unlisted types.
        if (CheckUtils.isEmpty(message)) {
            return "未知异常";
        }
        return message;
    }

}
