/*
 * Fills a photo-picker grid. Each cell loads a bitmap through BitmapCache, is sized to a mItemSize
 * square, and shows a checked state when its ImageItem's imageId appears in selectedDataList. Taps
 * go through ToggleClickListener, which reads the cell's position from the item view's tag and
 * reports it to the OnItemClickListener with the current selection state and the cell's toggle and
 * button views. The adapter itself changes nothing on a tap. The image view's tag holds the image
 * path, so the load callback can drop bitmaps meant for a cell that has since been recycled.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hs.travel.R;
import com.elrania.commonsdk.utils.BitmapCache;
import com.elrania.commonsdk.utils.ImageItem;
import com.elrania.commonsdk.utils.LogUtil;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private BitmapCache cache;
	/**
	 * Side length in pixels applied to both width and height of every cell.
	 */
	private int mItemSize;
	private OnItemClickListener itemClickListener;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> selectedDataList;
	/**
	 * params[0] must be the requested image path as a String. A bitmap is shown only if that path
	 * still equals the image view's tag, so a late load for a recycled cell is ignored.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	public AlbumGridViewAdapter(Context mContext, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList,
			OnItemClickListener itemClickListener, int mItemSize) {
		super();
		this.mContext = mContext;
		// Each adapter instance creates its own BitmapCache, bound to the given context.
		cache = new BitmapCache(mContext);
		this.mItemSize = mItemSize;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_camera_select_imageview, null);
			holder = ViewHolder.findAndCacheViews(convertView, mItemSize);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		cache.displayBmp(holder.image_view, item.thumbnailPath, item.imagePath, callback);
		// The position stored here is what ToggleClickListener reads back on a tap.
		holder.item.setTag(position);
		holder.image_view.setTag(item.imagePath);
		// A new listener on every bind ties the click to this holder's current toggle and button
		// views.
		holder.item.setOnClickListener(new ToggleClickListener(holder.toggle_view, holder.choosedbt));
		// The row is reset to unselected before the scan because a recycled cell may still show
		// the state of another image.
		holder.toggle_view.setSelected(false);
		holder.choosedbt.setVisibility(View.GONE);
		// Linear search by imageId through all selected items for each bound cell.
		for (ImageItem image : selectedDataList) {
			if (image.imageId.equals(item.imageId)) {
				holder.toggle_view.setSelected(true);
				holder.choosedbt.setVisibility(View.VISIBLE);
				break;
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		public RelativeLayout item;
		public ImageView image_view;
		public ImageView toggle_view;
		public Button choosedbt;

		public static ViewHolder findAndCacheViews(View view, int mItemSize) {
			ViewHolder holder = new ViewHolder();
			holder.item = (RelativeLayout) view.findViewById(R.id.item);
			holder.image_view = (ImageView) view.findViewById(R.id.image_view);
			holder.toggle_view = (ImageView) view.findViewById(R.id.toggle_view);
			holder.choosedbt = (Button) view.findViewById(R.id.choosedbt);
			// 让RelativeLayout大小变成正方形
			ViewGroup.LayoutParams params = holder.item.getLayoutParams();
			// Equal width and height make the cell square, whatever the layout file declares.
			params.width = mItemSize;
			params.height = mItemSize;
			holder.item.setLayoutParams(params);
			view.setTag(holder);
			return holder;
		}
	}

	/**
	 * 选择按钮监听
	 */
	private class ToggleClickListener implements View.OnClickListener {
		ImageView toggle_view;
		Button chooseBt;

		public ToggleClickListener(ImageView toggle_view, Button chooseBt) {
			this.chooseBt = chooseBt;
			this.toggle_view = toggle_view;
		}

		@Override
		public void onClick(View view) {
			LogUtil.i("点击了");
			// The tag is the Integer set in getView, so only the item view can carry this
			// listener.
			int position = (Integer) view.getTag();
			// Passes the selection state as it stands before the tap, leaving the listener to
			// toggle views and update selectedDataList.
			itemClickListener.onItemClick(toggle_view, position, toggle_view.isSelected(), chooseBt);
		}

	}

	public interface OnItemClickListener {
		public void onItemClick(ImageView view, int position, boolean isSelected, Button chooseBt);
	}

}
