/*
 * Stand-in for the Aliyun short-video SDK's error codes (no registry serves the SDK): the codes the
 * recorder, editor, composer, crop and thumbnail stand-ins report, and their messages.
 */
package com.aliyun.querrorcode;

public final class AliyunErrorCode {

    public static final int OK = 0;
    public static final int ERROR_INVALID_ARGUMENT = -10001;
    public static final int ERROR_FILE_NOT_FOUND = -10002;
    public static final int ERROR_IO = -10003;
    public static final int ERROR_INVALID_STATE = -10004;
    public static final int ERROR_NO_CAMERA = -10005;

    private AliyunErrorCode() {
    }

    public static String getErrorCodeMessage(int errorCode) {
        switch (errorCode) {
            case OK:
                return "ok";
            case ERROR_INVALID_ARGUMENT:
                return "invalid argument";
            case ERROR_FILE_NOT_FOUND:
                return "file not found or not a readable media file";
            case ERROR_IO:
                return "read or write failed";
            case ERROR_INVALID_STATE:
                return "called in the wrong state";
            case ERROR_NO_CAMERA:
                return "camera not available";
            default:
                return "unknown error " + errorCode;
        }
    }
}
