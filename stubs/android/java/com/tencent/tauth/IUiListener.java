package com.tencent.tauth;

/** Stand-in for the QQ open SDK (not served by Maven Central): only the members this app calls. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
