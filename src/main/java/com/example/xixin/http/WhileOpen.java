package com.example.xixin.http;

import android.app.Activity;

/** An answer for a screen: it goes to onLoaded unless empty or the screen is closing; a failure shows nothing. */
public abstract class WhileOpen<T> implements BaseTask.ResponseListener<T> {
    private final Activity screen;

    public WhileOpen(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(T data) {
        if (data != null && !screen.isFinishing()) {
            onLoaded(data);
        }
    }

    @Override
    public void onFail() {
    }

    protected abstract void onLoaded(T data);
}
