/*
 * Draws a row of equal translucent segments with a white bar that grows across the current
 * segment, moves to the next one, and wraps to the first after the last. setItemSize must be
 * called after measurement, because it splits the measured width into segment start and finish
 * pairs in mList. onDraw paints those segments and the bar. A Handler-driven runnable extends the
 * bar every 10 ms and reports each position change to OnPositionListener. setCurrentPostion jumps
 * the bar to a segment and restarts the runnable, and attaching or detaching the view starts or
 * stops it.
 */
package com.hs.travel.appointment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hs.travel.R;
import com.hs.travel.appointment.bean.IndicatorStartAndFinishBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示器
 */
public class MyIndicatorView extends View {

    private int mWidthSize;//指示器宽度

    private int mLineY; //白色 和 灰色指示器Y轴
    private Paint mGrayPaint;//灰色指示器
    private Paint mWhitePaint;//白色指示器
    /**
     * initPaint replaces these defaults with 50dp and 10dp converted to pixels.
     */
    private int padding = 50; //左右间距
    private int gapWidth = 20;    //item间距
    private float itemWidth = 0;//每个item的宽度
    private float mChangeWidth; // 每次动画完成后 增加的宽度
    /**
     * Used only as a divisor in setItemSize. Each 10 ms tick adds itemWidth / 300, so a segment
     * takes 300 ticks, about 3 s, to fill.
     */
    private int mAnimationTime = 300; // 动画执行时间
    /**
     * Field initializers run before the constructor body, so these start at 50 pixels, not 50dp.
     * They are overwritten once setCurrentPostion or the runnable runs.
     */
    private float whiteStartX = padding; // 白色线条起点X
    private float whiteFinishX = padding; //白色线条终点X
    private int currentPostion = 0;//当前position
    private int itemSize = 0;//列表size
    private List<IndicatorStartAndFinishBean> mList;//封装指示器 起点和终点的数据结构


    public MyIndicatorView(Context context) {
        this(context, null);
    }

    public MyIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }


    private void initPaint(Context context) {
        // Stroke thickness is 3dp; round caps extend each line end by half the stroke.
        int height = dip2px(context, 3);
        padding = dip2px(context, 50);
        gapWidth = dip2px(context, 10);

        mGrayPaint = new Paint();
        mGrayPaint.setAntiAlias(true);
        mGrayPaint.setStrokeWidth(height);
        mGrayPaint.setStrokeCap(Paint.Cap.ROUND);
        mGrayPaint.setColor(ContextCompat.getColor(context, R.color.indicator_white));
        // Same color as the white paint but alpha 50 of 255, making the track a translucent
        // version of the bar.
        mGrayPaint.setAlpha(50);
        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setStrokeWidth(height);
        mWhitePaint.setStrokeCap(Paint.Cap.ROUND);
        mWhitePaint.setColor(ContextCompat.getColor(context, R.color.indicator_white));

        mList = new ArrayList<>();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 3dp at density
        // 2.75 gives 8.25 + 0.5, which truncates to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for setItemSize; a call made before the first measure sees 0.
        mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // gapWidth doubles as the bottom margin, placing the line that far above the bottom edge.
        mLineY = getHeight() - gapWidth;
        // Nothing is drawn until setItemSize has built segments.
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                IndicatorStartAndFinishBean bean = mList.get(i);
                float startPositon = bean.startPositon;
                float finishPositon = bean.finishPositon;
                canvas.drawLine(startPositon, mLineY, finishPositon, mLineY, mGrayPaint);
            }
            canvas.drawLine(whiteStartX, mLineY, whiteFinishX, mLineY, mWhitePaint);
        }
    }

    private OnPositionListener onPositionListener;

    public interface OnPositionListener {
        void onCurrentPostion(int position);
    }

    public void setOnPositionListener(OnPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;
    }

    public void setItemSize(int size) {
        //总物品数量
        this.itemSize = size;
        mList.clear();
        if (size == 0) {
            return;
        }
        // The arithmetic is integer before the division, so the result is truncated. Example:
        // width 1080, size 3, gap 30, padding 150 gives (1080 - 60 - 300) / 3 = 240.
        itemWidth = (mWidthSize - gapWidth * (size - 1) - padding * 2) / size;//每个物品的宽度
        // Bar growth per 10 ms tick.
        mChangeWidth = itemWidth / mAnimationTime;
        //计算每个物品的起止位置
        for (int i = 0; i < size; i++) {
            IndicatorStartAndFinishBean bean = new IndicatorStartAndFinishBean();
            // Segment i starts after i items and i gaps; with the example above, segment 1 spans
            // 420 to 660.
            bean.startPositon = padding + itemWidth * i + gapWidth * i;
            bean.finishPositon = padding + itemWidth * (i + 1) + gapWidth * i;
            mList.add(bean);
        }


    }

    /**
     * When segments exist, position must be 0 to size-1. The bar collapses to zero width at that
     * segment's start and grows from there.
     */
    public void setCurrentPostion(int position, int time) {

        currentPostion = position;
        // Removing the runnable first keeps a single repost chain, so repeated calls do not speed
        // up the animation.
        handler.removeCallbacks(runnable);
        if (mList.size() > 0) {
            //position 对应 封装指示器 类 开始和结束的点
            IndicatorStartAndFinishBean bean = mList.get(position);
            whiteStartX = bean.startPositon;
            whiteFinishX = bean.startPositon;
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * Bound to the thread that constructs the view, normally the main thread, so run and
     * invalidate execute there.
     */
    public Handler handler = new Handler();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same remove-then-post pattern prevents duplicate chains after reattaching.
        handler.removeCallbacks(runnable);
        if (mList.size() > 0) {
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * Reposts itself every 10ms while segments exist; it is removed when the view detaches and
     * resumes when it attaches again.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With an empty list the runnable stops reposting, so setItemSize(0) ends the loop.
            if (mList.size() > 0) {
                //position 对应 封装指示器 类 开始和结束的点
                IndicatorStartAndFinishBean bean = mList.get(currentPostion);
                float startPositon = bean.startPositon;
                float finishPositon = bean.finishPositon;
                whiteStartX = startPositon;
                // The start stays pinned at the segment start while the finish grows by
                // mChangeWidth each tick.
                whiteFinishX = whiteFinishX + mChangeWidth;
                //当前宽度 大于第 几个的结束点的距离,就该停止跑动了
                if (whiteFinishX >= finishPositon) {
                    //判断是不是最后一个
                    if (currentPostion == itemSize - 1) {
                        //是最后一个，回到第一个
                        currentPostion = 0;
                        // padding equals segment 0's start, so the bar restarts there at zero
                        // width.
                        whiteStartX = padding;
                        whiteFinishX = padding;

                    } else {
                        currentPostion++;
                        // Both expressions equal the next segment's start, so the bar begins the
                        // next segment at zero width.
                        whiteStartX = startPositon + itemWidth + gapWidth;
                        whiteFinishX = finishPositon + gapWidth;
                    }
                    if (onPositionListener != null) {
                        // Called on each advance or wrap, with the new index.
                        onPositionListener.onCurrentPostion(currentPostion);
                    }
                }
                invalidate();
                handler.postDelayed(runnable, 10);
            }
        }
    };
}
