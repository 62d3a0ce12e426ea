package com.example.xixin.activity.newsealprocess;

import com.example.xixin.R;

/**
 * The background of a name badge (a person without a picture), by row.
 */
public class ApproveTextHelper {
    private static final int[] BACKGROUNDS = {R.drawable.bg_avatar_blue, R.drawable.bg_avatar_green,
            R.drawable.bg_avatar_orange, R.drawable.bg_avatar_red};

    public static int getBackgroundRes(int position) {
        return BACKGROUNDS[Math.abs(position) % BACKGROUNDS.length];
    }

    public static int getAvatarBackground(int position) {
        return getBackgroundRes(position);
    }
}
