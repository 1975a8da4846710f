/*
 * Shows a keypad dialog anchored to the bottom of the screen for building a short code in the
 * field train_view: a letter key sets the first character, and digit keys add up to four more. The
 * constructor stores the starting text and the listener. It then runs init, which inflates the
 * layout, highlights the letter key matching the starting text and wires every key. Each accepted
 * edit rewrites train_view and sends the whole new string to OnTrainKeyBoardClick.onClick. The
 * confirm key closes the dialog through the overridden dismiss, which reports onDismiss first.
 */
package com.elrania.commonsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrania.commonsdk.R;

public class TrainKeyBoardDialog extends Dialog{
    /**
     * Kept for init, which casts it to Activity to read the display width, so the context passed
     * in must be an Activity or construction fails with a ClassCastException.
     */
    private Context mContext;
    private TextView g_car;
    private TextView d_car;
    private TextView c_car;
    private TextView z_car;
    private TextView t_car;
    private TextView k_car;
    private TextView l_car;
    private TextView y_car;
    private TextView one_car;
    private TextView two_car;
    private TextView three_car;
    private TextView four_car;
    private TextView five_car;
    private TextView six_car;
    private TextView seven_car;
    private TextView eight_car;
    private TextView nine_car;
    private TextView zero_car;
    private LinearLayout delete_car;
    private TextView confirm_car;
    /**
     * The text being built. The constructor replaces this default with its argument, which must be
     * non-null because init calls contains and length on it right away. Every key listener reads
     * and rewrites this field.
     */
    private String train_view = "";
    /**
     * May be null; every callback site checks before calling, so the dialog still edits its text
     * when no listener is given.
     */
    private OnTrainKeyBoardClick mOnTrainKeyBoardClick;

    /**
     * Applies the dimEnabled_dialog style and otherwise behaves exactly like the four-argument
     * constructor.
     */
    public TrainKeyBoardDialog(Context context,String train_view,OnTrainKeyBoardClick onTrainKeyBoardClick){
        this(context, R.style.dimEnabled_dialog,train_view,onTrainKeyBoardClick);
    }

    /**
     * All setup runs here through init, so views and listeners are ready as soon as the object
     * exists, before show is called.
     */
    public TrainKeyBoardDialog(Context context, int theme,String train_view,OnTrainKeyBoardClick onTrainKeyBoardClick) {
        super(context, theme);
        mContext =context;
        mOnTrainKeyBoardClick = onTrainKeyBoardClick;
        this.train_view = train_view;
        init();
    }

    /**
     * Overridden so the listener hears onDismiss on every close that goes through dismiss,
     * including the confirm key. The listener is told before super.dismiss takes the window down.
     */
    @Override
    public void dismiss() {
        if (mOnTrainKeyBoardClick!=null){
            mOnTrainKeyBoardClick.onDismiss();
        }
        super.dismiss();
    }

    /**
     * setContentView must come first because each findViewById below searches the inflated
     * car_keyboard layout; without it the lookups find nothing and the listener setup fails.
     */
    private void init(){
        setContentView(R.layout.car_keyboard);
        // Bottom gravity plus a width copied from the activity's default display make the window
        // span the full screen width along its lower edge.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        g_car = findViewById(R.id.g_car);
        d_car = findViewById(R.id.d_car);
        c_car = findViewById(R.id.c_car);
        z_car = findViewById(R.id.z_car);
        t_car = findViewById(R.id.t_car);
        k_car = findViewById(R.id.k_car);
        l_car = findViewById(R.id.l_car);
        y_car = findViewById(R.id.y_car);
        one_car = findViewById(R.id.one_car);
        two_car = findViewById(R.id.two_car);
        three_car = findViewById(R.id.three_car);
        four_car = findViewById(R.id.four_car);
        five_car = findViewById(R.id.five_car);
        six_car = findViewById(R.id.six_car);
        seven_car = findViewById(R.id.seven_car);
        eight_car = findViewById(R.id.eight_car);
        nine_car = findViewById(R.id.nine_car);
        zero_car = findViewById(R.id.zero_car);
        delete_car = findViewById(R.id.delete_car);
        confirm_car = findViewById(R.id.confirm_car);
        // Runs after the letter key fields are filled, since it reads them, and before any key is
        // pressed. A starting text such as "K12" therefore opens with the K key already
        // highlighted.
        setCarType(train_view);
        // The ten digit listeners below follow one rule and differ only in the digit they append.
        one_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A digit is accepted only when the text already has a first character and is
                // shorter than five. For example, "G" plus 1, 2, 3, 4 gives "G1234", and a further
                // digit is ignored. On an empty text every digit press does nothing and sends no
                // callback.
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"1";
                    if (mOnTrainKeyBoardClick!=null){
                        // The full current string is reported, not just the pressed digit.
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        two_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"2";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        three_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"3";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        four_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"4";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        five_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"5";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        six_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"6";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        seven_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"7";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        eight_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"8";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        nine_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"9";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        zero_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length()>0&&train_view.length()<5){
                    train_view = train_view+"0";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        // The eight letter listeners below follow one rule and differ only in the letter and key
        // they use.
        g_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting every letter key first leaves only the pressed key highlighted,
                // whatever was selected before.
                changeColor();
                g_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                g_car.setTextColor(Color.parseColor("#ffffff"));
                // An empty text becomes just the letter.
                if (train_view.length()==0){
                    train_view = train_view+"G";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    // Otherwise the first character is dropped and the letter takes its place, so
                    // the prefix is swapped and the rest is kept. For example, "D123" with G
                    // pressed becomes "123", then "G123", and the length stays the same.
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "G"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        d_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                d_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                d_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"D";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "D"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        c_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                c_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                c_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"C";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "C"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        z_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                z_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                z_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"Z";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "Z"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        t_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                t_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                t_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"T";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "T"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        k_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                k_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                k_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"K";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "K"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        l_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                l_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                l_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"L";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "L"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        y_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                y_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                y_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length()==0){
                    train_view = train_view+"Y";
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }else {
                    train_view = train_view.substring(1,train_view.length());
                    train_view = "Y"+train_view;
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                }
            }
        });
        // Removes one character from the end, reports the shorter string, and clears the letter
        // highlight once nothing is left.
        delete_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored on an empty text, which keeps substring from getting a negative end
                // index and sends no callback.
                if (train_view.length()>0){
                    train_view = train_view.substring(0,train_view.length()-1);
                    if (mOnTrainKeyBoardClick!=null){
                        mOnTrainKeyBoardClick.onClick(train_view);
                    }
                    // Deleting down to empty also removes the prefix letter, so no key should stay
                    // highlighted. For example, "G1" becomes "G" with G still highlighted, and the
                    // next delete gives "" and resets every letter key.
                    if (train_view.length()<=0){
                        changeColor();
                    }
                }
            }
        });
        // Confirm sends no final onClick; the last text the listener received is the result,
        // followed by onDismiss from the overridden dismiss.
        confirm_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns every letter key to its unselected background and text color. Letter keys hold no
     * other selection state, so calling this before highlighting one key keeps at most one key
     * highlighted.
     */
    private void changeColor(){
        g_car.setBackgroundResource(R.drawable.keyboard_bg);
        d_car.setBackgroundResource(R.drawable.keyboard_bg);
        c_car.setBackgroundResource(R.drawable.keyboard_bg);
        z_car.setBackgroundResource(R.drawable.keyboard_bg);
        t_car.setBackgroundResource(R.drawable.keyboard_bg);
        k_car.setBackgroundResource(R.drawable.keyboard_bg);
        l_car.setBackgroundResource(R.drawable.keyboard_bg);
        y_car.setBackgroundResource(R.drawable.keyboard_bg);
        // G, D and C get one text color and the other five letters another, so the two groups stay
        // visually distinct when unselected.
        g_car.setTextColor(Color.parseColor("#ef574a"));
        d_car.setTextColor(Color.parseColor("#ef574a"));
        c_car.setTextColor(Color.parseColor("#ef574a"));
        z_car.setTextColor(Color.parseColor("#999999"));
        t_car.setTextColor(Color.parseColor("#999999"));
        k_car.setTextColor(Color.parseColor("#999999"));
        l_car.setTextColor(Color.parseColor("#999999"));
        y_car.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Chooses the key to highlight by testing each letter in turn, and a later match overwrites an
     * earlier one. So "GK" highlights K, and a text containing Y always highlights Y. The test
     * uses contains, so the letter can sit anywhere in the text, not only at the start.
     */
    private void setCarType(String train_view){
        TextView mText = null;
        if (train_view.contains("G")){
            mText = g_car;
        }
        if (train_view.contains("D")){
            mText = d_car;
        }
        if (train_view.contains("C")){
            mText = c_car;
        }
        if (train_view.contains("Z")){
            mText = z_car;
        }
        if (train_view.contains("T")){
            mText = t_car;
        }
        if (train_view.contains("K")){
            mText = k_car;
        }
        if (train_view.contains("L")){
            mText = l_car;
        }
        if (train_view.contains("Y")){
            mText = y_car;
        }
        // When no letter matches, for instance on an empty starting text, every key keeps the look
        // the layout gives it.
        if (mText!=null){
            mText.setBackgroundResource(R.drawable.red_rect_bg_r);
            mText.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Callback contract between the dialog and its owner; both methods run on the thread that
     * handles the key clicks and dismiss.
     */
    public interface OnTrainKeyBoardClick{
        /**
         * Receives the complete current text after each accepted edit. Letter presses always call
         * it. A digit on an empty text or a text of five or more characters, and delete on an
         * empty text, produce no call.
         */
        void onClick(String result);
        /**
         * Called from dismiss just before the dialog closes, whether through the confirm key or a
         * direct dismiss call.
         */
        void onDismiss();
    }
}
