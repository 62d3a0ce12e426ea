package com.example.xixin.baen;

/**
 * Posted when stamping has ended.
 */
public class UpdateEndSealEvent {
}
