/*
 * Each public method builds a Dialog in the custom_dialog style with its content made in code by
 * the helpers column, row, text, button and weighted, and returns it unshown, so the caller calls
 * show(). Every button dismisses the dialog before it calls the caller's listener, which is then
 * free to open another dialog. The wheel pickers share wheelDialog, which places the buttons above
 * a row of wheels. Their confirm handlers read each wheel's current item at the moment of the
 * click.
 */
package com.hs.travel.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.travel.R;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;
import com.hs.travel.view.wheelview.WheelView;

/**
 * The older screens' dialogs: confirmations, a tip, the photo source choice and wheel pickers. The
 * left button of a two-button dialog answers onCancel, the right one onConfirm.
 */
public class DialogFactory {

    /**
     * The two-button confirmation with the default cancel and confirm labels.
     */
    public static Dialog getConfirmDialog(Activity activity, String msg, IConfirmListener listener) {
        return getConfirmDialog(activity, msg, "取消", "确定", listener);
    }

    public static Dialog getConfirmDialog(Activity activity, String msg, String leftText, String rightText, final IConfirmListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        LinearLayout root = column(activity);
        root.addView(text(activity, msg));
        LinearLayout buttons = row(activity);
        buttons.addView(button(activity, leftText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both buttons pass 0, since this dialog has nothing to select.
                listener.onCancel(0);
            }
        }), weighted());
        buttons.addView(button(activity, rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm(0);
            }
        }), weighted());
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    /** A message with one button, which answers onConfirm. */
    public static Dialog getConfirm2Dialog(Activity activity, String msg, final IConfirmListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        LinearLayout root = column(activity);
        root.addView(text(activity, msg));
        root.addView(button(activity, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm(0);
            }
        }));
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * The title line is added only when the title is non-null and non-empty.
     */
    public static Dialog getTipDialog(Activity activity, String title, String content) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        LinearLayout root = column(activity);
        if (title != null && title.length() > 0) {
            root.addView(text(activity, title));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(text(activity, content));
        // A height of 0 with weight 1 gives the scroll the column's leftover height, so long
        // content scrolls while the button below stays in place.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(button(activity, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(root);
        return dialog;
    }

    /** Take a photo (R.id.camera) or pick one (R.id.gallery); the choice goes to listener. */
    public static Dialog getPicImgDialog(Activity activity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        LinearLayout root = column(activity);
        // One handler for both choices: it closes the dialog and hands the clicked button on, and
        // the button's id tells the listener which choice was made.
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        Button camera = button(activity, "拍照", choose);
        camera.setId(R.id.camera);
        Button gallery = button(activity, "从相册选择", choose);
        gallery.setId(R.id.gallery);
        root.addView(camera);
        root.addView(gallery);
        // Cancel only closes the dialog; the listener hears nothing.
        root.addView(button(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(root);
        return dialog;
    }

    public static Dialog getTrainSingleDialog(Activity activity, AbstractWheelTextAdapter adapter, final IConfirmListener listener) {
        // An array, so the anonymous listeners can reach the wheel and read its position when
        // clicked.
        final WheelView[] wheels = {wheel(activity, adapter)};
        return wheelDialog(activity, wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two- and three-wheel pickers, cancel here also reports the wheel's
                // current index.
                listener.onCancel(wheels[0].getCurrentItem());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(wheels[0].getCurrentItem());
            }
        });
    }

    /** Two wheels; the listener's third index is 0. */
    public static Dialog getTwoWheelDialog(Activity activity, AbstractWheelTextAdapter adapter1, AbstractWheelTextAdapter adapter2, final IThreeConfirmListener listener) {
        final WheelView[] wheels = {wheel(activity, adapter1), wheel(activity, adapter2)};
        // A null cancel handler means cancel just closes the dialog.
        return wheelDialog(activity, wheels, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 0);
            }
        });
    }

    public static Dialog getThreeWheelDialog(Activity activity, AbstractWheelTextAdapter adapter1, AbstractWheelTextAdapter adapter2, AbstractWheelTextAdapter adapter3, final IThreeConfirmListener listener) {
        final WheelView[] wheels = {wheel(activity, adapter1), wheel(activity, adapter2), wheel(activity, adapter3)};
        return wheelDialog(activity, wheels, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
            }
        });
    }

    /**
     * cancel may be null and confirm must not be. The wheels sit side by side in equal widths
     * below the button row.
     */
    private static Dialog wheelDialog(Activity activity, WheelView[] wheels, final View.OnClickListener cancel, final View.OnClickListener confirm) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        LinearLayout root = column(activity);
        LinearLayout buttons = row(activity);
        buttons.addView(button(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Checked because the two- and three-wheel pickers pass no cancel handler.
                if (cancel != null) {
                    cancel.onClick(v);
                }
            }
        }), weighted());
        buttons.addView(button(activity, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirm.onClick(v);
            }
        }), weighted());
        root.addView(buttons);
        LinearLayout row = row(activity);
        for (WheelView wheel : wheels) {
            row.addView(wheel, weighted());
        }
        root.addView(row);
        dialog.setContentView(root);
        return dialog;
    }

    private static WheelView wheel(Activity activity, AbstractWheelTextAdapter adapter) {
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(adapter);
        // Five visible items show the selection with two neighbours above and below.
        wheel.setVisibleItems(5);
        return wheel;
    }

    private static LinearLayout column(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Padding is in raw pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        return layout;
    }

    private static LinearLayout row(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    private static LinearLayout.LayoutParams weighted() {
        // Zero width with weight 1 splits a row evenly among its children: two buttons get half
        // each and three wheels a third each.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        // Vertical padding of 24 raw pixels keeps the message away from its neighbours.
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    private static Button button(Activity activity, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
