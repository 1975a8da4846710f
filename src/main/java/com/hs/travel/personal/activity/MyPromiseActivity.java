/*
 * Shows four fragment pages in a ViewPager through MyPageAdapter, with a back button that finishes
 * the activity. onCreate must call initView before initData, because initData sets the adapter on
 * the pager that initView finds. The pages are, in order, all entries, awaiting consent, consented
 * and cancelled.
 */
package com.hs.travel.personal.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.personal.adapter.MyPageAdapter;
import com.hs.travel.personal.fragment.AllPromiseFragment;
import com.hs.travel.personal.fragment.AlreadyAllowPromiseFragment;
import com.hs.travel.personal.fragment.AlreadyCanclePromiseFragment;
import com.hs.travel.personal.fragment.WaitAllowPromiseFragment;

import java.util.ArrayList;

public class MyPromiseActivity extends AppCompatActivity {


    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_promise);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true,0.2f)
                .init();
        initView();
        initData();
    }

    /**
     * Fragments and titles are matched by index, so both lists must be added in the same order and
     * have the same length.
     */
    private void initData() {
        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        list.add(new AllPromiseFragment());
        list.add(new WaitAllowPromiseFragment());
        list.add(new AlreadyAllowPromiseFragment());
        list.add(new AlreadyCanclePromiseFragment());
        myPageAdapter.setData(list);
        titleList.add("全部");
        titleList.add("待同意");
        titleList.add("已同意");
        titleList.add("已取消");
        myPageAdapter.setTitles(titleList);
        viewPager.setAdapter(myPageAdapter);
    }

    /**
     * Finds the pager that initData needs and makes the back button close the screen.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pro_view_pager);
        findViewById(R.id.my_promise_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
