package com.example.xixincontract.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.sealsignbao.NewSignDetailStampActivity;
import com.example.sealsignbao.net.ImageLoader2;
import com.example.sealsignbao.utils.DensityUtils;

/**
 * A seal or signature placed on a contract page: its picture (its size in page pixels times the
 * page's scale) with a 35dp handle beside it. It knows where it stands in its page (left/top in
 * view pixels), which seal it is ("signetId&providerType&id") and in which order it was added.
 */
public class ContractPictureTagView extends LinearLayout {
    /** A seal's size in page pixels when the server gives none. */
    static final int DEFAULT_SIZE = 160;

    private final ImageView image;
    private final int signIndex;
    private String imgId;
    private String signetWidth;
    private String signetHeight;
    private int leftX;
    private int topY;

    public ContractPictureTagView(Context context, String imgId, int signIndex) {
        super(context);
        this.imgId = imgId;
        this.signIndex = signIndex;
        setOrientation(HORIZONTAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(size(null), size(null)));
        android.view.View handle = new android.view.View(context);
        handle.setBackgroundColor(0x33268BE4);
        addView(handle, new LayoutParams(DensityUtils.dp2px(context, 35), LayoutParams.MATCH_PARENT));
    }

    /** The picture, its size in page pixels and the seal it shows. */
    void setImage(String url, String width, String height, String imgId) {
        this.imgId = imgId;
        this.signetWidth = width;
        this.signetHeight = height;
        image.setLayoutParams(new LayoutParams(size(width), size(height)));
        ImageLoader2.loadImage(getContext(), url, image);
    }

    /** A size in page pixels as view pixels. */
    private static int size(String pagePixels) {
        int px;
        try {
            px = Integer.parseInt(pagePixels);
        } catch (NumberFormatException e) {
            px = DEFAULT_SIZE;
        }
        float scale = NewSignDetailStampActivity.pageScale > 0 ? NewSignDetailStampActivity.pageScale : 1f;
        return Math.max(1, (int) (px * scale));
    }

    void setHighlighted(boolean highlighted) {
        setBackgroundColor(highlighted ? 0x22F44336 : Color.TRANSPARENT);
    }

    void setPosition(int leftX, int topY) {
        this.leftX = leftX;
        this.topY = topY;
    }

    public int getSignIndex() {
        return signIndex;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getTopY() {
        return topY;
    }

    public String getImgId() {
        return imgId;
    }

    public String getSignetWidth() {
        return signetWidth;
    }

    public String getSignetHeight() {
        return signetHeight;
    }

    /** "1" for a seal across the pages' edges; the seals placed here are not. */
    public String getIsQfz() {
        return "0";
    }
}
