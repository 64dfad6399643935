// Stand-in for OkGo's result (com.lzy.okgo.model.Response): a() = body, d() = exception.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T a() {
        return body;
    }

    public Throwable d() {
        return exception;
    }
}
