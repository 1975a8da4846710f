/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), which no registry
 * serves. A panel laid over the bottom of the decor view with a title bar (cancel, title, confirm)
 * and up to three NumberPicker columns. setPicker links the columns (column 2 lists the options of
 * the chosen column-1 entry, column 3 those of the chosen column-2 entry); setNPicker keeps them
 * independent. Confirm reports the chosen indexes to the OnOptionsSelectListener and hides the panel;
 * cancel or a tap on the dimmed area just hides it.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final ViewGroup decorView;
    private final FrameLayout root;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private boolean linked;

    public OptionsPickerView(Context context, ViewGroup decorView, final OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.decorView = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        TextView titleView = barText(context, title);
        titleView.setGravity(Gravity.CENTER);
        final TextView confirm = barText(context, "确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        panel.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(selected(0), selected(1), selected(2), confirm);
                }
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        panel.addView(wheels);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i] = new NumberPicker(context);
            columns[i].setWrapSelectorWheel(false);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10, NumberPicker has no setter for text colour or size, so on those
            // devices the centre text colour and content text size are ignored here, while
            // Android-PickerView paints its wheels with them on any version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                columns[i].setTextColor(textColorCenter);
                columns[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        contentTextSize, context.getResources().getDisplayMetrics()));
            }
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linked && column < 2) {
                        fillLinked(column + 1);
                    }
                }
            });
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        linked = true;
        fill(0, options1);
        fillLinked(1);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        fill(0, options1);
        fill(1, options2);
        fill(2, options3);
    }

    /** Refills the linked column {@code column} (1 or 2) and the ones after it from the current choices. */
    private void fillLinked(int column) {
        if (column == 1) {
            fill(1, options2 == null || options2.size() <= selected(0) ? null : options2.get(selected(0)));
        }
        List<List<T>> thirds = options3 == null || options3.size() <= selected(0) ? null : options3.get(selected(0));
        fill(2, thirds == null || thirds.size() <= selected(1) ? null : thirds.get(selected(1)));
    }

    private void fill(int column, List<T> options) {
        NumberPicker picker = columns[column];
        picker.setVisibility(options == null ? View.GONE : View.VISIBLE);
        String[] texts = new String[options == null || options.isEmpty() ? 1 : options.size()];
        texts[0] = "";
        for (int i = 0; options != null && i < options.size(); i++) {
            Object option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    private int selected(int column) {
        return columns[column].getVisibility() == View.VISIBLE ? columns[column].getValue() : 0;
    }

    /**
     * The panel is added and removed at once, with no animation, whereas Android-PickerView slides
     * it in from the bottom and out again.
     */
    public void show() {
        if (root.getParent() == null) {
            decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
