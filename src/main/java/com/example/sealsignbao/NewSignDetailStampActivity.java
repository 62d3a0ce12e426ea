package com.example.sealsignbao;

/**
 * What the stamping pages share: the index of the seal being placed (only that tag answers taps)
 * and the page's scale (view pixels per page-image pixel), by which placed positions are turned
 * back into page pixels.
 */
public class NewSignDetailStampActivity {
    public static int currentSignIndex = -1;
    public static float pageScale;
}
