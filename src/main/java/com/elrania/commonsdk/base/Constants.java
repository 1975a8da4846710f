package com.elrania.commonsdk.base;

import com.amap.api.location.AMapLocation;

/** The last location the app got, shared by the city and hotel screens. */
public class Constants {
    public static AMapLocation aMapLocation;
}
