package com.example.xixin.baen;

/**
 * Posted when a scan has started stamping with a plain seal.
 */
public class ShowProgressEvent {
}
