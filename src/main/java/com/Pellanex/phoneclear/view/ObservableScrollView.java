/*
 * Tracks touches in dispatchTouchEvent and movement in onScrollChanged to derive a scroll state,
 * passing scroll positions and state changes to a single listener. While a finger is down, any
 * scroll sets state 1; after lift or cancel a 50 ms poll compares scrollY with its last value to
 * tell a fling (2) from a stop (0). setScrollState reports only real changes, so the listener
 * hears each transition once.
 */
package com.Pellanex.phoneclear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes and its scroll state: 0 stopped, 1 scrolled by the
 * finger, 2 flinging after the finger has lifted.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollStateChanged(ObservableScrollView view, int scrollState);

        void onScroll(ObservableScrollView view, boolean isTouchScroll, int l, int t, int oldl, int oldt);
    }

    private OnScrollListener mOnScrollListener;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean mTouching;
    private int mScrollState = 0;
    /**
     * scrollY at the previous poll; an equal value on the next poll counts as stopped.
     */
    private int mLastScrollY;

    /**
     * After the finger lifts, checks every 50 ms whether the view still moves: 2 while it does,
     * 0 once it stands still.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == mLastScrollY) {
                setScrollState(0);
            } else {
                mLastScrollY = getScrollY();
                setScrollState(2);
                postDelayed(this, 50);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            // A new touch cancels any pending check so the poll cannot report a stop while the
            // finger holds the view.
            removeCallbacks(mStopCheck);
        }
        // The parent handles the event before the touch flag is cleared, so scrolling it causes
        // during this event still counts as touch scrolling.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            mLastScrollY = getScrollY();
            // Example: lift at scrollY 900; if scrollY is still 900 after 50 ms the state becomes
            // 0, and if it has moved to 950 the state becomes 2 and the check repeats.
            postDelayed(mStopCheck, 50);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTouching) {
            setScrollState(1);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mTouching, l, t, oldl, oldt);
        }
    }

    private void setScrollState(int scrollState) {
        if (mScrollState != scrollState) {
            mScrollState = scrollState;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, scrollState);
            }
        }
    }
}
