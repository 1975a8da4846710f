/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): no registry
 * serves the 1.x package (2.x is built on the support library, 3.x renamed the packages). A layout
 * around one content view: pulling the content down at its top refreshes, pulling it up at its end
 * (or scrolling a RecyclerView content to its end) loads more; autoRefresh() and autoLoadMore()
 * do the same from code. The listeners run on the main thread; finish* ends the state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerOffset = DensityUtil.dp2px(60);
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Starts a refresh as if the user had pulled: the refresh listeners run on the main thread. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (multiPurposeListener != null) {
                    multiPurposeListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /** Starts loading more as if the user had reached the end of the content. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return false;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
                if (multiPurposeListener != null) {
                    multiPurposeListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the state ends at once. SmartRefreshLayout passes the
        // flag to the header so that it can show a success or failure finish, but this class draws
        // no header.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        later(delayed, new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here, as in finishRefresh(boolean), whereas the library
        // hands it on to the footer's finish display.
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        later(delayed, new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
        return this;
    }

    private void later(int delayed, Runnable action) {
        if (delayed > 0) {
            handler.postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (content() instanceof RecyclerView) {
            ((RecyclerView) content()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) ((ev.getY() - downY) / 2);
        offset = dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                movedHeader(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                movedHeader(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerOffset) {
                    if (dragDirection > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                dragDirection = 0;
                break;
        }
        return true;
    }

    private void movedHeader(int offset) {
        if (multiPurposeListener != null && dragDirection > 0) {
            multiPurposeListener.onHeaderMoving(null, offset > 0, offset / (float) triggerOffset, offset, triggerOffset, 3 * triggerOffset);
        }
    }
}
