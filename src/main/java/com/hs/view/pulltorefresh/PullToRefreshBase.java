package com.hs.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a refreshable view between a header and a footer label. Pulling down
 * at the top of the view refreshes from the start, pulling up at its bottom refreshes from the
 * end, each only where the mode allows it. The listener is told which end is refreshing, and the
 * refresh lasts until onRefreshComplete. Children given in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told of a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of a refresh from the start (pull down) and from the end (pull up) separately. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeaderLabel, mFooterLabel;
    private final int mTouchSlop, mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    // The end being refreshed; null while idle.
    private Mode mCurrentMode;
    private boolean mShowIndicator = true;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY;
    private boolean mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLabel = createLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterLabel = createLabel(context);
        super.addView(mHeaderLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLabels();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
        updateLabels();
    }

    /** Whether the labels hint at a possible pull while idle. */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
        updateLabels();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mCurrentMode != null;
    }

    /**
     * Starts a refresh from the start (from the end when the mode is PULL_FROM_END), as if the
     * user had pulled. The listener is told once the view is attached and the main loop runs.
     */
    public void setRefreshing() {
        if (isRefreshing()) {
            return;
        }
        mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        updateLabels();
        post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        });
    }

    /**
     * A pull released at one end (PULL_FROM_START or PULL_FROM_END): refreshes that end and tells
     * the listener at once, if the mode allows that end and no refresh is running.
     */
    public void pullToRefresh(Mode end) {
        boolean allowed = end == Mode.PULL_FROM_START ? mMode.permitsPullFromStart()
                : end == Mode.PULL_FROM_END && mMode.permitsPullFromEnd();
        if (!allowed || isRefreshing()) {
            return;
        }
        mCurrentMode = end;
        updateLabels();
        callRefreshListener();
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            mCurrentMode = null;
            updateLabels();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRefreshing() || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()
                        || dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPulling = true;
                }
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            float dy = event.getY() - mDownY;
            if (action == MotionEvent.ACTION_UP && Math.abs(dy) >= mPullDistance) {
                pullToRefresh(dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
            }
        }
        return true;
    }

    private void callRefreshListener() {
        // A refresh completed before this ran is not reported.
        if (mCurrentMode == null) {
            return;
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void updateLabels() {
        setLabel(mHeaderLabel, mCurrentMode == Mode.PULL_FROM_START, mMode.permitsPullFromStart(), "正在刷新...", "下拉刷新");
        setLabel(mFooterLabel, mCurrentMode == Mode.PULL_FROM_END, mMode.permitsPullFromEnd(), "正在加载...", "上拉加载更多");
    }

    private void setLabel(TextView label, boolean refreshing, boolean permitted, String refreshingText, String hint) {
        if (refreshing) {
            label.setText(refreshingText);
            label.setVisibility(VISIBLE);
        } else if (mShowIndicator && permitted) {
            label.setText(hint);
            label.setVisibility(VISIBLE);
        } else {
            label.setVisibility(GONE);
        }
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF888888);
        return label;
    }
}
