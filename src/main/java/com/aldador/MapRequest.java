/*
 * Mutable holder of a request's URL, parameters, headers, text content and body bytes: callers
 * fill it through setters, and the overridden accessors return each stored value unchanged. No
 * setter copies its argument, so later changes to a passed map or array show through the
 * accessors. finish() sets a flag that h() reports.
 */
package com.aldador;

import android.content.Context;

import com.amap.api.col.gu;
import com.amap.api.col.im_2;

import java.util.Map;

public final class MapRequest extends im_2 {
    Map<String, String> headers = null;
    /**
     * Defaults to an empty string, so c() returns "" rather than null when setContent is never
     * called.
     */
    String content = "";

    byte[] bodyBytes = null;
    byte[] fileBytes = null;
    boolean finished = false;

    String url = null;
    Map<String, String> params = null;

    public MapRequest(Context context, gu config) {
        super(context, config);
    }


    @Override
    public final Map<String, String> a() {
        return this.headers;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public final Map<String, String> b() {
        return this.params;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public final void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    @Override
    public final String c() {
        return this.content;
    }

    @Override
    public final byte[] d() {
        return this.fileBytes;
    }

    @Override
    public final byte[] e() {
        return this.bodyBytes;
    }

    @Override
    public final boolean h() {
        return this.finished;
    }

    @Override
    public final String j() {
        return this.url;
    }

    /**
     * One-way: nothing in this class resets the flag, so h() stays true for this object
     * afterwards.
     */
    public final void finish() {
        this.finished = true;
    }
}
