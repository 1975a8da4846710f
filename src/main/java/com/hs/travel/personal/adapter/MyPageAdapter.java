/*
 * Pager adapter that serves fragments and tab titles from lists the host supplies through setData
 * and setTitles.
 */
package com.hs.travel.personal.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPageAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> datas;
    ArrayList<String> titles;

    public MyPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<Fragment> datas) {
        this.datas = datas;
    }

    public void setTitles(ArrayList<String> titles){
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Until setData is called getCount is 0 and getItem returns null.
        return (null == datas) ? null : datas.get(position);
    }

    @Override
    public int getCount() {
        return (null == datas) ? 0 : datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by page index, so the titles list needs an entry for every fragment
        // position.
        return (null == titles) ? null : titles.get(position);
    }
}
