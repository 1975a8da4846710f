/*
 * Popup that lists strings under a title and reports the tapped row's position to an onItemClick
 * callback. It also notifies that callback through onType(true) whenever the popup closes. The
 * short constructor defaults to full width and wrapped height. Both constructors build the list in
 * initView before sizing the window.
 */
package com.elrania.commonsdk.view.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.view.filter.adapter.SequenceAdapter;

import java.util.List;

public class SelectorPopup extends PopupWindow {

    private Context mActivity;
    private List<String> mStrings;
    private onItemClick mOnItemClick;
    private String mTitle;

    private SequenceAdapter sequenceAdapter;

    public SelectorPopup(Context activity, List<String> strings, String title, onItemClick onItemClick) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, strings, title, onItemClick);
    }

    public SelectorPopup(Context activity, int width, int height, List<String> strings, String title, onItemClick onItemClick) {
        super(activity);
        this.mStrings = strings;
        this.mActivity = activity;
        this.mOnItemClick = onItemClick;
        this.mTitle = title;
        // mStrings and mTitle are assigned before initView because the adapter is built from them
        // there.
        initView(activity);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_transparent_background));
    }

    /**
     * onItemClick gets the zero-based row position; onType is only ever called with true, on
     * dismiss.
     */
    public interface onItemClick {
        void onItemClick(int type);
        void onType(boolean b);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sent on every dismissal, including the backdrop tap and the one after an item click.
        if (mOnItemClick != null) mOnItemClick.onType(true);
    }

    /**
     * Called from the constructor, so a subclass override runs before the subclass's own fields
     * are initialized.
     */
    protected void initView(Context activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.selectorpopu_listview, null);
        RecyclerView listView = view.findViewById(R.id.list_item_);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        sequenceAdapter = new SequenceAdapter(mTitle, mStrings);
        listView.setAdapter(sequenceAdapter);
        view.findViewById(R.id.s_view).setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });
        setContentView(view);
        sequenceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no callback, a row tap does nothing and the popup stays open.
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(position);
                    dismiss();
                }
            }
        });
    }

    /**
     * Also pushes the title into the adapter, which exists once the constructor has run.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        sequenceAdapter.setTitle(title);
    }


}
