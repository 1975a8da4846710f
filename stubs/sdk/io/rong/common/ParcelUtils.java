/*
 * Stand-in for RongCloud's io.rong.common.ParcelUtils, which no registry serves: writes and reads
 * a (possibly null) string field of a parcelled message.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }
}
