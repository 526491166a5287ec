/*
 * Measures and lays out the content (child 0) and the panel (child 1) from slideOffset, which maps
 * to the panel's top through panelTop. Touches starting on the drag view are taken in
 * onInterceptTouchEvent once they pass the touch slop, or at once unless drag-view touch events
 * are enabled. onTouchEvent then moves the offset directly and, on release, calls smoothSlideTo,
 * which animates into place and reports the resting state.
 */
package com.almerel.video.slideshow.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import widget.PanelAnimationListener;

/**
 * Two children: the content, and a panel that slides up over it. Collapsed (offset 1.0) the panel shows only its
 * drag view at the bottom; expanded (offset 0.0) it covers the whole height. The drag view is dragged, or tapped
 * to toggle.
 */
public class VerticalSlidingPanel extends ViewGroup {

    /**
     * ANCHORED covers any offset strictly between 0 and 1.
     */
    public enum PanelState {EXPANDED, COLLAPSED, ANCHORED}

    /** What the panel tells its screen when it comes to rest. */
    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    public PanelState slideState = PanelState.COLLAPSED;
    /**
     * While true, the panel neither intercepts touches nor drags.
     */
    public boolean slideLocked;
    /** The slide in progress, cleared when it ends. */
    public Animation currentAnimation;

    private float slideOffset = 1f;
    private View dragView;
    /**
     * When true, a press on the drag view is not intercepted, so the drag view's own children
     * receive taps. A move past the slop is still taken over as a drag.
     */
    private boolean dragViewTouchEvents;
    private PanelSlideListener listener;
    private final int touchSlop;
    private float downY;
    private float downOffset;
    private boolean underDragView;
    private boolean dragging;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Children are found by index, so the layout needs at least two children; with fewer,
     * getChildAt returns null and measuring fails.
     */
    private View panel() {
        return getChildAt(1);
    }

    /**
     * Without a drag view this is 0, and a collapsed panel is pushed fully below the bottom edge.
     */
    private int collapsedHeight() {
        return dragView == null ? 0 : dragView.getMeasuredHeight();
    }

    /**
     * With height 1000 and a 100-pixel drag view, offset 1 gives a top of 900, leaving the drag
     * view showing; 0.5 gives 450; 0 gives 0.
     */
    private int panelTop(float offset) {
        return (int) ((getMeasuredHeight() - collapsedHeight()) * offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The panel is measured first and at full height, so an expanded panel covers everything.
        // If the drag view is inside the panel, this also updates its height before
        // collapsedHeight reads it.
        panel().measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The content stops above the collapsed strip, so the drag view doesn't hide its bottom.
        getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsedHeight()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        int top = panelTop(slideOffset);
        panel().layout(0, top, panel().getMeasuredWidth(), top + panel().getMeasuredHeight());
    }

    /** Slides the panel to an offset (0 expanded, 1 collapsed) and tells the listener where it rests. */
    public void smoothSlideTo(float offset) {
        // The old top must be read before slideOffset changes.
        int from = panelTop(slideOffset);
        slideOffset = Math.max(0f, Math.min(1f, offset));
        int to = panelTop(slideOffset);
        if (from != to) {
            // The layout moves the panel to its new top at once. The animation starts it drawn at
            // its old place (from - to away) and brings it to zero. For example, 900 to 0 starts
            // 900 pixels lower.
            Animation animation = new TranslateAnimation(0, 0, from - to, 0);
            animation.setDuration(250);
            animation.setAnimationListener(new PanelAnimationListener(this, panel()));
            currentAnimation = animation;
            panel().startAnimation(animation);
        }
        requestLayout();
        slideState = slideOffset == 0f ? PanelState.EXPANDED : slideOffset == 1f ? PanelState.COLLAPSED : PanelState.ANCHORED;
        // The listener is told right away, when the slide starts, not when the animation ends.
        if (listener == null) return;
        if (slideState == PanelState.EXPANDED) listener.onPanelExpanded(panel());
        else if (slideState == PanelState.COLLAPSED) listener.onPanelCollapsed(panel());
        else listener.onPanelAnchored(panel());
    }

    public void toggle() {
        // Any state other than EXPANDED, including ANCHORED, expands.
        smoothSlideTo(slideState == PanelState.EXPANDED ? 1f : 0f);
    }

    private boolean isDragViewUnder(float x, float y) {
        if (dragView == null) return false;
        Rect rect = new Rect();
        dragView.getHitRect(rect);
        // getHitRect is in the parent's coordinates, so it is shifted into this view's coordinates
        // before the hit test. This requires the drag view to be a descendant.
        offsetDescendantRectToMyCoords((View) dragView.getParent(), rect);
        return rect.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Neither new drags nor taps are taken while locked or while a slide is animating.
        if (slideLocked || currentAnimation != null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                underDragView = isDragViewUnder(ev.getX(), ev.getY());
                dragging = false;
                // The press is taken at once when it lands on the drag view, unless its children
                // are meant to receive touches.
                return underDragView && !dragViewTouchEvents;
            case MotionEvent.ACTION_MOVE:
                // Otherwise the gesture is taken over only after the finger moves past the slop
                // while on the drag view.
                if (underDragView && Math.abs(ev.getY() - downY) > touchSlop) dragging = true;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here for a press off the drag view means this view gets no further
        // events of that gesture.
        if (!underDragView || slideLocked) return false;
        // At least 1, so the division below never divides by zero.
        int range = Math.max(1, getMeasuredHeight() - collapsedHeight());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    // With range 900, a drag that starts collapsed (1.0) and moves 450 up gives 1
                    // + (-450/900) = 0.5. The result is clamped to 0..1.
                    slideOffset = Math.max(0f, Math.min(1f, downOffset + (ev.getY() - downY) / range));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Released after a drag, the panel snaps to the nearer end: below 0.5 it expands.
                // A touch with no drag toggles.
                if (dragging) smoothSlideTo(slideOffset < 0.5f ? 0f : 1f);
                else toggle();
                return true;
            default:
                // Returning true for DOWN and other actions keeps MOVE and UP coming.
                return true;
        }
    }
}
