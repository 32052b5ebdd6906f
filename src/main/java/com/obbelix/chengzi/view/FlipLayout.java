/*
 * Builds a two-digit flip counter from two full-size TextViews stacked in one FrameLayout, with
 * the front one added last and so drawn on top. flip sets both texts at once. smoothFlip advances
 * the stored value with wrap-around, keeps the old text underneath and rotates the front view into
 * place. The back view is synced when the animation ends.
 */
package com.obbelix.chengzi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbelix.chengzi.R;

import java.util.Locale;

/**
 * 两位数翻页计数器：底层 tv_back 显示旧值，上层 tv_front 带着新值翻入。
 * 数值在 00..99 之间循环，时、分、秒的归零由调用方用 flip("00") 处理。
 */
public class FlipLayout extends FrameLayout {

    private TextView tv_back;
    private TextView tv_front;
    //当前值（动画开始时就已更新，供下一次计算差值）
    private int currentValue;

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlipLayout);
        float textSize = typedArray.getDimension(R.styleable.FlipLayout_flipTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics()));
        int textColor = typedArray.getColor(R.styleable.FlipLayout_flipTextColor, Color.WHITE);
        int background = typedArray.getResourceId(R.styleable.FlipLayout_flipTextBackground, 0);
        typedArray.recycle();
        tv_back = addText(textSize, textColor, background);
        tv_front = addText(textSize, textColor, background);
        // Starts both views at 00.
        flip("00");
    }

    private TextView addText(float textSize, int textColor, int background) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        if (background != 0) {
            textView.setBackgroundResource(background);
        }
        // Added views fill the layout, and the order of addition decides which is on top.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * 立即显示，不带动画
     */
    public void flip(String value) {
        // The value must be numeric; Integer.parseInt throws on anything else.
        currentValue = Integer.parseInt(value);
        // Cancelling and resetting rotation stops a running flip from leaving the front view
        // tilted.
        tv_front.animate().cancel();
        tv_front.setRotationX(0);
        tv_back.setText(value);
        tv_front.setText(value);
    }

    /**
     * 翻动 count 步，isMinus 为 true 时往回翻；count 为 0 时不动
     */
    public void smoothFlip(int count, boolean isMinus) {
        if (count == 0) {
            return;
        }
        // Wraps into 0..99, negatives included: 2 minus 5 is -3, % 100 gives -3, + 100 gives 97, %
        // 100 gives 97. 98 plus 5 gives 3, shown as 03.
        currentValue = ((currentValue + (isMinus ? -count : count)) % 100 + 100) % 100;
        final String text = String.format(Locale.US, "%02d", currentValue);
        tv_front.animate().cancel();
        // A cancelled animation skips its end action, so the back view is synced from the front's
        // text here before the front takes the new value.
        tv_back.setText(tv_front.getText());
        tv_front.setText(text);
        // Backward flips start at 90° and forward flips at -90°, so the new value swings in from
        // opposite edges; an edge-on view is invisible until it rotates.
        tv_front.setRotationX(isMinus ? 90 : -90);
        // The back view shows the new value only after the 400 ms flip, so the old value sits
        // underneath during the flip.
        tv_front.animate().rotationX(0).setDuration(400).withEndAction(() -> tv_back.setText(text)).start();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setFlipTextColor(int color) {
        tv_back.setTextColor(color);
        tv_front.setTextColor(color);
    }

    public void setFlipTextBackground(int resId) {
        tv_back.setBackgroundResource(resId);
        tv_front.setBackgroundResource(resId);
    }
}
