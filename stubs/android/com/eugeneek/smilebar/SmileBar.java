// A small stand-in for SmileBar (com.eugeneek:smilebar), which no registry serves here, with only
// the members this app calls.
package com.eugeneek.smilebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of five circles rated by touch; circles up to the rating are filled. */
public class SmileBar extends View {

    public interface OnRatingSliderChangeListener {
        void onPendingRating(int rating);

        void onFinalRating(int rating);

        void onCancelRating();
    }

    private static final int COUNT = 5;
    private static final int CELL_DP = 40;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cellPx;

    /** The committed rating, 0..5. */
    private int rating;
    /** What is drawn: the committed rating, or the pending one while a finger is down. */
    private int shownRating;
    private OnRatingSliderChangeListener listener;

    public SmileBar(Context context) {
        this(context, null);
    }

    public SmileBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cellPx = Math.round(CELL_DP * density);
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setColor(Color.parseColor("#F5A623"));
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(Math.max(1f, 2 * density));
        emptyPaint.setColor(Color.parseColor("#D8D8D8"));
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(COUNT, rating));
        shownRating = this.rating;
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    public void setOnRatingSliderChangeListener(OnRatingSliderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(COUNT * cellPx + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(cellPx + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cellWidth, height) / 2f - emptyPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 0; i < COUNT; i++) {
            float cx = left + cellWidth * i + cellWidth / 2f;
            float cy = top + height / 2f;
            canvas.drawCircle(cx, cy, radius, i < shownRating ? filledPaint : emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int pending = ratingAt(event.getX());
                if (pending != shownRating) {
                    shownRating = pending;
                    invalidate();
                }
                if (listener != null) {
                    listener.onPendingRating(pending);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()));
                if (listener != null) {
                    listener.onFinalRating(rating);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                shownRating = rating;
                invalidate();
                if (listener != null) {
                    listener.onCancelRating();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 1..5 by which fifth of the width x falls in (the default width before the first layout). */
    private int ratingAt(float x) {
        int width = getWidth() > 0 ? getWidth() : COUNT * cellPx + getPaddingLeft() + getPaddingRight();
        float content = width - getPaddingLeft() - getPaddingRight();
        if (content <= 0) {
            return 1;
        }
        int index = (int) Math.floor((x - getPaddingLeft()) / (content / COUNT));
        return Math.max(1, Math.min(COUNT, index + 1));
    }
}
