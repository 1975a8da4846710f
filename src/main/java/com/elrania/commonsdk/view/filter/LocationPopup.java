/*
 * Full-width popup for picking one district and one commercial area from a SearchRES, each shown
 * as a single-choice list with a default entry at the top. init prepends the two default CityBeans
 * to the lists taken from the SearchRES. It then binds both lists to one RecyclerView through two
 * adapters that the tabs swap between. Row taps move the selection and remember the chosen bean,
 * and clear returns both lists to their defaults. Confirm hands the remembered pair to
 * OnPopuSelector before dismissing, and every dismiss also calls onDismiss.
 */
package com.elrania.commonsdk.view.filter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.view.filter.adapter.LocationAdapter;
import com.elrania.dto.CityBean;
import com.elrania.dto.SearchRES;

import java.util.List;

public class LocationPopup extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private TextView text1, text2;
    private List<CityBean> districtInfos;
    private RecyclerView recyclerView;
    private LocationAdapter locationAdapter;
    private LocationAdapter commericalLocationAdapter;
    private SearchRES mSearchRES;
    /**
     * Default entries with code "-1", inserted at index 0 and preselected, so a confirm with no
     * taps reports them.
     */
    private CityBean defDistrictsBean;
    private CityBean defCommericalLocation;
    private List<CityBean> commericalLocations;
    /**
     * Current picks; each always references an element of its list, starting at the defaults.
     */
    private CityBean commericalLocation;
    private CityBean districtsBean;
    private OnPopuSelector mOnPopuSelector;
    private int tag = 1;

    /**
     * res must be non-null and must hold non-null district and commercial lists, since init
     * dereferences them and inserts into them.
     */
    public LocationPopup(Activity activity, SearchRES res, OnPopuSelector onPopuSelector) {
        super(activity);
        this.mOnPopuSelector = onPopuSelector;
        this.mActivity = activity;
        this.mSearchRES = res;
        init();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_transparent_background));
    }

    private void init() {
        defDistrictsBean = new CityBean();
        defDistrictsBean.setLocationName("不限");
        defDistrictsBean.setLocationCode("-1");
        defDistrictsBean.setIsSelect(true);

        defCommericalLocation = new CityBean();
        defCommericalLocation.setLocationName("不限");
        defCommericalLocation.setLocationCode("-1");
        defCommericalLocation.setIsSelect(true);

        districtsBean = defDistrictsBean;
        commericalLocation = defCommericalLocation;
        // The default goes in at index 0 of the list returned by getDistricts, shifting every
        // district down one; clear relies on index 0 being the default.
        this.districtInfos = mSearchRES.getDistricts();
        districtInfos.add(0, defDistrictsBean);
        this.commericalLocations = mSearchRES.getCommericalLocations();
        commericalLocations.add(0, defCommericalLocation);
        View view = View.inflate(mActivity, R.layout.sequence_popu_layout, null);
        text1 = view.findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = view.findViewById(R.id.text2);
        text2.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.popu2_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        locationAdapter = new LocationAdapter(districtInfos);
        commericalLocationAdapter = new LocationAdapter(commericalLocations);
        recyclerView.setAdapter(locationAdapter);
        setContentView(view);
        view.findViewById(R.id.s_view).setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });

        // Single choice: only the tapped position keeps its flag. For example, tapping position 2
        // of four rows leaves false, false, true, false, and the tapped bean becomes the current
        // district.
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < districtInfos.size(); i++) {
                    districtInfos.get(i).setIsSelect(i == position);
                }
                districtsBean = districtInfos.get(position);
                locationAdapter.notifyDataSetChanged();
            }
        });

        commericalLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < commericalLocations.size(); i++) {
                    commericalLocations.get(i).setIsSelect(i == position);
                }
                commericalLocation = commericalLocations.get(position);
                commericalLocationAdapter.notifyDataSetChanged();
            }
        });

        // Resets both lists to index 0, the default entries, regardless of which tab is showing.
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < districtInfos.size(); i++) {
                    districtInfos.get(i).setIsSelect(i == 0);
                }
                for (int i = 0; i < commericalLocations.size(); i++) {
                    commericalLocations.get(i).setIsSelect(i == 0);
                }
                districtsBean = defDistrictsBean;
                commericalLocation = defCommericalLocation;
                locationAdapter.notifyDataSetChanged();
                commericalLocationAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go commercial area first and district second, matching the interface
                // order.
                if (mOnPopuSelector != null) mOnPopuSelector.onDistrictSelect(commericalLocation, districtsBean);
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // text1 shows districts and text2 shows commercial areas; switching only swaps adapters,
        // so the picks on each tab persist.
        if (id == R.id.text1) {
            tag = 1;
            text1.setBackgroundColor(mActivity.getResources().getColor(R.color.common_bg));
            text2.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            recyclerView.setAdapter(locationAdapter);
        } else if (id == R.id.text2) {
            text1.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            text2.setBackgroundColor(mActivity.getResources().getColor(R.color.common_bg));
            tag = 2;
            recyclerView.setAdapter(commericalLocationAdapter);
        }
    }

    /**
     * Also reached from the s_view tap and from confirm, so when the user confirms, onDismiss
     * follows onDistrictSelect.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnPopuSelector != null) mOnPopuSelector.onDismiss();
    }

    /**
     * Receives the confirmed pair, and a notice each time the popup closes.
     */
    public interface OnPopuSelector {

        void onDistrictSelect(CityBean commericalLocation, CityBean district);

        void onDismiss();
    }
}
