// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Something drawn on the map, with the caller's extra data.
 */
public class Overlay {
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
