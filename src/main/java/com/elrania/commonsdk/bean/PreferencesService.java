/*
 * Stores an address, two location strings and a city id in one private SharedPreferences file
 * named by ShareName. The constructor opens that file and keeps one Editor. Each setter writes its
 * key through that Editor and commits. Each getter reads its key back and returns an empty string
 * when the key was never written. clear() removes every key in the file.
 */
package com.elrania.commonsdk.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesService {
    /**
     * 定义程序中所使用到的配置key
     */
    public static String ShareName = "shareName";
    public static String address = "address";
    public static String locationWD = "locationWD";
    public static String locationJD = "locationJD";
    public static String CityId = "CityId";

    private String TAG = "ShareManager";
    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    private String Address;
    private String LocationWD;
    private String LocationJD;
    private Context context;
    private PreferencesService() {
    }
    public PreferencesService(Context context) {
        share = context.getSharedPreferences(ShareName,Context.MODE_PRIVATE);
        // The one Editor is reused by every setter and by clear(). Because commit() writes
        // synchronously on the calling thread, a value is on disk when the setter returns.
        editor = share.edit();
    }
    public void clear() {
        // This wipes all four keys at once, so every getter returns "" afterwards.
        editor.clear().commit();
    }

    public String getAddress() {
        return share.getString(address, "");
    }
    public void setAddress(String address) {
        editor.putString(PreferencesService.address, address).commit();
    }
    public String getLocationWD() {
        return share.getString(locationWD, "");
    }
    public void setLocationWD(String LocationWD) {
        editor.putString(PreferencesService.locationWD, LocationWD).commit();
    }
    public String getLocationJD() {
        return share.getString(locationJD, "");
    }
    public void setLocationJD(String LocationJD) {
        editor.putString(PreferencesService.locationJD, LocationJD).commit();
    }
    public String getCityId() {
        return share.getString(CityId,"");
    }
    public void setCityId(String CityId) {
        editor.putString(PreferencesService.CityId,CityId).commit();
    }
}
