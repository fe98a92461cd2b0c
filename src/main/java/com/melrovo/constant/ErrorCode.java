package com.melrovo.constant;

/**
 * The last error code set by the service entry point, and its text.
 */
public class ErrorCode {
    private static volatile int sErrorCode;

    public static void setErrorCode(int code) {
        sErrorCode = code;
    }

    public static String getErrDesc() {
        switch (sErrorCode) {
            case 1001:
                return "context is null";
            case 1002:
                return "not initialised";
            case 1003:
                return "initialised twice";
            default:
                return "";
        }
    }
}
