package com.example.xixin.view;

import com.example.xixin.baen.PersonBean;

import java.util.Comparator;

/**
 * Orders people by the first letter of their name; "@" (no letter) goes last.
 */
public class FirstLetterComparator implements Comparator<PersonBean> {

    @Override
    public int compare(PersonBean a, PersonBean b) {
        String la = a.getFirstLetter() == null ? "@" : a.getFirstLetter();
        String lb = b.getFirstLetter() == null ? "@" : b.getFirstLetter();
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
