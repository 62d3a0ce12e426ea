package com.example.xixin.baen;

/**
 * Posted when an application changed (approved, rejected, commented, handed over): its detail reloads.
 */
public class UpdateSealEvent {
}
