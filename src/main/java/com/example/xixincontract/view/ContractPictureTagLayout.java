package com.example.xixincontract.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.sealsignbao.net.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * One contract page with the seals placed on it. The tag being edited (the last added, or one put
 * into move mode) follows the finger; a tap on a tag is a click, a long press selects it.
 */
public class ContractPictureTagLayout extends FrameLayout {

    /** What happens to the tags: dragged (moved), tapped (clicked), long pressed (selected). */
    public interface MoveLayoutResult {
        void onTagMoved(ContractPictureTagView pictureTagView);

        void onTagClicked(ContractPictureTagView pictureTagView);

        void onTagSelected(ContractPictureTagView pictureTagView);
    }

    private final ImageView page;
    private final List<ContractPictureTagView> tags = new ArrayList<ContractPictureTagView>();
    private MoveLayoutResult result;
    /** The tag being edited: it follows drags while {@link #moving}. */
    private ContractPictureTagView touchView;
    private ContractPictureTagView selectedView;
    private boolean moving;

    public ContractPictureTagLayout(Context context) {
        this(context, null);
    }

    public ContractPictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the page's picture. */
    public void loadImage(String url) {
        ImageLoader2.loadImage(getContext(), url, page);
    }

    public void setMoveLayoutResult(MoveLayoutResult result) {
        this.result = result;
    }

    /** Adds a tag at x, y (kept inside the page) and makes it the one being edited. */
    public void addTagView(int x, int y, String imgId, int signIndex) {
        final ContractPictureTagView tag = new ContractPictureTagView(getContext(), imgId, signIndex);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result != null) {
                    result.onTagClicked(tag);
                }
            }
        });
        tag.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedView = tag;
                if (result != null) {
                    result.onTagSelected(tag);
                }
                return true;
            }
        });
        tag.setOnTouchListener(new DragListener(tag));
        tags.add(tag);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        touchView = tag;
        moving = true;
        moveTo(tag, x, y);
        tag.setHighlighted(true);
    }

    /** The picture and seal of the tag being edited. */
    public void setTouchViewImage(String url, String width, String height, String imgId) {
        if (touchView != null) {
            touchView.setImage(url, width, height, imgId);
            moveTo(touchView, touchView.getLeftX(), touchView.getTopY());
        }
    }

    /** The tag being edited (null when none). */
    public ContractPictureTagView getPictureTagView() {
        return touchView;
    }

    public List<ContractPictureTagView> getAllPictureTagView() {
        return new ArrayList<ContractPictureTagView>(tags);
    }

    public void removeTagView(ContractPictureTagView tag) {
        tags.remove(tag);
        removeView(tag);
        if (touchView == tag) {
            touchView = null;
            moving = false;
        }
        if (selectedView == tag) {
            selectedView = null;
        }
    }

    /** Ends editing: no tag follows drags any more. */
    public void clearSelection() {
        moving = false;
        for (ContractPictureTagView tag : tags) {
            tag.setHighlighted(false);
        }
    }

    /** Puts the selected (long pressed) tag into move mode. */
    public void setMoveView() {
        if (selectedView != null) {
            touchView = selectedView;
            moving = true;
            touchView.setHighlighted(true);
        }
    }

    /** Places the tag with its top left corner at x, y, kept inside the page when it is laid out. */
    private void moveTo(ContractPictureTagView tag, int x, int y) {
        if (getWidth() > 0 && getHeight() > 0) {
            tag.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            x = Math.max(0, Math.min(x, getWidth() - tag.getMeasuredWidth()));
            y = Math.max(0, Math.min(y, getHeight() - tag.getMeasuredHeight()));
        }
        LayoutParams lp = (LayoutParams) tag.getLayoutParams();
        lp.leftMargin = x;
        lp.topMargin = y;
        tag.setLayoutParams(lp);
        tag.setPosition(x, y);
    }

    /** Drags the tag being edited; other touches go on to click / long click. */
    private class DragListener implements OnTouchListener {
        private final ContractPictureTagView tag;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragged;

        DragListener(ContractPictureTagView tag) {
            this.tag = tag;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            if (!moving || tag != touchView) {
                return false;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = tag.getLeftX();
                    startY = tag.getTopY();
                    dragged = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - downX;
                    float dy = e.getRawY() - downY;
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragged = true;
                        moveTo(tag, startX + (int) dx, startY + (int) dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (result != null) {
                        if (dragged) {
                            result.onTagMoved(tag);
                        } else {
                            result.onTagClicked(tag);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
