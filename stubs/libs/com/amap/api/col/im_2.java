// Stand-in for an obfuscated internal class of the AMap SDK (com.amap.api.col.im_2), the request
// base class that com.aldador.MapRequest extends: the constructor and the getters it overrides.
package com.amap.api.col;

import android.content.Context;

import java.util.Map;

public abstract class im_2 {

    public im_2(Context context, gu config) {
    }

    public abstract Map<String, String> a();

    public abstract Map<String, String> b();

    public abstract String c();

    public abstract byte[] d();

    public abstract byte[] e();

    public abstract boolean h();

    public abstract String j();
}
