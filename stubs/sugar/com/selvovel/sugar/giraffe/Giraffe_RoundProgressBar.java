/*
 * Stand-in for the maker's helper library: Giraffe_RoundProgressBar, a round progress view (ring
 * filled clockwise, percentage in the middle), progress 0..100. Written from the app's calls.
 */
package com.selvovel.sugar.giraffe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Giraffe_RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;

    public Giraffe_RoundProgressBar(Context context) {
        super(context);
    }

    public Giraffe_RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Giraffe_RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Percent, 0..100; may be called from any thread. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float ring = size / 10f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - ring;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(0xFFDDDDDD);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(0xFFFF6600);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", cx, cy + radius / 6f, paint);
    }
}
