/*
 * Shared frame for this package's dialogs. The four-argument constructor removes the window title,
 * then either wraps the subclass layout in a container with cancel and confirm buttons or uses the
 * layout alone. Subclasses supply the layout id and fill it through initContent, and they receive
 * button taps through onCancel and onConfirm. Every hook runs from the constructor, before any
 * subclass field initializer or constructor body, so a subclass field set in a hook must have no
 * initializer or it is reset afterward.
 */
package com.elrania.commonsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.elrania.commonsdk.R;

public abstract class BaseDialog<T> extends Dialog {

    private Context mContext;
    private boolean mShowCancel = true;

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, T content) {
        this(context, content, true);
    }

    public BaseDialog(Context context, boolean showCancel) {
        this(context, null, showCancel);
    }

    public BaseDialog(Context context, T content, boolean showCancel) {
        super(context);
        mShowCancel = showCancel;
        mContext = context;
        // init has to run before initView because requestFeature only works before setContentView
        // adds content.
        init();
        initView(content);
    }

    public Context getMContext() {
        return mContext;
    }

    private void initView(T content) {
        if (useBaseButton()) {
            View view = View.inflate(mContext, R.layout.layout_base_dialog, null);
            view.findViewById(R.id.base_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancel();
                }
            });
            view.findViewById(R.id.base_dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConfirm();
                }
            });
            view.findViewById(R.id.base_dialog_cancel).setVisibility(cencelButtonVisib() ? View.VISIBLE : View.GONE);
            RelativeLayout frameLayout = view.findViewById(R.id.base_dialog_content);
            // With a non-null root, inflate attaches the layout to the container and returns the
            // container itself. initContent therefore receives the RelativeLayout and finds
            // children inside it.
            View contentView = LayoutInflater.from(mContext).inflate(inflateContentView(), frameLayout);
            initContent(contentView, content);
            setContentView(view);
        } else {
            View view = View.inflate(mContext, inflateContentView(), null);
            initContent(view, content);
            setContentView(view);
        }
        setCanceledOnTouchOutside(canceledOnTouchOutside());
        // The same hook also drives setCancelable, so returning false blocks the back key as well
        // as outside taps.
        setCancelable(canceledOnTouchOutside());
    }

    protected boolean cencelButtonVisib(){
        return mShowCancel;
    }

    protected void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(10, 0, 10, 0);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    protected boolean useBaseButton() {
        return true;
    }

    protected abstract int inflateContentView();

    protected abstract void initContent(View itemView, T content);

    protected boolean canceledOnTouchOutside() {
        return true;
    }

    protected abstract void onCancel();

    protected abstract void onConfirm();
}
