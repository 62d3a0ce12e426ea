// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A marker's picture (a drawable resource).
 */
public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
