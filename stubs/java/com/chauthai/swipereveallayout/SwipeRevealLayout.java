// Stand-in for com.chauthai.swipereveallayout:swipe-reveal-layout (SwipeRevealLayout), which no
// registry here serves: a layout whose front view slides horizontally to reveal the view behind.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds two children: the first (secondary) sits at the right edge behind the second (main). A
 * horizontal drag moves the main view; on release a fling faster than the minimum fling velocity
 * opens (leftwards) or closes (rightwards) the layout, a slower release settles on the nearer
 * state. Open means the main view is moved left by the secondary view's width.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Called when the layout turns open or closed; used by ViewBinderHelper. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private static final int DEFAULT_MIN_FLING_VELOCITY = 300; // dp per second
    private static final long ANIMATION_DURATION = 200; // ms

    private final int touchSlop;
    private int minFlingVelocity = DEFAULT_MIN_FLING_VELOCITY;
    private boolean opened;
    private StateListener stateListener;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float dragStartTranslation;
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Unlike the library's SwipeRevealLayout, which reads its drag edge, mode and fling
        // velocity from these attrs, this stub passes them only to FrameLayout and keeps just the
        // touch slop, so it always drags leftwards to reveal a secondary view on the right.
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The minimum horizontal fling speed, in dp per second, that opens or closes the layout. */
    public void setMinFlingVelocity(int velocity) {
        minFlingVelocity = velocity;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    private View secondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The main view's translation when open: minus the secondary view's width. */
    private float openTranslation() {
        View secondary = secondaryView();
        return secondary == null ? 0f : -secondary.getWidth();
    }

    private void setOpened(boolean open, boolean animate) {
        boolean changed = opened != open;
        opened = open;
        View main = mainView();
        if (main != null) {
            float target = open ? openTranslation() : 0f;
            main.animate().cancel();
            if (animate) {
                main.animate().translationX(target).setDuration(ANIMATION_DURATION);
            } else {
                main.setTranslationX(target);
            }
        }
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View secondary = secondaryView();
        View main = mainView();
        if (secondary == null || main == null) {
            return;
        }
        int secondaryRight = getWidth() - getPaddingRight();
        secondary.layout(secondaryRight - secondary.getMeasuredWidth(), secondary.getTop(),
                secondaryRight, secondary.getBottom());
        // A layout opened before it had a size takes its open position now.
        if (!dragging) {
            main.setTranslationX(opened ? openTranslation() : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(event)) {
                    beginDrag(event);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTracking();
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        View main = mainView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(event)) {
                    beginDrag(event);
                }
                if (dragging && main != null) {
                    float translation = dragStartTranslation + event.getX() - downX;
                    main.setTranslationX(Math.max(openTranslation(), Math.min(0f, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && main != null) {
                    settle(main, event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragging = false;
                endTracking();
                return true;
            default:
                return true;
        }
    }

    private boolean isHorizontalDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        return dx > touchSlop && dx > dy;
    }

    private void beginDrag(MotionEvent event) {
        View main = mainView();
        if (main == null) {
            return;
        }
        dragging = true;
        main.animate().cancel();
        dragStartTranslation = main.getTranslationX();
        downX = event.getX();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** On release, a fast enough fling decides; otherwise the nearer state (half-way) wins. */
    private void settle(View main, boolean released) {
        float velocity = 0f;
        if (released && velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        float minVelocity = minFlingVelocity * getResources().getDisplayMetrics().density;
        boolean open;
        if (Math.abs(velocity) >= minVelocity && velocity != 0f) {
            open = velocity < 0;
        } else {
            open = main.getTranslationX() < openTranslation() / 2;
        }
        setOpened(open, true);
    }

    private void track(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void endTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
