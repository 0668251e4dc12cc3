// Small stand-in for AndroidSlidingUpPanel (the served 3.4.0 lacks members this app calls): only those.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Child 0 fills the layout; child 1, the panel, slides over it. States change at once. */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int TAP_NONE = 0, TAP_BACK = 1, TAP_FADE = 2;

    private final ArrayList<PanelSlideListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int panelHeight, backButtonSize;
    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    /**
     * Starts at 0, so nothing is faded until a colour is set; the library's default fade colour is
     * 0x99000000.
     */
    private int coveredFadeColor;
    private float shadowOffset = 1f;
    private boolean expandOnDragView;
    private View.OnClickListener fadeOnClickListener;
    private boolean drawBackButton;
    private int backButtonX, backButtonY;
    private OnBackButtonClickListener backButtonClickListener;
    private int pendingTap;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Fixed at 68dp and 40dp, because the attribute set goes only to ViewGroup; the library
        // reads the panel height and its other settings from its XML attributes.
        panelHeight = (int) (68 * density + 0.5f);
        backButtonSize = (int) (40 * density + 0.5f);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // Any state is accepted here, DRAGGING and null included, and it is applied at once; the
        // library throws IllegalArgumentException for DRAGGING or null and animates to a new
        // state.
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        requestLayout();
        for (PanelSlideListener listener : listeners) {
            // Listeners get one slide call per state change, with the final offset; the library
            // reports offsets all through the panel's movement.
            listener.onPanelSlide(getChildAt(1), getSlideOffset());
            listener.onPanelStateChanged(getChildAt(1), previous, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setAnchorPoint(float anchorPoint) {
        // Any value is stored; the library ignores an anchor point outside (0, 1].
        this.anchorPoint = anchorPoint;
        requestLayout();
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    /** The panel casts a shadow while its slide offset is below this. */
    public void setShaddowOffSet(float offset) {
        shadowOffset = offset;
        invalidate();
    }

    /** Lets a tap on the panel's top 68dp open or collapse it. */
    public void setSetExpandOnDragView(boolean expandOnDragView) {
        this.expandOnDragView = expandOnDragView;
    }

    /** Called for a tap on the content while the panel is open. */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void setDrawBackButton(boolean drawBackButton) {
        this.drawBackButton = drawBackButton;
        invalidate();
    }

    /** The 40dp round back button's top-left corner. */
    public void setXYValue(int x, int y) {
        backButtonX = x;
        backButtonY = y;
        invalidate();
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        backButtonClickListener = listener;
    }

    private float getSlideOffset() {
        return panelState == PanelState.EXPANDED ? 1f
                : panelState == PanelState.ANCHORED ? anchorPoint : 0f;
    }

    private int getPanelTop() {
        int height = getMeasuredHeight(), range = height - panelHeight;
        return panelState == PanelState.HIDDEN ? height : (int) (range - getSlideOffset() * range);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View panel = getChildAt(1);
        int top = getPanelTop();
        getChildAt(0).layout(0, 0, r - l, b - t);
        panel.layout(0, top, r - l, top + b - t);
        panel.setOnTouchListener(this::onPanelTouch);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && getSlideOffset() > 0) {
            int alpha = (int) ((coveredFadeColor >>> 24) * getSlideOffset());
            paint.setColor(alpha << 24 | coveredFadeColor & 0xffffff);
            canvas.drawRect(0, 0, getWidth(), getPanelTop(), paint);
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = getPanelTop();
        if (panelState != PanelState.HIDDEN && getSlideOffset() < shadowOffset) {
            paint.setColor(0x20000000);
            canvas.drawRect(0, top - 4 * density, getWidth(), top, paint);
        }
        if (drawBackButton) {
            float r = backButtonSize / 2f, x = backButtonX + r, y = backButtonY + r, a = r / 5;
            paint.setColor(0xFFF2F2F2);
            canvas.drawCircle(x, y, r, paint);
            paint.setColor(0xFF333333);
            paint.setStrokeWidth(3 * density);
            float[] arrow = {x + a, y - 2 * a, x - a, y, x - a, y, x + a, y + 2 * a};
            canvas.drawLines(arrow, paint);
        }
    }

    private int findTap(float x, float y) {
        float r = backButtonSize / 2f, dx = x - backButtonX - r, dy = y - backButtonY - r;
        if (drawBackButton && dx * dx + dy * dy <= r * r) {
            return TAP_BACK;
        }
        boolean fade = fadeOnClickListener != null && getSlideOffset() > 0 && y < getPanelTop();
        return fade ? TAP_FADE : TAP_NONE;
    }

    // A tap on the back button or the faded content is kept from the children.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int tap = findTap(ev.getX(), ev.getY()), action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pendingTap = tap;
        }
        if (pendingTap == TAP_NONE) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP && tap == pendingTap) {
            if (tap == TAP_FADE) {
                fadeOnClickListener.onClick(this);
            } else if (backButtonClickListener != null) {
                backButtonClickListener.OnBackClick(true);
            }
        }
        return true;
    }

    /** Gets the panel's touches that no child took. */
    private boolean onPanelTouch(View panel, MotionEvent ev) {
        boolean onDragView = expandOnDragView && ev.getY() < panelHeight;
        if (onDragView && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            PanelState open = anchorPoint < 1f ? PanelState.ANCHORED : PanelState.EXPANDED;
            setPanelState(panelState == PanelState.COLLAPSED ? open : PanelState.COLLAPSED);
        }
        return onDragView;
    }
}
