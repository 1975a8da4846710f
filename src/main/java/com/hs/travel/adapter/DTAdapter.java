/*
 * Supplies a pager with one DTFragment per entry of ICONS, seven pages in all, each built with its
 * page index. It also gives each page's tab the icon drawable at the same index.
 */
package com.hs.travel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hs.travel.R;
import com.hs.travel.ui.fragment.DTFragment;
import com.hs.view.loopviews.listener.IconPagerAdapter;

public class DTAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * The array's length sets the page count and its order maps each index to an icon, so adding
     * an entry adds a page.
     */
    private static final int[] ICONS = new int[]{
            R.drawable.selectot_1,
            R.drawable.selectot_7,
            R.drawable.selectot_5,
            R.drawable.selectot_6,
            R.drawable.selectot_4,
            R.drawable.selectot_3,
            R.drawable.selectot_2
    };

    public DTAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new DTFragment(position);
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public int getIconResId(int index) {
        // index must be below getCount(), or the array access throws.
        return ICONS[index];
    }

}
