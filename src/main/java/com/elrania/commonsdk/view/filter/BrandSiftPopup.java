/*
 * Full-width popup that lets the user multi-select hotel brands and facilities on two tabs that
 * share one RecyclerView, then reports the chosen ids. The constructor builds the facility list
 * from fixed entries and the brand list from the SearchRES brands. It then inflates the layout and
 * wires two adapters over those lists. Tapping a tab swaps which adapter the list shows, and
 * tapping a row toggles that bean's flag in place. The confirm button joins the selected ids into
 * comma-terminated strings for BrandSelect before dismissing. Every dismiss, including a tap on
 * the backdrop view, also calls BrandSelect.onDismiss.
 */
package com.elrania.commonsdk.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.view.filter.adapter.FacilityAdapter;
import com.elrania.commonsdk.view.filter.adapter.HotelBrandAdapter;
import com.elrania.commonsdk.view.filter.bean.FacilityBean;
import com.elrania.dto.CityBean;
import com.elrania.dto.SearchRES;

import java.util.ArrayList;
import java.util.List;

public class BrandSiftPopup extends PopupWindow implements View.OnClickListener {

    private String[] brands = new String[]{"不限", "如家", "七天", "汉庭", "名字比较长的酒店002", "布丁", "速8",
            "莫泰", "名字比较长的酒店004", "君澜", "锦江之星", "名字比较长的酒店001", "名字比较长的酒店003"};
    private Context mContext;
    private TextView text1, text2;
    private List<FacilityBean> facilityBeans;
    private List<FacilityBean> hotelBrandBeans;
    private RecyclerView facilityList;
    /**
     * Tracks which tab is showing so top_clear resets only that list; it starts true because
     * initView first attaches the brand adapter.
     */
    private boolean isBrands = true;
    private FacilityAdapter facilityAdapter;
    private HotelBrandAdapter hotelBrandAdapter;
    private SearchRES mSearchRES;
    private BrandSelect mBrandSelect;

    public BrandSiftPopup(Context context, SearchRES res, BrandSelect brandSelect) {
        super(context);
        this.mContext = context;
        this.mSearchRES = res;
        this.mBrandSelect = brandSelect;
        // loadDate must run before initView, because the adapters are created over facilityBeans
        // and hotelBrandBeans, which stay null until loadDate assigns them.
        loadDate();
        initView(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_transparent_background));

    }


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_brand_sift, null);
        facilityList = view.findViewById(R.id.facility_list);
        view.findViewById(R.id.clear).setOnClickListener(this);
        view.findViewById(R.id.determine).setOnClickListener(this);
        view.findViewById(R.id.top_clear).setOnClickListener(this);
        text1 = view.findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = view.findViewById(R.id.text2);
        text2.setOnClickListener(this);
        facilityList.setLayoutManager(new LinearLayoutManager(mContext));
        facilityAdapter = new FacilityAdapter(facilityBeans);
        hotelBrandAdapter = new HotelBrandAdapter(hotelBrandBeans);
        // The brand tab is shown first, matching isBrands starting as true.
        facilityList.setAdapter(hotelBrandAdapter);
        // Rows toggle independently, so any number of facilities can be selected; the flag lives
        // on the bean itself, so the adapter is refreshed to redraw it.
        facilityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                facilityBeans.get(position).setSelect(!facilityBeans.get(position).isSelect());
                facilityAdapter.notifyDataSetChanged();
            }
        });
        hotelBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hotelBrandBeans.get(position).setSelect(!hotelBrandBeans.get(position).isSelect());
                hotelBrandAdapter.notifyDataSetChanged();
            }
        });

        // Tapping the s_view area closes the popup, which also triggers BrandSelect.onDismiss
        // through the dismiss override.
        view.findViewById(R.id.s_view).setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Facility entries carry ids "1" to "18" in list order, all unselected. Brand entries reuse
     * FacilityBean, taking each brand's location name as the label and its location code as the
     * id. With a null SearchRES or a null brand list, the brand tab stays empty.
     */
    private void loadDate() {
        facilityBeans = new ArrayList<>();
        hotelBrandBeans = new ArrayList<>();
        facilityBeans.add(new FacilityBean("免费wifi", "1", false));
        facilityBeans.add(new FacilityBean("收费wifi", "2", false));
        facilityBeans.add(new FacilityBean("免费宽带", "3", false));
        facilityBeans.add(new FacilityBean("收费宽带", "4", false));
        facilityBeans.add(new FacilityBean("免费停车场", "5", false));
        facilityBeans.add(new FacilityBean("收费停车场", "6", false));
        facilityBeans.add(new FacilityBean("免费接机服务", "7", false));
        facilityBeans.add(new FacilityBean("收费接机服务", "8", false));
        facilityBeans.add(new FacilityBean("室内游泳池", "9", false));
        facilityBeans.add(new FacilityBean("室外游泳池", "10", false));
        facilityBeans.add(new FacilityBean("健身房", "11", false));
        facilityBeans.add(new FacilityBean("商务中心", "12", false));
        facilityBeans.add(new FacilityBean("会议室", "13", false));
        facilityBeans.add(new FacilityBean("酒店餐厅", "14", false));
        facilityBeans.add(new FacilityBean("叫醒服务", "15", false));
        facilityBeans.add(new FacilityBean("行李寄存", "16", false));
        facilityBeans.add(new FacilityBean("双床", "17", false));
        facilityBeans.add(new FacilityBean("大床", "18", false));
        if (mSearchRES != null && mSearchRES.getBrands() != null) {
            for (int i = 0; i < mSearchRES.getBrands().size(); i++) {
                hotelBrandBeans.add(new FacilityBean(mSearchRES.getBrands().get(i).getLocationName(),
                        mSearchRES.getBrands().get(i).getLocationCode(), false));
            }
        }


    }


    /**
     * Only swaps the adapter; selections survive a tab switch because they are stored on the
     * beans, not in the adapters.
     */
    private void btnChange(boolean isBrand) {
        isBrands = isBrand;
        if (isBrands) {
            facilityList.setAdapter(hotelBrandAdapter);
        } else {
            facilityList.setAdapter(facilityAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // text1 is the brand tab and text2 the facility tab; the active one gets common_bg and the
        // other gets white.
        if (id == R.id.text1) {
            text1.setBackgroundColor(mContext.getResources().getColor(R.color.common_bg));
            text2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            btnChange(true);
        } else if (id == R.id.text2) {
            btnChange(false);
            text2.setBackgroundColor(mContext.getResources().getColor(R.color.common_bg));
            text1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (id == R.id.determine) {
            // selectBrand receives brand ids first, facility ids second.
            StringBuilder facility = new StringBuilder();
            for (FacilityBean bean : facilityBeans) {
                if (bean.isSelect()) {
                    // Each selected id is followed by a comma, so picking facilities "1" and "3"
                    // yields "1,3,". trim() strips only whitespace, so the trailing comma stays,
                    // and no selection yields an empty string.
                    facility.append(bean.getId() + ",");
                }
            }
            StringBuilder brandCode = new StringBuilder();
            for (FacilityBean bean : hotelBrandBeans) {
                if (bean.isSelect()) {
                    brandCode.append(bean.getId() + ",");
                }
            }
            // Without a listener the selection is discarded, but the popup still closes.
            if (mBrandSelect != null)
                mBrandSelect.selectBrand(brandCode.toString().trim(), facility.toString().trim());
            dismiss();
        } else if (id == R.id.top_clear) {
            // Clears just the visible tab, unlike the clear button below, which resets both lists.
            if (isBrands) {
                for (int i = 0; i < hotelBrandBeans.size(); i++) {
                    hotelBrandBeans.get(i).setSelect(false);
                }
                hotelBrandAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < facilityBeans.size(); i++) {
                    facilityBeans.get(i).setSelect(false);
                }
                facilityAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.clear) {
            for (int i = 0; i < facilityBeans.size(); i++) {
                facilityBeans.get(i).setSelect(false);
            }
            for (int i = 0; i < hotelBrandBeans.size(); i++) {
                hotelBrandBeans.get(i).setSelect(false);
            }
            facilityAdapter.notifyDataSetChanged();
            hotelBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal path here, so when the user confirms, a listener sees
        // selectBrand followed by onDismiss.
        if (mBrandSelect != null) mBrandSelect.onDismiss();
    }

    /**
     * Receives the confirmed selection, and a notice each time the popup closes.
     */
    public interface BrandSelect {
        void selectBrand(String brandCode, String facility);

        void onDismiss();
    }
}
