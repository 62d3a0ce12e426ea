package com.example.xixin.baen;

/**
 * The mail account the app reads.
 */
public class MailInfo {
}
