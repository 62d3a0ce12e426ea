// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A marker's picture (a drawable resource; not kept, as no marker is drawn).
 */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
