// Stand-in for the Baidu location SDK (a closed SDK reading the device's position): only the members the app calls.
package com.baidu.location;

/**
 * One position fix, in the coordinates the client asked for.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
