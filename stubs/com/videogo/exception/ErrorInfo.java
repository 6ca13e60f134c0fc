// Stand-in for the camera SDK's error details (the registry refuses the SDK): code and description
// of a failed camera call, as BaseException.getObject() hands them.
package com.videogo.exception;

public class ErrorInfo {
    public final int errorCode;
    public final String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description=" + description + "}";
    }
}
