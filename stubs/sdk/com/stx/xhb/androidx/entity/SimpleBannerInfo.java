/*
 * Stand-in for XBanner (com.stx.xhb.androidx.entity.SimpleBannerInfo), which no registry serves: the
 * base of the models handed to XBanner.setBannerData.
 */
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
