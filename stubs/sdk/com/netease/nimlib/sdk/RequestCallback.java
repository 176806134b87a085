// Stand-in for the Qiyu customer-service SDK, a whole chat service that no registry serves:
// the answer to a request sent to the service.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
