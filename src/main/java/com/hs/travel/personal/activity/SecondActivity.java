package com.hs.travel.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * Album: picks up to "maxNum" photos of the device in the image grid and returns their paths
 * under "list", with result 321 for "type" 1 (my album) and 325 for "type" 2 (an appointment).
 * Backing out of the grid returns nothing.
 */
public class SecondActivity extends AppCompatActivity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ImagePicker picker = ImagePicker.getInstance();
            picker.setMultiMode(true);
            picker.setSelectLimit(getIntent().getIntExtra("maxNum", 9));
            startActivityForResult(new Intent(this, ImageGridActivity.class), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            ArrayList<String> paths = new ArrayList<>();
            for (ImageItem item : items) {
                paths.add(item.path);
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("list", paths);
            setResult(getIntent().getIntExtra("type", 1) == 2 ? 325 : 321, result);
        }
        finish();
    }
}
