// Stand-in for OkGo's headers (com.lzy.okgo.model.HttpHeaders): the map is copied onto the request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
