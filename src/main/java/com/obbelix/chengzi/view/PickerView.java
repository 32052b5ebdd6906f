/*
 * Shows a vertical list of strings centred on the selected item and lets the user drag through it.
 * onTouchEvent passes each finger movement to scrollBy. scrollBy adds it to mOffsetY and moves
 * mSelected one item each time the offset passes half a row. On release, snap brings the offset
 * back to zero, either animated or at once, and reports the selection. onDraw lays out the rows
 * from mSelected and mOffsetY alone, so the setters and the gesture all work through those shared
 * fields. With looping on, indices wrap modulo the list size; with it off, the two ends are
 * clamped.
 */
package com.obbelix.chengzi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：拖动滚动，松手后对齐到最近一项并回调；选中项字大，两侧渐小渐淡。
 */
public class PickerView extends View {

    public interface OnSelectListener {
        /**
         * @param index    选中项在列表中的下标
         * @param position 本次滚动的方向：1 向后，-1 向前，0 未变
         */
        void onSelect(View view, String selected, int index, int position);
    }

    //可见行数
    private static final int SHOW_COUNT = 5;

    /**
     * One paint is shared by every row; onDraw resets its text size and colour before drawing each
     * one.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mDataList = new ArrayList<>();
    private int mSelected;
    //本次拖动净移动的项数，下拖为负
    private int mSteps;
    /**
     * Pixel shift of all rows from their rest positions, positive meaning moved down; scrollBy
     * keeps it within half a row of zero.
     */
    private float mOffsetY;
    /**
     * The y of the previous touch event, so each ACTION_MOVE passes only the change since the last
     * event.
     */
    private float mLastY;
    private boolean mCanScroll = true;
    private boolean mCanScrollLoop = true;
    private boolean mCanShowAnim = true;
    /**
     * Kept so that a new touch-down or onDestroy can cancel a settle that is still running.
     */
    private ValueAnimator mAnimator;
    private OnSelectListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Also resets the selection and the offset, so a later list starts from its first item with no
     * leftover shift.
     */
    public void clear() {
        mDataList.clear();
        mSelected = 0;
        mOffsetY = 0;
        invalidate();
    }

    /**
     * The elements are copied into the view's own list; mSelected is left as it was.
     */
    public void setDataList(List<String> list) {
        mDataList.clear();
        mDataList.addAll(list);
        invalidate();
    }

    /**
     * There is no range check here; onDraw and snap use the index directly.
     */
    public void setSelected(int index) {
        mSelected = index;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        mCanScrollLoop = canScrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void onDestroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mListener = null;
    }

    /**
     * The view height split into SHOW_COUNT rows: 500 px gives 100 px per row. It is 0 before
     * layout.
     */
    private float itemHeight() {
        return getHeight() / (float) SHOW_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty list scrollBy would take a modulo by zero, so the gesture goes to View's
        // default handling instead.
        if (!mCanScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle so that its update listener cannot overwrite the offset
                // the new drag starts from.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Counted per gesture, so the direction reported on release covers this drag only.
                mSteps = 0;
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snap();
                break;
        }
        // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that follow.
        return true;
    }

    /**
     * 下拖（dy > 0）露出前一项；偏移超过半行就换选中项
     */
    private void scrollBy(float dy) {
        float h = itemHeight();
        int size = mDataList.size();
        mOffsetY += dy;
        // With h = 100 and the offset at 0, a move of dy = +170 gives 170, then 70 after one step
        // back, then -30 after a second. That selects two items earlier with mSteps = -2. Adding
        // size before the modulo wraps item 0 to the last item.
        while (mOffsetY > h / 2 && (mCanScrollLoop || mSelected > 0)) {
            mSelected = (mSelected - 1 + size) % size;
            mSteps--;
            mOffsetY -= h;
        }
        // Mirrors the loop above for upward drags; without looping it stops at the last item.
        while (mOffsetY < -h / 2 && (mCanScrollLoop || mSelected < size - 1)) {
            mSelected = (mSelected + 1) % size;
            mSteps++;
            mOffsetY += h;
        }
        if (!mCanScrollLoop) {
            // Without looping, the first item cannot be pulled below 0 and the last cannot be
            // pushed above 0. For example, item 0 with offset 40 becomes min(40, 0) = 0. Other
            // items stay within ±h/2.
            mOffsetY = Math.max(Math.min(mOffsetY, mSelected == 0 ? 0 : h / 2), mSelected == size - 1 ? 0 : -h / 2);
        }
        invalidate();
    }

    private void snap() {
        // If the offset is already 0 there is nothing to animate, so it only redraws.
        if (mCanShowAnim && mOffsetY != 0) {
            mAnimator = ValueAnimator.ofFloat(mOffsetY, 0);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(animation -> {
                mOffsetY = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mOffsetY = 0;
            invalidate();
        }
        // The listener runs right away, not when the animation ends, and receives the index
        // already chosen. Dragging up two rows gives mSteps = 2, so position 1. A tap with no
        // movement gives 0.
        if (mListener != null) {
            mListener.onSelect(this, mDataList.get(mSelected), mSelected, Integer.signum(mSteps));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        float h = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxTextSize = h * 0.8f;
        // For 5 rows, i runs from -3 to 3. That is one extra row on each side, so a row is already
        // drawn as it slides in at an edge while the offset is not zero.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = mSelected + i;
            if (mCanScrollLoop && size > 0) {
                // The double modulo wraps negative indices: with size 10, index -2 becomes (-2 %
                // 10 + 10) % 10 = 8.
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = cy + i * h + mOffsetY;
            // 离中心越远字越小越淡
            float scale = Math.min(Math.abs(y - cy) / (h * 2.5f), 1f);
            // Size shrinks from 0.8h to half of that. One row away, the scale is 0.4, giving 0.8h
            // × 0.8 = 0.64h.
            mPaint.setTextSize(maxTextSize * (1 - scale * 0.5f));
            // Alpha goes from 255 at the centre down to (int)(255 × 0.2) = 51 at full scale, over
            // a fixed grey RGB.
            mPaint.setColor(0x333333 | ((int) (255 * (1 - scale * 0.8f)) << 24));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // y instead of sitting them on it.
            canvas.drawText(mDataList.get(index), cx, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }
}
