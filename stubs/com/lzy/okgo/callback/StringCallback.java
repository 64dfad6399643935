// Stand-in for OkGo's string callback (com.lzy.okgo.callback.StringCallback): d = success, c = error, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void d(Response<String> response);

    public void c(Response<String> response) {
        response.d().printStackTrace();
    }

    public void onFinish() {
    }
}
