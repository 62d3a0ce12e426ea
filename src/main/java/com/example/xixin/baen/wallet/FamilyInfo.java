package com.example.xixin.baen.wallet;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class FamilyInfo {
}
