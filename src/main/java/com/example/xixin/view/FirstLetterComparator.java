package com.example.xixin.view;

import java.util.Comparator;

/**
 * Orders people by the first letter of their name; "@" (no letter) goes last.
 */
public abstract class FirstLetterComparator<T> implements Comparator<T> {
    /** The item's index letter; null when it has none. */
    protected abstract String firstLetter(T item);

    @Override
    public int compare(T a, T b) {
        String la = firstLetter(a) == null ? "@" : firstLetter(a);
        String lb = firstLetter(b) == null ? "@" : firstLetter(b);
        if (la.equals(lb)) {
            return 0;
        }
        if ("@".equals(la)) {
            return 1;
        }
        if ("@".equals(lb)) {
            return -1;
        }
        return la.compareTo(lb);
    }
}
