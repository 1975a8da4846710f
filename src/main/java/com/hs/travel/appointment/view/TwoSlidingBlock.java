/*
 * Draws and drives a two-thumb range slider for ages 18 to 40, with 40 labelled "40+". Measuring
 * the width lays out the track and turns minAge and maxAge into the thumb positions slideLowX and
 * slideBigX. onDraw paints the track, the thumbs and their labels at lineY. Touches move the
 * thumbs, and updateRange turns the positions back into ages and tells the listener. The track is
 * cut into 23 integer steps, with age minus 17 as the step. lineY is set only in onDraw, so the
 * touch hit tests depend on a draw having run first.
 */
package com.hs.travel.appointment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.hs.travel.R;

public class TwoSlidingBlock extends View {
    //最大值
    private int maxAge = 40;
    //最小值
    private int minAge = 18;
    private Paint mCirclePaint;//圆的
    private Paint mWhiteCirclePaint;
    private Paint mRedPaint;
    private Paint mGrayPaint;
    private Paint mTextPaint;

    private int circleRadius = 45;
    private int whiteCircleRadius = 40;
    private int paddingLeft = 100;
    private int paddingRight = 100;
    private int paddingTop = 50;
    private int paddingBottom = 100;
    private int lineLength = 400;
    private int lineWidth;
    /**
     * Y of the track, set on every draw from the view height and read by the touch hit tests.
     */
    private int lineY;//要赋值
    private int lineStart = 100;
    private int lineEnd = lineLength + lineStart;
    private int slideBigX;
    private int slideLowX;
    private String textMaxAge = "40+";
    /**
     * Moves the max label further left for the wider "40+" (10) than for two digits (2).
     */
    private int textOffsetX = 10;
    private boolean isLowerMoving;
    private boolean isUpperMoving;
    /**
     * Text height rounded up; a quarter of it is added to lineY so the labels sit roughly centred
     * in the thumbs.
     */
    private float mCeil;
    private onRangeListener onRangeListener;
    public TwoSlidingBlock(Context context) {
        this(context, null);
    }

    public TwoSlidingBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoSlidingBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }



    //画笔要抽取出来,提高效率
    private void initPaint(Context context) {
        lineWidth = dip2px(context, 10);
        mRedPaint = new Paint();
        mRedPaint.setAntiAlias(true);
        mRedPaint.setAntiAlias(true);
        mRedPaint.setStrokeWidth(lineWidth);
        mRedPaint.setStrokeCap(Paint.Cap.ROUND);
        mRedPaint.setColor(ContextCompat.getColor(context, R.color.bt_blue));
        mGrayPaint = new Paint();
        mGrayPaint.setAntiAlias(true);
        mGrayPaint.setColor(ContextCompat.getColor(context, R.color.gender_gray));
        mGrayPaint.setAntiAlias(true);
        mGrayPaint.setStrokeWidth(lineWidth);
        mGrayPaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(ContextCompat.getColor(context,R.color.bt_blue));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mWhiteCirclePaint = new Paint();
        mWhiteCirclePaint.setAntiAlias(true);
        mWhiteCirclePaint.setColor(0xFFFFFFFF);
        mWhiteCirclePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.bt_blue));
        mTextPaint.setTextSize(40);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mCeil = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myMeasureWidth = getMyMeasureWidth(widthMeasureSpec);
        int myMeasureHeight = getMyMeasureHeight(heightMeasureSpec);
        setMeasuredDimension(myMeasureWidth,myMeasureHeight);
    }
    //计算高度
    private int getMyMeasureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int myHeight = 0;
        // In EXACTLY mode, the height never drops below the 250 px the drawing needs (50 + 100 +
        // 90 + 10). Otherwise it is the smaller of the offered size and 250.
        if (mode == MeasureSpec.EXACTLY){
            //精确值,给一个值
            myHeight = Math.max(size,paddingTop+paddingBottom+circleRadius*2+10);
        }else{
            myHeight = Math.min(size,paddingTop+paddingBottom+circleRadius*2+10);
        }

        return myHeight;
    }

    //计算出宽度,同时确定线的位置和两个滑块的位置
    private int getMyMeasureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int myWidth = 0;
        if (mode == MeasureSpec.EXACTLY){
            //精确值,给一个值
            myWidth = Math.max(size,paddingLeft+paddingRight+circleRadius*2);
        }else{
            myWidth = Math.min(size,paddingLeft+paddingRight+circleRadius*2);
        }

        // For a width of 1080, this gives lineLength 835, lineStart 145 and lineEnd 980, which is
        // 100 px short of the right side.
        lineLength = myWidth-paddingLeft-paddingRight-circleRadius;
        lineEnd = lineLength+paddingLeft+circleRadius;

        lineStart = paddingLeft+circleRadius;


        // Integer pixels per age step; 835 / 23 = 36.
        int itemLineLength = lineLength/23;

        int upperMaxSeat = maxAge - 17;
        int lowerMinSeat = minAge - 17;

        // The upper thumb sits on step maxAge-17; age 40 gives 36 * 23 + 145 = 973.
        slideBigX = itemLineLength*upperMaxSeat+lineStart;
        // The lower thumb is shifted left by one radius. Age 18 gives 36 + 145 - 45 = 136, which
        // computRange maps back to 18.
        slideLowX = itemLineLength*lowerMinSeat+lineStart - circleRadius;
        return myWidth;
    }
    //开始画
    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits half a radius (22 px) above the bottom padding; a height of 250 gives
        // lineY 128.
        super.onDraw(canvas);

        //计算线的高度
        lineY = getHeight()-paddingBottom-circleRadius/2;

        //两个圆之间的红色线
        canvas.drawLine(slideLowX,lineY,slideBigX,lineY,mRedPaint);
        //灰色线从lineStart到小圆
        canvas.drawLine(lineStart,lineY,slideLowX,lineY,mGrayPaint);
        //灰色线从lineEnd到大圆
        canvas.drawLine(slideBigX,lineY,lineEnd,lineY,mGrayPaint);
        //大圆 里面画个小园
        canvas.drawCircle(slideLowX,lineY,circleRadius,mCirclePaint);
        // A white disc 5 px smaller over the blue one leaves a ring round each label; the circles
        // are drawn after the lines and cover their ends.
        canvas.drawCircle(slideLowX,lineY,whiteCircleRadius,mWhiteCirclePaint);
        canvas.drawCircle(slideBigX,lineY,circleRadius,mCirclePaint);
        canvas.drawCircle(slideBigX,lineY,whiteCircleRadius,mWhiteCirclePaint);
        // Labels start about half a radius left of the thumb centre, with the baseline a quarter
        // of the text height below lineY.
        canvas.drawText(minAge+"",slideLowX-circleRadius/2-2,lineY+mCeil/4,mTextPaint);
        canvas.drawText(textMaxAge,slideBigX-circleRadius/2-textOffsetX,lineY+mCeil/4,mTextPaint);
    }

    /**
     * Slack that lets the thumbs come up to 6 px closer than two radii while dragging.
     */
    private int moveOffsetX = 6;

    //触摸事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // ACTION_DOWN either picks a thumb to drag or jumps a thumb to a tap on the track.
        // Returning true below keeps the later MOVE and UP events coming.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //判断是否是在大圆或者小圆上面
                boolean appearInYAxis = Math.abs(y-lineY)<circleRadius*2;
                boolean appearInLowerCircleXAxis = Math.abs(x-slideLowX)<circleRadius*2;
                boolean appearInUpperCricleXAxis = Math.abs(x-slideBigX)<circleRadius*2;
                // Hit boxes reach two radii (90 px) from each thumb. The lower thumb is tested
                // first, so it wins where both boxes overlap.
                if (appearInYAxis&&appearInLowerCircleXAxis){
                    isLowerMoving = true;
                }else if (appearInYAxis&&appearInUpperCricleXAxis){
                    isUpperMoving = true;
                } else if(x>=lineStart&&x<=(slideLowX-circleRadius)&&appearInYAxis){
                    // A tap on the gray track left of the lower thumb moves that thumb there at
                    // once; the next branch does the same on the right for the upper thumb.
                    slideLowX = (int) x;
                    updateRange();
                    postInvalidate();
                }else if(x<=lineEnd&&x>=(slideBigX+circleRadius)&&appearInYAxis) {
                    slideBigX = (int) x;
                    updateRange();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //不能跳
                if (isLowerMoving){
                    // A move outside this window is ignored, and the thumb stays where it was. The
                    // window keeps the lower thumb at least 84 px left of the upper one, and the
                    // clamp below stops it at lineStart.
                    if (x<=(slideBigX-circleRadius*2)+moveOffsetX&&x>=lineStart-circleRadius) {
                        slideLowX = (int) x;
                        if (slideLowX < lineStart){
                            slideLowX = lineStart;
                        }
                        updateRange();
                        postInvalidate();
                    }
                }else if (isUpperMoving){
                    //不能超过灰色线的加圆长度
                    if (x>=slideLowX+circleRadius*2-moveOffsetX &&x<=lineEnd+circleRadius) {
                        // The upper thumb stays at least 84 px right of the lower one and is
                        // clamped at lineEnd.
                        slideBigX = (int) x;
                        if (slideBigX > lineEnd){
                            slideBigX = lineEnd;
                        }
                        updateRange();
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling ends any drag.
                isLowerMoving = false;
                isUpperMoving = false;
                break;
        }

        return true;
    }

    //更新范围
    private void updateRange() {
        // Runs on every thumb change, so the listener fires repeatedly during a drag.
        minAge = computRange(slideLowX,1);
        maxAge = computRange(slideBigX,2);
        if (maxAge == 40){
            textMaxAge = maxAge+"+";
            textOffsetX = 10;
        }else{
            textMaxAge = ""+maxAge;
            textOffsetX = 2;
        }
        if (onRangeListener != null){
            onRangeListener.onRange(minAge,maxAge);
        }
    }

    //根据滑块位置计算年龄
    private int computRange(float slideX,int type) {
        int itemLineLength = lineLength/23;
        int result = 0;
        // The lower age adds back the radius shift from slideLowX plus one step. x 136 with
        // lineStart 145 and step 36 gives (136 - 145 + 90) / 36 - 1 = 1, which becomes 18. The
        // upper age is (973 - 145) / 36 = 23, which becomes 40.
        if (type == 1){
            // 算出小的
            result = (int) (slideX-lineStart+circleRadius*2)/itemLineLength-1;
        }else{
            // 算出大的
            result = (int) (slideX-lineStart)/itemLineLength;
        }

        Log.e("Jili",""+result);
        // Steps are offset by 17, so step 1 is age 18.
        result += 17;
        LogUtils.e(slideX+"======="+result);

        return result;
    }

    //设置 最大值 与 最小值
    public void setMaxAndMinAge(int maxAge,int minAge) {
        this.minAge = minAge;
        this.maxAge = maxAge;
        if (maxAge == 40){
            textMaxAge = maxAge+"+";
            textOffsetX = 10;
        }else{
            textMaxAge = ""+maxAge;
            textOffsetX = 2;
        }
        // requestLayout is needed because thumb positions are worked out only while measuring; the
        // listener is not called here.
        requestLayout();
        invalidate();
    }

    public void setOnRangeListener(onRangeListener onRangeListener) {
        this.onRangeListener = onRangeListener;
    }

    /**
     * Receives both ages after each thumb change made by touch.
     */
    public interface onRangeListener{
        void onRange(int minAge,int maxAge);
    }

}
