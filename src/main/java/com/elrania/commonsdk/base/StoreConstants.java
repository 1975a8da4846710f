package com.elrania.commonsdk.base;

/** Hawk keys and intent extras of the on-board meal screens. */
public class StoreConstants {
    public static final String CART_LIST = "CART_LIST";
    public static final String CAR_NUM = "CAR_NUM";
    public static final String HISTORY_TRAIN = "HISTORY_TRAIN";
    public static final String OCR_TRAIN = "OCR_TRAIN";
    public static final String STROKE_INFO_CACHE = "STROKE_INFO_CACHE";
    public static final String TRAIN_INFO = "TRAIN_INFO";
}
