/*
 * Stand-in for lzy ImagePicker's grid screen (com.lzy.imagepicker.ui.ImageGridActivity), which no
 * registry serves. Lists the device's images (MediaStore, newest first, asking for the read permission
 * when needed) in a grid. In multi mode a tap selects or deselects up to the select limit and
 * "完成" returns them; in single mode a tap returns that image. The result is RESULT_CODE_ITEMS with
 * an ArrayList<ImageItem> under EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    private final List<String> images = new ArrayList<>();
    /**
     * The selection lives only in this activity, so each opening starts empty; the library's
     * ImagePicker keeps the chosen images in the shared instance across openings.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private final ImagePicker picker = ImagePicker.getInstance();
    private BaseAdapter adapter;
    private TextView complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = barText("取消");
        complete = barText("");
        bar.addView(back);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(complete);
        root.addView(bar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnSelected();
                }
            }
        });
        complete.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        showCount();

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A selected image is only dimmed here. The library marks it with a check box, and
                // in multi mode a tap on the image opens its preview screen rather than toggling
                // the selection.
                image.setAlpha(indexOf(images.get(position)) >= 0 ? 0.4f : 1f);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, images.get(position), image, size, size);
                }
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{PERMISSION}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadImages();
    }

    private void loadImages() {
        images.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        int index = indexOf(path);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ImageItem item = new ImageItem();
            item.path = path;
            selected.add(item);
        }
        if (!picker.isMultiMode()) {
            returnSelected();
            return;
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void showCount() {
        complete.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
