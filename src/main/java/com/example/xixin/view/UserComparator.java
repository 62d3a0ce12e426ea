package com.example.xixin.view;

/**
 * Orders the people of a role by the first letter of their name; "@" (no letter) goes last.
 */
public class UserComparator extends FirstLetterComparator {
}
