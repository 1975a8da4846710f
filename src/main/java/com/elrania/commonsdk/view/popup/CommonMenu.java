/*
 * Builds a wrap-content popup whose RecyclerView shows the given items in a vertical column
 * through CommonAdapter. Tapping a row passes its position to the supplied listener and then
 * closes the popup; with a null listener, taps do nothing and the popup stays open. The list view
 * is also the animated view, which grows from zero with a fade when shown. Two show methods place
 * the popup against an anchor view with set offsets.
 */
package com.elrania.commonsdk.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The items must implement the Menu interface, because the adapter calls convertTitle() on each;
 * the unbounded type parameter here does not check that.
 */
public class CommonMenu<Menu> extends BasePopupWindow {

    private Context mContext;
    private PopUpMenuClickListener mPopUpMenuClickListener;
    private List<Menu> mTitles;

    public CommonMenu(Context context, List<Menu> titles, PopUpMenuClickListener popUpMenuClickListener) {
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.mPopUpMenuClickListener = popUpMenuClickListener;
        mTitles = titles;
        // The fields are assigned before init(), because initList reads mContext and mTitles.
        init();
    }

    public interface PopUpMenuClickListener {
        void onClick(int i);
    }

    private void init() {
        initList();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        RecyclerView recyclerView = findViewById(R.id.popup_menu);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置recycleview Item垂直显示
        recyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter menuAdapter = new CommonAdapter(mTitles);
        menuAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Only the position is reported, so it indexes the titles list given to the constructor.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mPopUpMenuClickListener != null) {
                mPopUpMenuClickListener.onClick(position);
                dismiss();
            }
        }
    };

    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales from 0 to 1 on both axes, pivoting at x = 1 and y = 0 of the view's own size, so
        // the menu grows out of its top-right corner.
        set.addAnimation(getScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // Hands the whole popup root to the library as the view that dismisses the popup when
        // clicked.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.layout_common_menu);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_menu);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    public void showAtLocation(View parentView, int x, int y) {
        // The offsets are stored before showing, so they apply to this placement and persist on
        // the instance.
        setOffsetX(x);
        setOffsetY(y);
        super.showPopupWindow(parentView);
    }

    @Override
    public void showPopupWindow(View parentView) {
        // Resets the offsets to 0 horizontally and 1 vertically, overwriting any offsets left
        // behind by showAtLocation.
        setOffsetX(0);
        setOffsetY(1);
        super.showPopupWindow(parentView);
    }
}
