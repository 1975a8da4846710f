/*
 * Stand-in for BasePopup 1.x (razerdp.basepopup.BasePopupWindow): the served 3.x has another API (no
 * onCreatePopupView, initShowAnimation, initAnimaView, getClickToDismissView). A PopupWindow around
 * the view onCreatePopupView returns: shown in the middle of the activity or under an anchor (with
 * the offsets), the show animation played on initAnimaView, and a click on getClickToDismissView
 * dismissing it.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final View popupView;
    private final View animaView;
    private int offsetX;
    private int offsetY;

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public View createPopupById(int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    public <T extends View> T findViewById(int id) {
        return popupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /** Shows the popup in the middle of the activity's window. */
    public void showPopupWindow() {
        View root = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(root, Gravity.CENTER, offsetX, offsetY);
        playShowAnimation();
    }

    /** Shows the popup below anchorView, moved by the offsets. */
    public void showPopupWindow(View anchorView) {
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        playShowAnimation();
    }

    private void playShowAnimation() {
        Animation animation = initShowAnimation();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }

    /**
     * Closes the window at once with no exit animation, whereas BasePopup 1.x first plays the exit
     * animation a subclass supplies.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    protected Animation getDefaultAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }
}
