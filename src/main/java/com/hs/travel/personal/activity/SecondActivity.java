package com.hs.travel.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * The album: up to "maxNum" photos are picked in the image grid and their paths go back under
 * "list", with result 321 for the photo album screen (type 1) and 325 for a new appointment
 * (type 2).
 */
public class SecondActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(true);
        picker.setSelectLimit(getIntent().getIntExtra("maxNum", 9));
        startActivityForResult(new Intent(this, ImageGridActivity.class), PICK);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<String> paths = new ArrayList<>();
            for (ImageItem item : (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {
                paths.add(item.path);
            }
            setResult(getIntent().getIntExtra("type", 1) == 2 ? 325 : 321, new Intent().putStringArrayListExtra("list", paths));
        }
        finish();
    }
}
