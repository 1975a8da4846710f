/*
 * Lets the user pick up to nine images from all albums on the device and hands the choice back to
 * the caller. The caller passes its current selection in through startActivityForResult. onCreate
 * flattens every bucket from AlbumHelper into one grid list. Item clicks add entries to that same
 * selection list or remove them from it. The complete button returns the list under KEY_LIST with
 * RESULT_OK.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.AlbumGridViewAdapter;
import com.elrania.commonsdk.utils.AlbumHelper;
import com.elrania.commonsdk.utils.ImageBucket;
import com.elrania.commonsdk.utils.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AlbumGridViewAdapter.OnItemClickListener, View.OnClickListener {
	// 显示手机里的所有图片的列表控件
	private GridView gridView;
	private TextView tv;
	private Button btn_complete;
	// gridView的adapter
	private AlbumGridViewAdapter gridImageAdapter;
	// 存放所有图片
	private ArrayList<ImageItem> dataList;
	public List<ImageBucket> contentList;
	private AlbumHelper helper;
	public static final String KEY_LIST = "list";
	private ArrayList<ImageItem> selectList;
	private Context mContext;
	private int mItemSize;

	/**
	 * The list must not be null, because onCreate reads its size straight away.
	 */
	public static void startActivityForResult(Activity activity, ArrayList<ImageItem> selectList, int requestCode) {
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra(KEY_LIST, selectList);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int mTextPadding = getResources().getDimensionPixelSize(R.dimen.button_padding_small);
		// Four columns share five gaps. For example, a width of 1080 px and a padding of 20 px
		// give (1080 - 100) / 4 = 245 px per cell.
		mItemSize = (getResources().getDisplayMetrics().widthPixels - mTextPadding * 5) / 4;
		setContentView(R.layout.activity_camera_album);
		mContext = this;
		selectList = (ArrayList<ImageItem>) getIntent().getSerializableExtra(KEY_LIST);
		showLog("selectList:" + selectList.size());
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();
		// The images of each bucket are appended in bucket order, so grid positions index into
		// this combined list.
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
		}
		gridView = (GridView) findViewById(R.id.myGrid);
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, selectList, this, mItemSize);
		gridView.setAdapter(gridImageAdapter);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		btn_complete.setOnClickListener(this);
		btn_complete.setText("完成（" + selectList.size() + "/9）");
	}

	@Override
	public void onItemClick(ImageView imageView, final int position, boolean isChecked, Button chooseBt) {
		// isChecked is the item's state before the click. A checked item is removed by matching
		// imageId, not by reference.
		if (isChecked) {
			Iterator<ImageItem> iterator = selectList.iterator();
			while (iterator.hasNext()) {
				ImageItem item = iterator.next();
				if(item.imageId.equals(dataList.get(position).imageId)) {
					// Breaking right after the removal stops the iterator from advancing over the
					// changed list, which would throw ConcurrentModificationException.
					selectList.remove(item);
					break;
				}

			}
			imageView.setSelected(!isChecked);
			chooseBt.setVisibility(View.GONE);
		} else {
			// Once nine are selected, clicks on unchecked items are ignored and the item keeps its
			// unselected look.
			if (selectList.size() < 9) {
				imageView.setSelected(!isChecked);
				selectList.add(dataList.get(position));
				chooseBt.setVisibility(View.VISIBLE);
			}
		}
		btn_complete.setText("完成（" + selectList.size() + "/9）");
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_LIST, selectList);
		setResult(RESULT_OK, bundle);
		finish();
	}

}
