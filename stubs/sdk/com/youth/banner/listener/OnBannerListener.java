/*
 * Stand-in for youth Banner 1.4 (com.youth.banner.listener.OnBannerListener): no registry serves 1.4;
 * the served 2.x (ViewPager2 rewrite) calls OnBannerClick(Object, int). position indexes setImages' list.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
