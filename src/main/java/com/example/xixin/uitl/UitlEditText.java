package com.example.xixin.uitl;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The search box of the people pickers.
 */
public class UitlEditText extends AppCompatEditText {
    public UitlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
