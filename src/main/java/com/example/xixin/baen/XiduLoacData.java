package com.example.xixin.baen;

import java.io.Serializable;

/**
 * Where a seal was used: the point (as text) and its address, kept with the map marker.
 */
public class XiduLoacData implements Serializable {
    private String latitude;
    private String longitude;
    private String useAddr;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUseAddr() {
        return useAddr;
    }

    public void setUseAddr(String useAddr) {
        this.useAddr = useAddr;
    }
}
