/*
 * Shows a full-width filter popup where the user picks one hotel grade and a price range, either
 * from preset price chips or by dragging a two-thumb seek bar. The grade and price lists are built
 * first and then bound to two three-column grids. Chip taps, the seek bar and the clear button all
 * write into the shared starSelect, priceLow and priceHigh fields. Confirming hands those three
 * values to the onItemClick callback and then dismisses, and dismiss() also calls onDismiss.
 */
package com.elrania.commonsdk.view.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.view.filter.adapter.StarPriceAdapter;
import com.elrania.commonsdk.view.filter.bean.StarPriceBean;
import com.elrania.commonsdk.view.seekBar.OnRangeChangedListener;
import com.elrania.commonsdk.view.seekBar.RangeSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StarPricePopup extends PopupWindow {

    private StarPriceAdapter starAdapter, priceAdapter;
    private Context mActivity;
    private List<StarPriceBean> stars, prices;
    /**
     * Empty means nothing chosen; starSelect is what confirm passes on, while priceSelect only
     * holds the last tapped price chip label for parsing.
     */
    private String starSelect = "", priceSelect = "";
    /**
     * These start at 0 and 2000 to match the seek bar's initial value; elsewhere 100000 is the
     * bound sent when the upper price is open-ended.
     */
    private int priceLow = 0, priceHigh = 2000;
    private onItemClick mOnItemClick;

    public StarPricePopup(Context context, onItemClick onItemClick) {
        super(context);
        this.mActivity = context;
        this.mOnItemClick = onItemClick;
        // Must run before initView, which wraps stars and prices in adapters and would otherwise
        // get null lists.
        loadDate();
        initView(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_transparent_background));
    }

    private void loadDate() {
        stars = new ArrayList<>();
        prices = new ArrayList<>();
        stars.add(new StarPriceBean("经济", false));
        stars.add(new StarPriceBean("三星舒适", false));
        stars.add(new StarPriceBean("四星高档", false));
        stars.add(new StarPriceBean("五星豪华", false));

        prices.add(new StarPriceBean("0-200", false));
        prices.add(new StarPriceBean("200-400", false));
        prices.add(new StarPriceBean("400-600", false));
        prices.add(new StarPriceBean("600-800", false));
        prices.add(new StarPriceBean("800-1000", false));
        prices.add(new StarPriceBean("1000以上", false));
    }

    @Override
    public void dismiss() {
        // Runs the normal dismissal first and then notifies the callback, so the confirm path
        // reports the selection before onDismiss fires.
        super.dismiss();
        if (mOnItemClick != null)
            mOnItemClick.onDismiss();
    }

    protected void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_price, null);
        final RangeSeekBar seekbar = view.findViewById(R.id.seekbar);
        seekbar.setIndicatorTextDecimalFormat("#");//设置取整数
        seekbar.setValue(0, 2000);
        // Taken once, after the integer pattern is set, and reused by the range listener to turn
        // both thumb values into whole-number strings that Integer.parseInt can read.
        final DecimalFormat indicatorTextDecimalFormat = seekbar.getLeftSeekBar().getIndicatorTextDecimalFormat();
        final TextView priceInterval = view.findViewById(R.id.price_interval);

        RecyclerView starRecyclerView = view.findViewById(R.id.start_recyclerView);
        RecyclerView priceRecyclerView = view.findViewById(R.id.price_recyclerView);
        starRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        priceRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        starAdapter = new StarPriceAdapter(stars);
        priceAdapter = new StarPriceAdapter(prices);
        starRecyclerView.setAdapter(starAdapter);
        priceRecyclerView.setAdapter(priceAdapter);

        view.findViewById(R.id.s_view).setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });
        starAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped chip ends up selected, and the full refresh also
                // redraws the chip that lost its selection.
                for (int i = 0; i < stars.size(); i++) {
                    stars.get(i).setSelect(position == i);
                }
                starAdapter.notifyDataSetChanged();
                // Maps the chip position to the grade code sent on confirm, for example position 0
                // gives "0,1,2" and position 3 gives "5"; the four branches cover the four chips.
                if (position == 0) {
                    starSelect = "0,1,2";
                } else if (position == 1) {
                    starSelect = "3";
                } else if (position == 2) {
                    starSelect = "4";
                } else if (position == 3) {
                    starSelect = "5";
                }
            }
        });

        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < prices.size(); i++) {
                    if (position == i)
                        prices.get(i).setSelect(true);
                    else
                        prices.get(i).setSelect(false);
                }
                // The price chips reuse the star name field for their label, which is parsed
                // below.
                priceSelect = prices.get(position).getStarName();
                priceAdapter.notifyDataSetChanged();
                // A label like "400-600" splits into two parts, giving priceLow 400 and priceHigh
                // 600 and moving both thumbs there.
                String[] range = priceSelect.split("-");
                if (range.length == 2) {
                    priceLow = Integer.parseInt(range[0]);
                    priceHigh = Integer.parseInt(range[1]);
                    seekbar.setValue(priceLow, priceHigh);
                } else {
                    // The last chip has no dash, so the split yields one part; its suffix is
                    // removed to get 1000, the upper bound becomes 100000 and the right thumb goes
                    // to 2500, the value the range listener treats as having no upper limit.
                    priceLow = Integer.parseInt(priceSelect.replace("以上", ""));
                    priceHigh = 100000;
                    seekbar.setValue(priceLow, 2500);
                }
            }
        });
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets both grids, both selections and the bounds to the open-ended state of 0
                // to 100000, and writes the interval text directly.
                for (int i = 0; i < stars.size(); i++) {
                    stars.get(i).setSelect(false);
                }
                starAdapter.notifyDataSetChanged();
                for (int i = 0; i < prices.size(); i++) {
                    prices.get(i).setSelect(false);
                }
                priceAdapter.notifyDataSetChanged();
                starSelect = "";
                priceSelect = "";
                priceLow = 0;
                priceHigh = 100000;
                seekbar.setValue(0, 2500);
                priceInterval.setText("¥0-不限");
            }
        });
        view.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the grade code and the numeric bounds; priceSelect itself is not sent.
                if (mOnItemClick != null)
                    mOnItemClick.onItemClick(starSelect, priceLow, priceHigh);
                dismiss();
            }
        });
        seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                String min = indicatorTextDecimalFormat.format(leftValue);
                String max = indicatorTextDecimalFormat.format(rightValue);
                // 2500 marks the open end: a right value of 2500 shows the no-limit label and sets
                // priceHigh to 100000, while thumbs at 300 and 900 give bounds of 300 and 900.
                if(rightValue==2500){
                    max = "不限";
                }
                priceLow = Integer.parseInt(min);
                priceHigh = Integer.parseInt(max.equals("不限") ? "100000" : max);
                priceInterval.setText("¥" + min + "-" + max);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        setContentView(view);
    }

    /**
     * Receives the confirmed grade code and price bounds, and is told on each dismiss() call.
     */
    public interface onItemClick {
        void onItemClick(String star, int minPrice, int maxPrice);

        void onDismiss();
    }
}
