/*
 * Draws a 12-sector wheel turned by mAngle and lets touch move it: a drag follows the finger, and
 * a tap picks a sector. On release, settle animates mAngle to a multiple of STEP, then gives the
 * listener the settled position folded into 0 to 11. mAngle is the state shared by touch handling,
 * onDraw and the animator callbacks.
 */
package com.kk.sing.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of 12 sectors numbered like a clock face (12 at the top). Drag turns it, a tap turns the
 * tapped sector to the top; it then settles on a sector and reports the position: the number of
 * sectors it stands turned clockwise (0 to 11), so the sector at the top reads 12 - position.
 */
public class RotatePan extends View {
    private static final int SECTORS = 12;
    /**
     * 30 degrees per sector.
     */
    private static final float STEP = 360f / SECTORS;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Clockwise turn in degrees.
     */
    private float mAngle;
    /**
     * Holds mAngle as it was at ACTION_DOWN. Each move sets the angle from this value plus the
     * finger's turn since the touch began, so moves are never added up.
     */
    private float mDownAngle;
    private float mDownTouch;
    /**
     * Becomes true once the finger has turned more than a third of a sector (10 degrees) from
     * where it went down. At ACTION_UP this decides between a drag and a tap.
     */
    private boolean mMoved;
    private AnimationEndListener mListener;

    public RotatePan(Context context) {
        super(context);
    }

    public void setListener(AnimationEndListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setTextSize(radius / 6);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // Rotating the canvas turns every sector and number together; the restore below leaves the
        // canvas unrotated again.
        canvas.rotate(mAngle, cx, cy);
        for (int i = 0; i < SECTORS; i++) {
            mPaint.setColor(i % 2 == 0 ? Color.parseColor("#FFBC00") : Color.parseColor("#FFE08A"));
            // Sector i is centred i*30 degrees clockwise from the top. drawArc measures from 3
            // o'clock, so -90 moves the start to the top and -STEP/2 centres the sector. For
            // example, i=0 spans -105 to -75.
            canvas.drawArc(mOval, i * STEP - 90 - STEP / 2, STEP, true, mPaint);
            double a = Math.toRadians(i * STEP);
            mPaint.setColor(Color.BLACK);
            // The label sits at 70% of the radius along the sector's centre line. x uses sin and y
            // uses -cos because the angle runs clockwise from the top. The radius/18 offset lowers
            // the baseline toward the text's middle.
            canvas.drawText(i == 0 ? "12" : "" + i, cx + (float) (radius * 0.7 * Math.sin(a)),
                    cy - (float) (radius * 0.7 * Math.cos(a)) + radius / 18, mPaint);
        }
        canvas.restore();
    }

    /**
     * Angle of the touch point, clockwise from the top.
     */
    private float touchAngle(MotionEvent event) {
        // Putting dx first and -dy second in atan2 gives 0 at the top and 90 to the right, in the
        // range -180 to 180. For example, a touch level with the centre on its right gives 90.
        return (float) Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownAngle = mAngle;
                mDownTouch = touchAngle(event);
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float turn = touchAngle(event) - mDownTouch;
                if (Math.abs(turn) > STEP / 3) {
                    mMoved = true;
                }
                mAngle = mDownAngle + turn;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float target;
                if (mMoved) {
                    // A drag snaps to the nearest sector. For example, 47 / 30 rounds to 2, so the
                    // target is 60.
                    target = Math.round(mAngle / STEP) * STEP;
                } else {
                    // The tapped sector sits at this angle on the wheel; it is turned to the top
                    // the short way round.
                    int sector = Math.round((touchAngle(event) - mAngle) / STEP);
                    // For example, with mAngle 0 a tap at 90 picks sector 3, and delta = (-90 - 0)
                    // % 360 = -90. The target is then -90, which carries sector 3 from 90 back to
                    // the top.
                    float delta = (-sector * STEP - mAngle) % 360;
                    // Java's % keeps the sign of the dividend, so delta lies in (-360, 360).
                    // Folding it into [-180, 180] picks the shorter turn; for example, -270
                    // becomes 90.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    target = mAngle + delta;
                }
                settle(target);
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private void settle(final float target) {
        // The animation starts from the current angle, so a drag or tap already left off-sector
        // slides smoothly into place.
        ValueAnimator animator = ValueAnimator.ofFloat(mAngle, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // % leaves the angle in (-360, 360) with its sign kept. The report folds negatives
                // into 0 to 11: for example, -90 gives round(-3) = -3, and (-3 % 12 + 12) % 12 =
                // 9.
                mAngle = target % 360;
                if (mListener != null) {
                    mListener.endAnimation((Math.round(mAngle / STEP) % SECTORS + SECTORS) % SECTORS);
                }
            }
        });
        animator.start();
    }

    /**
     * Called once when each settle animation ends.
     */
    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
