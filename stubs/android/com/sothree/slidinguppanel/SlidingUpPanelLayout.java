// A small stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel); the registry's 3.4.0 lacks
// members this app calls, so this replaces it, with only the members this app calls.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of exactly two children: child 0 is the main content, filling the layout, and child 1
 * is a panel as tall as the layout that slides up over it. States change at once, without
 * animation or dragging. The slide offset is 0 collapsed, 1 expanded and the anchor point when
 * anchored; the panel's top is bottom - panelHeight - offset * (height - panelHeight), and below
 * the bottom when hidden.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int PANEL_HEIGHT_DP = 68;
    private static final int SHADOW_HEIGHT_DP = 4;
    private static final int BACK_BUTTON_SIZE_DP = 40;

    private static final int TAP_NONE = 0;
    private static final int TAP_BACK = 1;
    private static final int TAP_FADE = 2;
    private static final int TAP_DRAG_VIEW = 3;

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final int panelHeight;
    private final int shadowHeight;
    private final int backButtonSize;
    private final Paint fadePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final Paint backDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path backArrowPath = new Path();

    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private int coveredFadeColor = 0;
    private float shadowOffset = 1f;
    private boolean expandOnDragView = false;
    private View.OnClickListener fadeOnClickListener;
    private boolean drawBackButton = false;
    private int backButtonX;
    private int backButtonY;
    private OnBackButtonClickListener backButtonClickListener;
    private int pendingTap = TAP_NONE;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (PANEL_HEIGHT_DP * density + 0.5f);
        shadowHeight = (int) (SHADOW_HEIGHT_DP * density + 0.5f);
        backButtonSize = (int) (BACK_BUTTON_SIZE_DP * density + 0.5f);
        backDiscPaint.setColor(0xFFF2F2F2);
        backArrowPaint.setColor(0xFF333333);
        backArrowPaint.setStyle(Paint.Style.STROKE);
        backArrowPaint.setStrokeWidth(3 * density);
        backArrowPaint.setStrokeCap(Paint.Cap.ROUND);
        backArrowPaint.setStrokeJoin(Paint.Join.ROUND);
        setWillNotDraw(false);
    }

    // ---- state ----

    public PanelState getPanelState() {
        return panelState;
    }

    /** Moves the panel to the new state at once, then tells every listener. */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        requestLayout();
        invalidate();
        View panel = getPanel();
        float offset = getSlideOffset();
        for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
            listener.onPanelSlide(panel, offset);
        }
        for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    /** The slide offset used when anchored, in (0, 1]; other values are ignored. */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0f && anchorPoint <= 1f) {
            this.anchorPoint = anchorPoint;
            if (panelState == PanelState.ANCHORED) {
                requestLayout();
                invalidate();
            }
        }
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    /** The shadow above the panel is drawn only while the slide offset is below this value. */
    public void setShaddowOffSet(float offset) {
        shadowOffset = offset;
        invalidate();
    }

    /** When true, a tap on the panel's top strip toggles it between collapsed and open. */
    public void setSetExpandOnDragView(boolean expandOnDragView) {
        this.expandOnDragView = expandOnDragView;
    }

    /** Called for a tap on the faded main content while the panel is open. */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void setDrawBackButton(boolean drawBackButton) {
        this.drawBackButton = drawBackButton;
        invalidate();
    }

    /** Places the back button's top-left corner, in this layout's coordinates. */
    public void setXYValue(int x, int y) {
        backButtonX = x;
        backButtonY = y;
        invalidate();
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        backButtonClickListener = listener;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float getSlideOffset() {
        switch (panelState) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                int range = getMeasuredHeight() - panelHeight;
                return range > 0 ? -(float) panelHeight / range : 0f;
            default:
                return 0f;
        }
    }

    private int getPanelTop() {
        int height = getMeasuredHeight();
        if (panelState == PanelState.HIDDEN) {
            return height;
        }
        return (int) (height - panelHeight - getSlideOffset() * (height - panelHeight));
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlidingUpPanelLayout must have exactly 2 children");
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < 2; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View main = getChildAt(0);
        if (main.getVisibility() != GONE) {
            main.layout(0, 0, width, height);
        }
        View panel = getChildAt(1);
        if (panel.getVisibility() != GONE) {
            int top = getPanelTop();
            panel.layout(0, top, width, top + height);
        }
    }

    // ---- drawing ----

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        float offset = getSlideOffset();
        if (child == getChildAt(0) && coveredFadeColor != 0 && offset > 0f) {
            int alpha = (int) (Color.alpha(coveredFadeColor) * Math.min(offset, 1f));
            fadePaint.setColor((alpha << 24) | (coveredFadeColor & 0x00ffffff));
            canvas.drawRect(0, 0, getWidth(), getPanelTop(), fadePaint);
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (panel != null && panel.getVisibility() == VISIBLE
                && panelState != PanelState.HIDDEN && getSlideOffset() < shadowOffset) {
            int top = getPanelTop();
            shadowPaint.setShader(new LinearGradient(0, top - shadowHeight, 0, top,
                    0x00000000, 0x40000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, top - shadowHeight, getWidth(), top, shadowPaint);
        }
        if (drawBackButton) {
            float radius = backButtonSize / 2f;
            float cx = backButtonX + radius;
            float cy = backButtonY + radius;
            canvas.drawCircle(cx, cy, radius, backDiscPaint);
            float arm = radius * 0.4f;
            backArrowPath.reset();
            backArrowPath.moveTo(cx + arm * 0.5f, cy - arm);
            backArrowPath.lineTo(cx - arm * 0.5f, cy);
            backArrowPath.lineTo(cx + arm * 0.5f, cy + arm);
            canvas.drawPath(backArrowPath, backArrowPaint);
        }
    }

    // ---- taps ----

    private int findTap(float x, float y) {
        if (drawBackButton && isInBackButton(x, y)) {
            return TAP_BACK;
        }
        View panel = getPanel();
        if (panel == null || panel.getVisibility() != VISIBLE) {
            return TAP_NONE;
        }
        int top = getPanelTop();
        if (y < top) {
            if (fadeOnClickListener != null && panelState != PanelState.COLLAPSED
                    && panelState != PanelState.HIDDEN) {
                return TAP_FADE;
            }
            return TAP_NONE;
        }
        if (expandOnDragView && panelState != PanelState.HIDDEN && y < top + panelHeight
                && !hitsClickableDescendant(panel, x - panel.getLeft(), y - panel.getTop())) {
            return TAP_DRAG_VIEW;
        }
        return TAP_NONE;
    }

    private boolean isInBackButton(float x, float y) {
        float radius = backButtonSize / 2f;
        float dx = x - (backButtonX + radius);
        float dy = y - (backButtonY + radius);
        return dx * dx + dy * dy <= radius * radius;
    }

    /** Whether a visible, clickable view inside group (not group itself) is under (x, y). */
    private static boolean hitsClickableDescendant(View view, float x, float y) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float childX = x + group.getScrollX() - child.getLeft();
            float childY = y + group.getScrollY() - child.getTop();
            if (childX < 0 || childY < 0 || childX >= child.getWidth()
                    || childY >= child.getHeight()) {
                continue;
            }
            if (child.isClickable() || hitsClickableDescendant(child, childX, childY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pendingTap = findTap(ev.getX(), ev.getY());
            return pendingTap != TAP_NONE;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached here after interception, or because no child took the touch.
                pendingTap = findTap(ev.getX(), ev.getY());
                return pendingTap != TAP_NONE;
            case MotionEvent.ACTION_UP:
                int tap = pendingTap;
                pendingTap = TAP_NONE;
                if (tap != TAP_NONE && findTap(ev.getX(), ev.getY()) == tap) {
                    performTap(tap);
                }
                return tap != TAP_NONE;
            case MotionEvent.ACTION_CANCEL:
                boolean had = pendingTap != TAP_NONE;
                pendingTap = TAP_NONE;
                return had;
            default:
                return pendingTap != TAP_NONE;
        }
    }

    private void performTap(int tap) {
        switch (tap) {
            case TAP_BACK:
                if (backButtonClickListener != null) {
                    backButtonClickListener.OnBackClick(true);
                }
                break;
            case TAP_FADE:
                fadeOnClickListener.onClick(this);
                break;
            case TAP_DRAG_VIEW:
                if (panelState == PanelState.COLLAPSED) {
                    setPanelState(anchorPoint < 1f ? PanelState.ANCHORED : PanelState.EXPANDED);
                } else {
                    setPanelState(PanelState.COLLAPSED);
                }
                break;
            default:
                break;
        }
    }
}
