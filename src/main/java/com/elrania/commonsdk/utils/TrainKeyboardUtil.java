/*
 * Shows a keypad dialog docked to the bottom of the screen. The keypad builds a train number in a
 * static string and copies every change into a caller's EditText. getShopDialog seeds that string
 * and resets the flag fields through getLetter, inflates the layout, gives each key a click
 * handler, then creates, sizes and shows the dialog. Letter keys set or swap one leading letter
 * and highlight their own key after TextViewColor greys all six. Digit keys go through setNum's
 * length cap, the 大/小 keys add or swap a suffix, and delete trims the last character. All state is
 * static, so the views, text and dialog from the newest call are what every handler works on.
 */
package com.elrania.commonsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrania.commonsdk.R;

public class TrainKeyboardUtil {

    /**
     * These are bound again on each getShopDialog call. The click handlers and TextViewColor reach
     * the keys through these fields, not through locals.
     */
    private static Button one, two, three, four, five, six, seven, eight, nine, zero, delete, min, max, confirm;
    /**
     * The six letter keys G, D, C, Z, T and K. TextViewColor and each letter handler restyle them
     * to show which letter is chosen.
     */
    private static TextView g_view, d_view, c_view, z_view, t_view, k_view;
    private static Dialog dialog;
    /**
     * Working copy of the entered text. Every handler edits this string and then pushes it with
     * setText, and nothing reads the EditText back, so text typed into the EditText directly is
     * replaced on the next key press.
     */
    private static String train = "";
    /**
     * Copied from getShopDialog's argument. The value 2 turns the 大 and 小 keys off.
     */
    private static int mIsBind;
    /**
     * Reset to 0 by getLetter when the text does not end in 大 or 小, and by delete when it removes
     * such a suffix.
     */
    private static int chinaFlag = 0;
    /**
     * Set to 1 when a letter key is pressed. getLetter leaves it as it is only when the text both
     * starts and ends with one of the six letters, for example "G".
     */
    private static int SubFlag = 0;

    /**
     * Resets the input flags according to the first and last character of the given train number.
     */
    public static void getLetter(String train) {
        // train must not be null: a null value fails the equals test and then throws on length().
        // Empty text resets both flags.
        if (!"".equals(train)) {
            String strLast = train.substring(train.length() - 1, train.length());
            String strFirst = train.substring(0, 1);
            // Example: for "G12大" the last character is 大, so chinaFlag is kept, but 大 is not a
            // letter, so SubFlag becomes 0. For "G123" both flags become 0.
            if (!strLast.equals("大") && !strLast.equals("小")) {
                chinaFlag = 0;
            }
            if (!strLast.equals("G") && !strLast.equals("D") && !strLast.equals("C") && !strLast.equals("Z") && !strLast.equals("T") && !strLast.equals("K")) {
                SubFlag = 0;
            }
            if (!strFirst.equals("G") && !strFirst.equals("D") && !strFirst.equals("C") && !strFirst.equals("Z") && !strFirst.equals("T") && !strFirst.equals("K")) {
                SubFlag = 0;
            }
        } else {
            chinaFlag = 0;
            SubFlag = 0;
        }
    }

    /**
     * mTrain is the starting text of the keypad and must not be null. It is not written to
     * edit_view until the first key press. The returned dialog is already showing, and either
     * confirm or a touch outside it dismisses it.
     */
    public static Dialog getShopDialog(final EditText edit_view, Context context, String mTrain, int mIsBind) {
        train = mTrain;
        // The parameter has the same name as the static field, so the class name is needed to
        // store it.
        TrainKeyboardUtil.mIsBind = mIsBind;
        getLetter(train);
        View view = LayoutInflater.from(context).inflate(R.layout.anticity_keyboard, null);
        one = (Button) view.findViewById(R.id.one);
        two = (Button) view.findViewById(R.id.two);
        three = (Button) view.findViewById(R.id.three);
        four = (Button) view.findViewById(R.id.four);
        five = (Button) view.findViewById(R.id.five);
        six = (Button) view.findViewById(R.id.six);
        seven = (Button) view.findViewById(R.id.seven);
        eight = (Button) view.findViewById(R.id.eight);
        nine = (Button) view.findViewById(R.id.nine);
        zero = (Button) view.findViewById(R.id.zero);
        min = (Button) view.findViewById(R.id.min);
        max = (Button) view.findViewById(R.id.max);
        delete = (Button) view.findViewById(R.id.delete);
        confirm = (Button) view.findViewById(R.id.confirm);
        g_view = (TextView) view.findViewById(R.id.g_view);
        d_view = (TextView) view.findViewById(R.id.d_view);
        c_view = (TextView) view.findViewById(R.id.c_view);
        z_view = (TextView) view.findViewById(R.id.z_view);
        c_view = (TextView) view.findViewById(R.id.c_view);
        z_view = (TextView) view.findViewById(R.id.z_view);
        t_view = (TextView) view.findViewById(R.id.t_view);
        k_view = (TextView) view.findViewById(R.id.k_view);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On empty text this key does nothing.
                if (train.length() > 0) {
                    // The flag checks look at the character about to be removed. For example
                    // "G12大" clears chinaFlag and becomes "G12".
                    String chinaStr = train.substring(train.length() - 1, train.length());
                    if (chinaStr.equals("大") || chinaStr.equals("小")) {
                        chinaFlag = 0;
                    }
                    if (chinaStr.equals("G") || chinaStr.equals("D") || chinaStr.equals("C") || chinaStr.equals("Z") || chinaStr.equals("T") || chinaStr.equals("K")) {
                        SubFlag = 0;
                    }
                    train = train.substring(0, train.length() - 1);
                    edit_view.setText(train);
                    // The letter highlight is cleared only once no letter remains anywhere.
                    // Deleting from "G" leaves "" and greys all six keys, while "G12" becoming
                    // "G1" keeps G highlighted.
                    if (!train.contains("G") && !train.contains("D") && !train.contains("C") && !train.contains("Z") && !train.contains("T") && !train.contains("K")) {
                        TextViewColor();
                    }
                }
            }
        });
        // Letter keys put their letter in front, replacing an existing letter prefix
        g_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = train.length();
                if (length == 0) {
                    // Empty text becomes just "G".
                    train += "G";
                    edit_view.setText(train);
                    TextViewColor();
                    g_view.setBackgroundResource(R.drawable.train_btn_bg);
                    g_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    // Any of the six letters anywhere counts as a prefix, and the first character
                    // is dropped to make room. "D123" becomes "G123", while "123" takes the else
                    // branch and also becomes "G123".
                    if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
                        train = "G" + train.substring(1, length);
                    } else {
                        train = "G" + train;
                    }
                    edit_view.setText(train);
                    // All six keys go back to the grey style before this key gets the highlight,
                    // so at most one letter key looks selected.
                    TextViewColor();
                    g_view.setBackgroundResource(R.drawable.train_btn_bg);
                    g_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }

            }
        });
        // Same steps as the G key, using D. "K45" becomes "D45" and "45" becomes "D45".
        d_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = train.length();
                if (length == 0) {
                    train += "D";
                    edit_view.setText(train);
                    TextViewColor();
                    d_view.setBackgroundResource(R.drawable.train_btn_bg);
                    d_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
                        train = "D" + train.substring(1, length);
                    } else {
                        train = "D" + train;
                    }
                    edit_view.setText(train);
                    TextViewColor();
                    d_view.setBackgroundResource(R.drawable.train_btn_bg);
                    d_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        // The C, Z, T and K handlers below follow the same pattern with their own letter and key.
        c_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = train.length();
                if (length == 0) {
                    train += "C";
                    edit_view.setText(train);
                    TextViewColor();
                    c_view.setBackgroundResource(R.drawable.train_btn_bg);
                    c_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
                        train = "C" + train.substring(1, length);
                    } else {
                        train = "C" + train;
                    }
                    edit_view.setText(train);
                    TextViewColor();
                    c_view.setBackgroundResource(R.drawable.train_btn_bg);
                    c_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }

            }
        });
        z_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = train.length();
                if (length == 0) {
                    train += "Z";
                    edit_view.setText(train);
                    TextViewColor();
                    z_view.setBackgroundResource(R.drawable.train_btn_bg);
                    z_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
                        train = "Z" + train.substring(1, length);
                    } else {
                        train = "Z" + train;
                    }
                    edit_view.setText(train);
                    TextViewColor();
                    z_view.setBackgroundResource(R.drawable.train_btn_bg);
                    z_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        t_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = train.length();
                if (length == 0) {
                    train += "T";
                    edit_view.setText(train);
                    TextViewColor();
                    t_view.setBackgroundResource(R.drawable.train_btn_bg);
                    t_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
                        train = "T" + train.substring(1, length);
                    } else {
                        train = "T" + train;
                    }
                    edit_view.setText(train);
                    TextViewColor();
                    t_view.setBackgroundResource(R.drawable.train_btn_bg);
                    t_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        k_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = train.length();
                if (length == 0) {
                    train += "K";
                    edit_view.setText(train);
                    TextViewColor();
                    k_view.setBackgroundResource(R.drawable.train_btn_bg);
                    k_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
                        train = "K" + train.substring(1, length);
                    } else {
                        train = "K" + train;
                    }
                    edit_view.setText(train);
                    TextViewColor();
                    k_view.setBackgroundResource(R.drawable.train_btn_bg);
                    k_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        // Each digit key passes its character to setNum, which enforces the length limit.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "1");
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "2");
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "3");

            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "4");
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "5");
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "6");
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "7");
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "8");
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "9");
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "0");
            }
        });
        // Append the 大/小 suffix, or replace the existing suffix if one is already there
        max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mode value of 2 makes this key do nothing.
                if(TrainKeyboardUtil.mIsBind!=2) {
                    int length = train.length();
                    // The text needs at least two characters. "5" or "G" gets no suffix, while
                    // "G1" becomes "G1大".
                    if(length>1) {
                        if (train.contains("大") || train.contains("小")) {
                            // This replaces the existing suffix wherever it sits, so "G12小"
                            // becomes "G12大".
                            train = train.replace("小", "大");
                            edit_view.setText(train);
                        } else {
                            train = train + "大";
                            edit_view.setText(train);
                        }
                    }
                }
            }
        });
        min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TrainKeyboardUtil.mIsBind!=2) {
                    int length = train.length();
                    if(length>1) {
                        if (train.contains("大") || train.contains("小")) {
                            // Swaps 大 for 小 wherever it appears, so "G12大" becomes "G12小".
                            // Pressing this key again on "G12小" leaves the text unchanged.
                            train = train.replace("大", "小");
                            edit_view.setText(train);
                        } else {
                            // With no suffix yet, "12" becomes "12小".
                            train = train + "小";
                            edit_view.setText(train);
                        }
                    }
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog held in the static field, which is the one from the latest
                // getShopDialog call. Each key press has already written the entered text to
                // edit_view.
                dialog.dismiss();
            }
        });
        // The theme is translucent and has no title. Clearing FLAG_DIM_BEHIND keeps the screen
        // behind the keypad fully visible.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // The screen height comes from the default display, found through the application
        // context's WindowManager.
        WindowManager m = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // The integer math multiplies before it divides. A 1920-pixel screen gives 3840/5 = 768
        // pixels, and a 1921-pixel screen also gives 768, because 3842/5 is truncated.
        int height = d.getHeight();
        // The keyboard takes two fifths of the screen height
        lp.height = height*2/5;
        window.setAttributes(lp);

        dialog.getWindow().setContentView(view);
        // A touch outside the keypad closes it the same way confirm does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    // Up to 4 digits, or 5 characters when a letter prefix is present
    private static void setNum(EditText edit_view, String num) {
        // A letter anywhere in the text raises the cap by one. The length is checked before
        // appending, so "G123" takes one more digit while "G1234" takes none. Without a letter,
        // "1234" is full. Digits always go at the end of the text.
        if (train.contains("G") || train.contains("D") || train.contains("C") || train.contains("Z") || train.contains("T") || train.contains("K")) {
            if (train.length() < 5) {
                train += num;
                edit_view.setText(train);
            }
        } else {
            if (train.length() < 4) {
                train += num;
                edit_view.setText(train);
            }
        }
    }


    /**
     * Puts all six letter keys back to the unselected background and grey text. Letter handlers
     * call this first and then restyle the chosen key, so reversing that order would leave no key
     * highlighted.
     */
    private static void TextViewColor() {
        g_view.setBackgroundResource(R.drawable.trains_btn_bg);
        d_view.setBackgroundResource(R.drawable.trains_btn_bg);
        c_view.setBackgroundResource(R.drawable.trains_btn_bg);
        z_view.setBackgroundResource(R.drawable.trains_btn_bg);
        t_view.setBackgroundResource(R.drawable.trains_btn_bg);
        k_view.setBackgroundResource(R.drawable.trains_btn_bg);
        g_view.setTextColor(Color.parseColor("#B2B2B2"));
        d_view.setTextColor(Color.parseColor("#B2B2B2"));
        c_view.setTextColor(Color.parseColor("#B2B2B2"));
        z_view.setTextColor(Color.parseColor("#B2B2B2"));
        t_view.setTextColor(Color.parseColor("#B2B2B2"));
        k_view.setTextColor(Color.parseColor("#B2B2B2"));
    }
}
