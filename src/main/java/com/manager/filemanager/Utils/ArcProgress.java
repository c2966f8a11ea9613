/*
 * Draws a grey 270-degree ring, an orange arc over it whose sweep is the share progress/max, and
 * the progress value with a percent sign centred in the view. setProgress clamps into 0..max and
 * setMax keeps max at least 1. So the arc never passes the ring, and the division in onDraw never
 * divides by zero.
 */
package com.manager.filemanager.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree ring showing a percentage, with the number in its middle. "progress" is animated
 * through setProgress (ObjectAnimator.ofInt).
 */
public class ArcProgress extends View {
    private static final float START_ANGLE = 135f, SWEEP = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int max = 100;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Example: with max 100, setProgress(130) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by half a stroke so the
        // thick line stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(rect, START_ANGLE, SWEEP, false, paint);
        paint.setColor(Color.rgb(255, 143, 0));
        // Progress 50 of max 100 draws 270 * 50 / 100 = 135 degrees from the start angle.
        canvas.drawArc(rect, START_ANGLE, SWEEP * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(97, 97, 97));
        paint.setTextSize(getHeight() / 4.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting the mean of descent and ascent moves the baseline so the text sits
        // vertically centred on the middle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
