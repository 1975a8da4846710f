/*
 * Lets the user type a train number, shows matching trains from the TrainAPI lookup in a list, and
 * remembers the one they tap. Typing drives the search through afterTextChanged, which calls
 * getTrainList; the response refills mList and shows ll_list. Tapping a row stores it in train and
 * writes a label into the field, backspace throws the choice away, and the confirm button returns
 * the stored train as a result. The inherited isLoading flag lets only one lookup run at a time.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hs.model.TrainModel;
import com.hs.model.entity.Train;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNoAdapter;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class SearchTrainActivity extends BaseActivity implements
        View.OnClickListener, IListItemClickListener, TextWatcher, View.OnKeyListener {
	public static final String KEY_TRAIN = "train";
	private EditText et_train_num;
	private LinearLayout ll_list;
	private ListView listview;
	private ArrayList<Train> mList;
	private TrainNoAdapter mAdapter;

	private int mTrainType;
	private Train train;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_train);
		setTitle("列车信息");
		showBackBtn();

		et_train_num = (EditText) findViewById(R.id.et_train_num);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		et_train_num.addTextChangedListener(this);
		mList = new ArrayList<Train>();
		mAdapter = new TrainNoAdapter(SearchTrainActivity.this, mList, this);
		listview.setAdapter(mAdapter);
		et_train_num.setOnKeyListener(this);

	}

	/**
	 * Consumes backspace by returning true, so the EditText never deletes a single character;
	 * instead the picked train and the list are dropped at once. The empty text set here does not
	 * start a new search, because afterTextChanged ignores empty input.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Backspace clears the whole selection
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ll_list.setVisibility(View.GONE);
			train = null;
			et_train_num.setText("");
			return true;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Searches only for short partial input: "G12" (3 chars) sends a query, but "G1234" (5)
		// does not. The label written by onItemlick holds the name, two station names and four
		// separator characters, so it is normally long enough not to start another search.
		if (!TextUtils.isEmpty(s) && s.length() < 5) {
			getTrainList(s.toString());
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // With no train picked, shows a toast and returns no result.
                if (train == null) {
                    toastIfActive("请选择列车");
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KEY_TRAIN, train);
                    setResult(RESULT_OK, bundle);
                }
                break;
        }
	}

	private void getTrainList(String trainNo) {
		// Drops input typed while a lookup is running. The flag is set just before executeRequest
		// and cleared at the end of onComplete on both the success and error paths.
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(SearchTrainActivity.this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		TrainAPI api = new TrainAPI(this, mTrainType, trainNo,
				new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							TrainModel model = (TrainModel) response.model;
							// Clears the old matches first, so an empty result leaves an empty
							// list. The panel is only made visible when there are matches.
							mList.clear();
							if (!ListUtil.isEmpty(model.result)) {
								  mList.addAll(model.result);
								  ll_list.setVisibility(View.VISIBLE);
							}
							mAdapter.notifyDataSetChanged();

						} else {
							toastIfActive(response.desc);
						}
						isLoading = false;

					}
				});
		isLoading = true;
		api.executeRequest(0);
	}

	@Override
	public void onItemlick(View view, int position) {
		ll_list.setVisibility(View.GONE);
		// Reads the first and last entries of stationList for the route label, e.g. "name|(A-C)".
		// This needs a non-empty station list.
		train = mList.get(position);
		et_train_num.setText(train.partnerName + "|("
				+ train.trainInFoModel.stationList.get(0).no_stationName + "-"
				+ train.trainInFoModel.stationList.get(train.trainInFoModel.stationList.size() - 1).no_stationName
                + ")");
	}
}
