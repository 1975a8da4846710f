/*
 * Shows five fragment pages in a ViewPager through MyPageAdapter, with a back button that finishes
 * the activity. initView runs first so that initData has the pager to attach the adapter to. The
 * tabs are all entries, awaiting a response, awaiting consent, consented and cancelled.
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
import com.hs.travel.personal.fragment.AllReleaseFragment;
import com.hs.travel.personal.fragment.AlreadyAllowReleaseFragment;
import com.hs.travel.personal.fragment.AlreadyCancleReleaseFragment;
import com.hs.travel.personal.fragment.WaitAllowReleaseFragment;
import com.hs.travel.personal.fragment.WaitPromiseFragment;

import java.util.ArrayList;

public class MyReleaseActivity extends AppCompatActivity {

    private ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true,0.2f)
                .init();
        initView();
        initData();

    }

    /**
     * Each fragment takes the title at the same index. Inserting a page means adding its fragment
     * and its title at matching positions, or the tabs and pages fall out of step.
     */
    private void initData() {
        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        list.add(new AllReleaseFragment());
        list.add(new WaitPromiseFragment());
        list.add(new WaitAllowReleaseFragment());
        list.add(new AlreadyAllowReleaseFragment());
        list.add(new AlreadyCancleReleaseFragment());
        myPageAdapter.setData(list);
        titleList.add("全部");
        titleList.add("待应约");
        titleList.add("待同意");
        titleList.add("已同意");
        titleList.add("已取消");
        myPageAdapter.setTitles(titleList);
        view_pager.setAdapter(myPageAdapter);

    }

    /**
     * Protected rather than private, unlike the promise screen. It finds the pager for initData
     * and wires the back button.
     */
    protected void initView() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.my_release_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
