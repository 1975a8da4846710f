/*
 * Clips the ImageView's drawing to a circle path, which is rebuilt whenever the view's size
 * changes.
 */
package com.hs.view.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture inside the largest circle centred in the view (head
 * portraits).
 */
public class RoundImageView extends ImageView {

    private final Path mCircle = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircle.reset();
        // The radius is half the shorter side, so a 200x100 view gets a circle at (100, 50) with
        // radius 50 and its sides are cut off.
        mCircle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before super.onDraw so the image is drawn inside it. Restoring to the
        // saved count keeps it off anything drawn later.
        int save = canvas.save();
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
