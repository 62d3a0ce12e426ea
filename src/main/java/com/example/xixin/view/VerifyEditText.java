/*
 * Builds six equal-width, single-digit number boxes in a row. Filling a box moves focus to the
 * next box and then checks whether all six hold a digit. If they do, their digits are joined in
 * order and handed to the listener. A delete key on an empty box clears the box before it and
 * moves focus back there.
 */
package com.example.xixin.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of one-digit boxes for an SMS code. Typing moves to the next box; when every box is
 * filled the listener gets the whole code.
 */
public class VerifyEditText extends LinearLayout {
    /**
     * The box count fixes how long the code is; every index check below is based on it.
     */
    private static final int COUNT = 6;
    private final List<EditText> editTexts = new ArrayList<>();
    private InputCompleteListener listener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter keeps each box to at most one character, so a box reaches length 1
            // only when a digit goes in.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied box (length 0) neither moves focus nor checks for completion.
                    if (s.length() == 1) {
                        if (index < COUNT - 1) {
                            // This runs only on later text changes, when all six boxes are already
                            // in the list, so index + 1 is valid for every box but the last.
                            editTexts.get(index + 1).requestFocus();
                        }
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of a delete pressed in an already empty box is handled
                    // here. Deletes inside a box that has a digit go to the box as usual.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.length() == 0 && index > 0) {
                        // Clearing the earlier box sets its text to length 0, so its watcher
                        // neither moves focus nor reports completion.
                        editTexts.get(index - 1).setText("");
                        editTexts.get(index - 1).requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            // A width of 0 with weight 1 gives every box an equal share of the row.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            editTexts.add(box);
        }
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : editTexts) {
            if (box.length() == 0) {
                // The check stops at the first empty box. Once all six are filled, deleting one
                // digit and typing another calls the listener again, each time with the full
                // six-digit code.
                return;
            }
            code.append(box.getText());
        }
        if (listener != null) {
            listener.onInputComplete(this, code.toString());
        }
    }

    public List<EditText> getEditTextList() {
        // This returns the view's own list, so a caller's changes to it affect which boxes the
        // checks read.
        return editTexts;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public interface InputCompleteListener {
        void onInputComplete(VerifyEditText view, String content);
    }
}
