/* Stand-in for the QQ Connect SDK (QQ sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
