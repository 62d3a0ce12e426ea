// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A marker at a point (the point and picture are not kept, as no marker is drawn).
 */
public class Marker extends Overlay {
    Marker() {
    }
}
