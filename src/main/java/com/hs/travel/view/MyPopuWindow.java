/*
 * Builds the comment box entirely in code: an edit text that fills the width left by a send
 * button, inside a focusable popup that brings up the keyboard. The send click and the dismiss
 * listener share a one-element confirmed flag. After a send, the box closes without also reporting
 * false, so each showing reports once, with true from send or false from any other close.
 */
package com.hs.travel.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * The comment box of the detail screens.
 */
public class MyPopuWindow {

    /**
     * isClickConfirm is true only when the send button closed the box.
     */
    public interface liveCommentResult {
        void onResult(boolean isClickConfirm, String commentMsg);
    }

    /**
     * Shows a comment box at the bottom of anchor's window. Send reports the typed text (trimmed)
     * with true and closes the box; an empty text is refused. Closing the box any other way
     * reports false.
     */
    public static PopupWindow showCommentEdit(final Activity activity, View anchor, final liveCommentResult result) {
        // Turns 8 dp into pixels: at density 3 this is 24 px.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final EditText editText = new EditText(activity);
        editText.setHint("写评论...");
        // Zero width with weight 1 gives the edit text all the width the button leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(activity);
        send.setText("发送");
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last argument makes the popup focusable, which the edit text needs to take keyboard
        // input.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A touch outside closes the box, and that close reports false through the dismiss
        // listener.
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The window resizes above the keyboard, and the keyboard is shown as the box opens.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // An array, because the anonymous listeners can only reach effectively final locals.
        final boolean[] confirmed = {false};
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag is set before dismiss, which runs the dismiss listener, so that
                // listener skips its false report.
                confirmed[0] = true;
                popup.dismiss();
                result.onResult(true, msg);
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!confirmed[0]) {
                    // This report passes the raw, untrimmed text.
                    result.onResult(false, editText.getText().toString());
                }
            }
        });
        // The anchor only picks the window; the box sits at that window's bottom.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popup;
    }
}
