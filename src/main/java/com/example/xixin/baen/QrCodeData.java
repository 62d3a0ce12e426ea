package com.example.xixin.baen;

/**
 * A seal code written as JSON; the scanner only checks that a code parses as one.
 */
public class QrCodeData {
}
