/*
 * Custom view drawing a dial. Attributes are read once in the constructor, and onSizeChanged fits
 * square arc bounds into the view and builds an optional sweep gradient. onDraw paints the
 * background arc, a progress arc proportional to value/maxValue, tick marks across the arc band
 * and an optional centered integer value. setValue changes the value and requests a redraw;
 * angles, colors and the maximum are fixed after construction.
 */
package com.obbelix.chengzi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.util.Constant;

/**
 * 刻度进度盘：背景圆弧、按 value/maxValue 画的进度圆弧、刻度线，valueSize 大于 0 时在中心画数值。
 */
public class DialProgress extends View {

    /**
     * The background arc, progress arc, ticks and text each have their own paint, configured in
     * the constructor.
     */
    private Paint mBgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();
    private float mValue;
    private float mMaxValue;
    private float mStartAngle;
    private float mSweepAngle;
    private float mArcWidth;
    private int mDialIntervalDegree;
    /**
     * Colors for the progress arc: a single color is used directly, and more than one becomes a
     * sweep gradient.
     */
    private int[] mArcColors;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DialProgress);
        mValue = typedArray.getFloat(R.styleable.DialProgress_value, Constant.DEFAULT_VALUE);
        mMaxValue = typedArray.getFloat(R.styleable.DialProgress_maxValue, Constant.DEFAULT_MAX_VALUE);
        mStartAngle = typedArray.getFloat(R.styleable.DialProgress_startAngle, Constant.DEFAULT_START_ANGLE);
        mSweepAngle = typedArray.getFloat(R.styleable.DialProgress_sweepAngle, Constant.DEFAULT_SWEEP_ANGLE);
        mArcWidth = typedArray.getDimension(R.styleable.DialProgress_arcWidth, Constant.DEFAULT_ARC_WIDTH * density);
        mDialIntervalDegree = typedArray.getInt(R.styleable.DialProgress_dialIntervalDegree, 3);
        int colorsId = typedArray.getResourceId(R.styleable.DialProgress_arcColors, 0);
        // Without an arcColors resource the progress arc is plain white.
        mArcColors = colorsId != 0 ? getResources().getIntArray(colorsId) : new int[]{Color.WHITE};
        mBgArcPaint.setColor(typedArray.getColor(R.styleable.DialProgress_bgArcColor, Color.GRAY));
        mDialPaint.setColor(typedArray.getColor(R.styleable.DialProgress_dialColor, Color.BLACK));
        mDialPaint.setStrokeWidth(typedArray.getDimension(R.styleable.DialProgress_dialWidth, 2 * density));
        mValuePaint.setColor(typedArray.getColor(R.styleable.DialProgress_valueColor, Color.WHITE));
        // The default size of 0 disables the center text.
        mValuePaint.setTextSize(typedArray.getDimension(R.styleable.DialProgress_valueSize, 0));
        typedArray.recycle();
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        // The first color is set as a plain color; onSizeChanged replaces it with a shader when
        // there are several colors.
        mArcPaint.setColor(mArcColors[0]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size in dp converted to px; resolveSize uses it for wrap_content and respects
        // exact or at-most specs.
        int size = (int) (Constant.DEFAULT_SIZE * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆弧内缩半个线宽，保证整条弧画在 View 内
        float radius = (Math.min(w, h) - mArcWidth) / 2f;
        mRectF.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
        if (mArcColors.length > 1) {
            // Null positions spread the colors evenly around the full circle.
            SweepGradient sweepGradient = new SweepGradient(w / 2f, h / 2f, mArcColors, null);
            Matrix matrix = new Matrix();
            // The gradient starts at 0° (3 o'clock); rotating it by mStartAngle makes the first
            // color begin where the arc starts.
            matrix.setRotate(mStartAngle, w / 2f, h / 2f);
            sweepGradient.setLocalMatrix(matrix);
            mArcPaint.setShader(sweepGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = mRectF.centerX();
        float cy = mRectF.centerY();
        float radius = mRectF.width() / 2f;
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mBgArcPaint);
        // Example: sweep 270, value 30, max 100 gives an 81° progress arc from the start angle.
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle * mValue / mMaxValue, false, mArcPaint);
        //刻度：每隔 mDialIntervalDegree 度画一条横穿圆弧的短线
        canvas.save();
        // Rotating the canvas to the start angle lets each tick be drawn as a horizontal line at
        // 0° and then rotated by the interval.
        canvas.rotate(mStartAngle, cx, cy);
        // The inclusive bound adds a tick at the end: sweep 270 with interval 3 gives 91 ticks.
        // Each tick runs across the arc band, from half the arc width inside the radius to half
        // outside, over both arcs.
        for (int i = 0; i <= mSweepAngle; i += mDialIntervalDegree) {
            canvas.drawLine(cx + radius - mArcWidth / 2f, cy, cx + radius + mArcWidth / 2f, cy, mDialPaint);
            canvas.rotate(mDialIntervalDegree, cx, cy);
        }
        // Restoring the rotation keeps the text below upright.
        canvas.restore();
        if (mValuePaint.getTextSize() > 0) {
            Paint.FontMetrics fm = mValuePaint.getFontMetrics();
            // Offsetting the baseline by minus the average of ascent and descent centers the
            // glyphs vertically. The value is truncated, so 30.7 shows 30.
            canvas.drawText(String.valueOf((int) mValue), cx, cy - (fm.ascent + fm.descent) / 2f, mValuePaint);
        }
    }

    public void setValue(float value) {
        mValue = value;
        // Triggers a redraw with the new value.
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }
}
