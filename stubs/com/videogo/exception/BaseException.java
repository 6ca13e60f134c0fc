// Stand-in for the camera SDK's BaseException (the registry refuses the SDK): the checked error of
// a camera call, with its error code and an ErrorInfo.
package com.videogo.exception;

public class BaseException extends Exception {
    private final int errorCode;
    private final ErrorInfo errorInfo;

    public BaseException(String description, int errorCode) {
        super(description + " (" + errorCode + ")");
        this.errorCode = errorCode;
        this.errorInfo = new ErrorInfo(errorCode, description);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorInfo getObject() {
        return errorInfo;
    }
}
