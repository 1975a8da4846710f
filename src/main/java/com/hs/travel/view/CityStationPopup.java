/*
 * Shows a list of stations in a BasePopupWindow whose view comes from the shared menu layout. The
 * constructor fills the list, and an item tap passes its position to the listener and then closes
 * the popup. showAtLocation sets the offsets before it shows the popup anchored to a view.
 */
package com.hs.travel.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.dto.CityStationRES;
import com.hs.travel.R;
import com.hs.travel.view.adapter.CityStationAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * A popup list of a city's stations, built like CommonMenu (same list layout). Tapping a station
 * tells the listener its position and closes the popup.
 */
public class CityStationPopup extends BasePopupWindow {

    public interface PopUpMenuClickListener {
        void onClick(int position);
    }

    private PopUpMenuClickListener mPopUpMenuClickListener;

    public CityStationPopup(Activity context, List<CityStationRES> stations, PopUpMenuClickListener popUpMenuClickListener) {
        // The popup view from onCreatePopupView already exists when super returns, and the
        // findViewById below depends on it.
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopUpMenuClickListener = popUpMenuClickListener;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CityStationAdapter adapter = new CityStationAdapter(stations);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener, a tap only closes the popup.
                if (mPopUpMenuClickListener != null) {
                    mPopUpMenuClickListener.onClick(position);
                }
                // The popup closes after the callback has run, whether or not a listener was set.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Animation initShowAnimation() {
        // The popup fades in using the library's default alpha animation.
        return getDefaultAlphaAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is the tap target that closes the popup.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        // This reuses the common menu layout. Its R.id.popup_menu is the RecyclerView that the
        // constructor fills.
        return createPopupById(R.layout.layout_common_menu);
    }

    @Override
    public View initAnimaView() {
        // The show animation plays on the list itself.
        return findViewById(R.id.popup_menu);
    }

    /**
     * Shows the list under anchor, moved by x and y.
     */
    public void showAtLocation(View anchor, int x, int y) {
        // The offsets must be set before showPopupWindow, which places the popup relative to the
        // anchor.
        setOffsetX(x);
        setOffsetY(y);
        showPopupWindow(anchor);
    }
}
