// Stand-in for the AMap location SDK (com.amap.api.location): the client's options. The stand-in
// client answers once per startLocation from the host's last fix, so the options change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        return this;
    }
}
