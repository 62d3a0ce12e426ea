// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * What an overlay added to the map is made from.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
