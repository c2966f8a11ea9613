// Stand-in for com.fuzzproductions.ratingbar.RatingBar: five stars drawn as shapes; a tap sets the rating and tells the listener.
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int MAX_STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private float rating;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View and nothing of the rating bar's own is read from it, so
     * star count, size, spacing and drawables set in XML are ignored here, unlike the library,
     * which reads them; this stub always draws five grey or amber stars.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = (int) (36 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(MAX_STARS, value));
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * MAX_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / MAX_STARS);
            setRating(Math.max(1, Math.min(MAX_STARS, (int) ((event.getX() - getPaddingLeft()) / cell) + 1)), true);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / MAX_STARS);
        float r = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < MAX_STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double a = Math.PI / 5 * p - Math.PI / 2;
                float rr = p % 2 == 0 ? r : r * 0.45f;
                float px = cx + (float) (rr * Math.cos(a)), py = cy + (float) (rr * Math.sin(a));
                if (p == 0) star.moveTo(px, py); else star.lineTo(px, py);
            }
            star.close();
            paint.setColor(i < Math.round(rating) ? Color.rgb(255, 179, 0) : Color.rgb(189, 189, 189));
            canvas.drawPath(star, paint);
        }
    }
}
