/*
 * Callback for a GT3View event: unless the success view's O00000o0 flag is set, it schedules the
 * given task on the handler and then calls SuccessView.access$6900 on that view.
 */
package com.geetest.sdk.dialog.views;

import com.geetest.sdk.O0000Oo0;
import com.geetest.sdk.views.GT3View;

final class O000000o implements GT3View.O000000o {
    final SuccessView O00000o0;
    final O0000Oo0.O000000o O000000o;
    final O0000Oo0.O00000o0  O00000Oo;

    O000000o(SuccessView successView, O0000Oo0.O000000o handler, O0000Oo0.O00000o0 dismissTask)
    {
        this.O00000o0 = successView;
        this.O000000o = handler;
        this.O00000Oo = dismissTask;
    }

    @Override
    public final void O000000o() {
        // With the flag set, the callback does nothing; otherwise the task is queued first, to run
        // about 10 ms later through postDelayed.
        if (!O00000o0.O00000o0) {
            O000000o.postDelayed(O00000Oo , 10L);
            SuccessView.access$6900(O00000o0);
        }
    }
}
