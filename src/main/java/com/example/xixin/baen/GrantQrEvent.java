package com.example.xixin.baen;

/**
 * Posted when a push brings an approval task or an application update.
 */
public class GrantQrEvent {
}
