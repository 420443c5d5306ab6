/* Stand-in for the QQ Connect SDK (QQ sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
