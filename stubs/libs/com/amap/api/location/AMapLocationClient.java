// Stand-in for the AMap location SDK (com.amap.api.location), which needs AMap's service key and
// servers: a device client that hands on the host's LocationManager fix (GPS, then network).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable pending;
    private long interval = 2000;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        interval = option.interval;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // Answers on the main thread with the host's last known fix then, or an error, and again every
    // interval until stopLocation (which the listener may call while answered).
    public void startLocation() {
        stopLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                main.postDelayed(this, interval);
                if (listener != null) listener.onLocationChanged(locate());
            }
        };
        main.post(pending);
    }

    public void stopLocation() {
        if (pending != null) main.removeCallbacks(pending);
        pending = null;
    }

    // Ends the client: no more answers, and the listener is let go.
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return fix != null ? new AMapLocation(fix) : new AMapLocation(4, "no location fix on this device");
        } catch (SecurityException e) {
            return new AMapLocation(12, "location permission missing");
        }
    }
}
