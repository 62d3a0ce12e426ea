// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A change of where the map looks.
 */
public class MapStatusUpdate {
    MapStatusUpdate() {
    }
}
