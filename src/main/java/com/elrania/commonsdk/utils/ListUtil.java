/*
 * Emptiness checks that accept null: a null collection or SparseArray counts as empty.
 */
package com.elrania.commonsdk.utils;

import android.util.SparseArray;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(SparseArray<?> list) {
        return list == null || list.size() == 0;
    }
}
