// Stand-in for the Baidu location SDK (a closed SDK reading the device's position): only the members the app calls.
package com.baidu.location;

/**
 * How a LocationClient locates: GPS on or off, the coordinate system, and how often (a span under
 * 1000 ms means once).
 */
public class LocationClientOption {
    int scanSpan;

    /** Not kept: the stand-in's fixes do not depend on it. */
    public void setOpenGps(boolean openGps) {
    }

    /** Not kept: the stand-in's fixes do not depend on it. */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
