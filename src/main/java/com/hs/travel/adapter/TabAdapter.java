/*
 * Builds one TabFragment per Newsvpi entry, passing the position and that entry's newsTypeId, and
 * uses newsTypeName as the tab title. The page count is the list size, so the list must be
 * non-null.
 */
package com.hs.travel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hs.model.entity.Newsvpi;
import com.hs.travel.ui.fragment.TabFragment;

import java.util.ArrayList;

public class TabAdapter extends FragmentPagerAdapter {
	public ArrayList<Newsvpi> list;
	public TabAdapter(FragmentManager fm,ArrayList<Newsvpi> list) {
		super(fm);
		this.list=list;
	}
	@Override
	public Fragment getItem(int position) {
		// 根据position返回相对应的Fragment
		return new TabFragment(position,list.get(position).newsTypeId);
	}
	
	// 此方法用来显示tab上的名字
	@Override
    public CharSequence getPageTitle(int position) {
    	return list.get(position).newsTypeName;
    }
	
	@Override
	public int getCount() {
		return list.size();
	}

}
