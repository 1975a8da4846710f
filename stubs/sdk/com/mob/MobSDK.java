/*
 * Stand-in for MobTech's com.mob.MobSDK, which no registry serves. Sharing is a service that is
 * not rebuilt here (see OnekeyShare), so there is nothing to set up.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
