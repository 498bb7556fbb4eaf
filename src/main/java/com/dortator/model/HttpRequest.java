/*
 * Describes an HTTP request to perform, parsed by Gson: a URL, a method name, headers as
 * name/value pairs, a body of any JSON shape and a try count.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HttpRequest {

    @SerializedName("url")
    private String url;

    @SerializedName("method")
    private String method;

    @SerializedName("iv")
    private String encryptionIv;

    @SerializedName("key")
    private String encryptionKey;

    @SerializedName("try_count")
    private int tryCount;

    @SerializedName("type")
    private int type;

    /**
     * Typed as Object, so Gson's default mapping applies. A JSON object becomes a map, an array
     * becomes a list, a string becomes a String and a number becomes a Double.
     */
    @SerializedName("body")
    private Object body;

    @SerializedName("header")
    private ArrayList<NameValuePair> headers;

    public Object getBody() {
        return body;
    }

    public ArrayList<NameValuePair> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public int getTryCount() {
        return tryCount;
    }

    public String getUrl() {
        return url;
    }
}
