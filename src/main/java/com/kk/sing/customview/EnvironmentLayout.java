/*
 * Stacks a full-size RotatePan inside this frame and paints a still triangular pointer over it
 * after the children have drawn, so the wheel turns beneath a pointer that never moves. The
 * listener is passed straight to the wheel, which reports the sector where it stops.
 */
package com.kk.sing.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the hours wheel (RotatePan) and draws the pointer above its top sector.
 */
public class EnvironmentLayout extends FrameLayout {
    private final RotatePan mPan;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPointer = new Path();

    public EnvironmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPan = new RotatePan(context);
        addView(mPan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPaint.setColor(Color.parseColor("#E64A19"));
    }

    public void setListener(RotatePan.AnimationEndListener listener) {
        mPan.setListener(listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the pointer lands on top of the wheel.
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f;
        // This is the top edge of the wheel's circle, because RotatePan uses a radius of half the
        // smaller side around the centre. For example, 1080x1200 gives 600 - 540 = 60.
        float top = getHeight() / 2f - Math.min(getWidth(), getHeight()) / 2f;
        // The base half-width is 1/14 of the smaller side. The tip sits 1.6 times that below the
        // top edge, so it points down into the top sector.
        float size = Math.min(getWidth(), getHeight()) / 14f;
        mPointer.reset();
        mPointer.moveTo(cx - size, top);
        mPointer.lineTo(cx + size, top);
        mPointer.lineTo(cx, top + size * 1.6f);
        mPointer.close();
        canvas.drawPath(mPointer, mPaint);
    }
}
