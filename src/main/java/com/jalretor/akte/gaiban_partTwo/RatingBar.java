/*
 * Five-star rating view drawn from a star path. onMeasure asks for 20 dp stars with 4 dp gaps,
 * while onDraw and onTouchEvent both get the actual star size from the laid-out bounds through
 * starSize, so drawing and hit-testing agree. Each star is painted grey, then painted gold again
 * clipped to its filled fraction, which draws partial stars. When clickable, a touch's x position
 * maps to a half-star value stored through setStar, and the listener is told only when that value
 * changes.
 */
package com.jalretor.akte.gaiban_partTwo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五颗星的评分条，以半颗星为单位。setStar 设置显示的星数；可点击时手指点/划到哪里就是几颗星，
 * 并通过 OnRatingChangeListener 通知。
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);

    /**
     * Current rating, kept within 0..5 by setStar; fractional values draw partial stars.
     */
    private float star;
    /**
     * Copy of the clickable flag kept by the setClickable override and read by onTouchEvent.
     */
    private boolean clickable;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float density;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStar(float star) {
        if (star < 0) {
            star = 0;
        }
        if (star > STAR_COUNT) {
            star = STAR_COUNT;
        }
        this.star = star;
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size: at density 2 the stars are 40 px with 8 px gaps, giving 5*40 + 4*8 = 232
        // px wide plus padding. resolveSize lets the parent's spec override it.
        int starSize = (int) (20 * density);
        int gap = (int) (4 * density);
        int w = starSize * STAR_COUNT + gap * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Five stars plus four gaps of 0.2 star each span 5.8 star widths, so a 290 px content
        // width gives 50 px stars. The smaller of the height and width limits wins, and the size
        // never drops below 1 px.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (STAR_COUNT + (STAR_COUNT - 1) * 0.2f);
        return Math.max(1f, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        float gap = size * 0.2f;
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(starPath, paint);
            // Fraction of star i to fill: a rating of 3.5 gives 1 for i 0 to 2, 0.5 for i 3 and 0
            // for i 4.
            float fill = Math.max(0f, Math.min(1f, star - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the box draws a partial gold star over the grey
                // one; restore removes the clip before the next star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_ON);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Rebuilds the shared starPath as a five-pointed star centred in a size-by-size box, replacing
     * the previous shape.
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Inner vertices sit at 40% of the outer radius.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up and alternating outer and inner
            // radius; y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the parent can handle it.
        if (!clickable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                float gap = size * 0.2f;
                float x = event.getX() - getPaddingLeft();
                // 按半颗星取整，向上取
                float raw = x / (size + gap);
                // Rounds up to the next half star. With 50 px stars and 10 px gaps, x = 100 gives
                // raw 1.67, doubled 3.33, ceiled to 4, value 2.0; x = 70 gives 1.17, then 2.33,
                // then 3, value 1.5.
                float value = (float) Math.ceil(raw * 2) / 2f;
                // A touch over the left padding or at the very start still gives half a star, and
                // a touch past the last star is capped at five.
                if (value < 0.5f) {
                    value = 0.5f;
                }
                if (value > STAR_COUNT) {
                    value = STAR_COUNT;
                }
                // Skipping equal values stops a drag within the same half star from firing the
                // listener again and again.
                if (value != star) {
                    setStar(value);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                }
                // Every action is consumed while clickable, so the view keeps getting the MOVE and
                // UP events of the gesture.
                return true;
            default:
                return true;
        }
    }
}
