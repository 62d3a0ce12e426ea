package com.example.xixin.view;

/**
 * Orders approvers by the first letter of their name; "@" (no letter) goes last.
 */
public class PinyinComparator extends FirstLetterComparator {
}
