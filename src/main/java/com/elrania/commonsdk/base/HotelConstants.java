package com.elrania.commonsdk.base;

/** The hotel search's default key word. */
public class HotelConstants {
    public static String defSearchKey;
}
