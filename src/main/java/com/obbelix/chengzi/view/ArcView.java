/*
 * Draws one stroked arc whose start angle, sweep angle and stroke width come from the ArcView XML
 * attributes, colored by a black-to-white sweep gradient. The constructor reads the attributes and
 * builds the shader, onSizeChanged moves the gradient's center to the middle of the view, and
 * onDraw builds the arc bounds on first draw and then strokes the arc.
 */
package com.obbelix.chengzi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.obbelix.chengzi.R;

public class ArcView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startAngle;
    private RectF rectF;
    private float sweepAngle;
    private float strokeWidth;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        startAngle = typedArray.getFloat(R.styleable.ArcView_startAngle, 0);
        sweepAngle = typedArray.getFloat(R.styleable.ArcView_sweepAngle, 0);
        // Each attribute falls back to 0, so an arc with no sweepAngle set draws nothing.
        strokeWidth = typedArray.getDimension(R.styleable.ArcView_strokeWidth, 0);
        typedArray.recycle();
        paint.setStrokeWidth(strokeWidth);

        //设置渐变
        float centerX = getWidth();
        // The view has no size yet, so both values are 0 and the gradient is first centered at the
        // top-left corner.
        float centerY = getHeight();
        //设置渐变色颜色数组
        int colors[] = {context.getResources().getColor(R.color.black), context.getResources().getColor(R.color.white)};
        // 设置颜色扫过的位置数组
        float positions[] = {0.08f, 0.19f};
        // Below 0.08 of a turn the stroke is solid black and above 0.19 it is solid white, so the
        // blend spans about 28.8° to 68.4°, measured from the positive x axis.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, positions);
        paint.setShader(sweepGradient);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //构造时宽高还是0，渐变中心在左上角；有了尺寸后移到圆弧中心
        Matrix matrix = new Matrix();
        // A 200×100 view moves the gradient center to (100, 50).
        matrix.setTranslate(w / 2f, h / 2f);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectF == null) {
            //矩形左上角
            float left = 0 + strokeWidth / 2f;
            float top = 0 + strokeWidth / 2f;

            //矩形右下角
            float right = getWidth() - strokeWidth / 2f;
            float bottom = getHeight() - strokeWidth / 2f;

            rectF = new RectF(left, top, right , bottom);
        }

        // Passing false draws only the curve, with no lines to the center.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

}
