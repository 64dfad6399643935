// Stand-in for OkGo's string callback (com.lzy.okgo.callback.StringCallback): onSuccess or onError, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        response.getException().printStackTrace();
    }

    public void onFinish() {
    }
}
