/*
 * Static helpers around the logged-in User stored in Hawk under "LOGIN" and a string stored under
 * "APPOINTMENT_TOKEN". A login counts only when the key exists and its value is non-null, and the
 * user getters return "" otherwise.
 */
package com.elrania.commonsdk.base;

import com.google.gson.Gson;
import com.elrania.commonsdk.bean.TokenBean;
import com.elrania.commonsdk.security.AES;
import com.elrania.dto.User;
import com.orhanobut.hawk.Hawk;

public class UserType {

    public static boolean isLogin() {
        return Hawk.contains("LOGIN") && Hawk.get("LOGIN") != null;
    }

    public static User getUser() {
        return Hawk.get("LOGIN");
    }

    public static String getUserId() {
        return Hawk.contains("LOGIN") && Hawk.get("LOGIN") != null ? ((User) Hawk.get("LOGIN")).memberId + "" : "";
    }

    public static String getUserPhone() {
        return Hawk.contains("LOGIN") && Hawk.get("LOGIN") != null ? ((User) Hawk.get("LOGIN")).memberAccount + "" : "";
    }

    public static String getToken() {
        if (isLogin()) {
            TokenBean token = new TokenBean().setUser(getUser());
            // The token is rebuilt on each call from the stored user: wrapped in a TokenBean,
            // serialized with Gson, then passed to AES.encryptData.
            return AES.encryptData("AES_KEY_16_BYTES", new Gson().toJson(token, TokenBean.class));
        }
        return "";
    }

    public static void setAppointmentToken(String token) {
        Hawk.put("APPOINTMENT_TOKEN", token);
    }

    public static String getAppointmentToken() {
        if (Hawk.contains("APPOINTMENT_TOKEN")) {
            return Hawk.get("APPOINTMENT_TOKEN");
        }
        // The first read without a stored value writes "", so later reads find the key.
        Hawk.put("APPOINTMENT_TOKEN", "");
        return "";
    }

    public static void setNeed(boolean need) {
        // Stored under the key "need"; nothing in this class reads it back.
        Hawk.put("need", need);
    }
}
