// Stand-in for the AMap location SDK (com.amap.api.location): a fix taken from the host's
// LocationManager (errorCode 0), or an error with no position.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    // 1: satellite fix, 5: network fix, 0: none.
    public int getLocationType() {
        return errorCode != 0 ? 0 : LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }

    // The host's fix carries no address.
    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
