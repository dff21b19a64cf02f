// Stand-in for the AMap location SDK (com.amap.api.location): the client's options. The stand-in
// client answers every interval (continuous location, the SDK's default mode) until stopped.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        interval = millis;
        return this;
    }
}
