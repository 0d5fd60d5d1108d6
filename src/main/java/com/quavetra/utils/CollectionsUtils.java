/*
 * Joins the toString() forms of array or list elements with a separator; for example a, b, c with
 * "," gives "a,b,c".
 */
package com.quavetra.utils;

import java.util.List;

public class CollectionsUtils {
    /**
     * The first element goes in without a prefix and each later one is preceded by the separator.
     * An empty array yields "", and a null element throws when its toString is called.
     */
    public static <T> String join(T[] list, String joinString) {
        StringBuffer sb = new StringBuffer();
        if (list.length > 0) {
            sb.append(list[0].toString());
            for (int i = 1; i < list.length; i++) {
                sb.append(joinString);
                sb.append(list[i].toString());
            }
        }
        return sb.toString();
    }

    /**
     * Follows the same rule as the array form, reading the list by index.
     */
    public static <T> String join(List<T> list, String joinString) {
        StringBuffer sb = new StringBuffer();
        if (!list.isEmpty()) {
            sb.append(list.get(0).toString());
            for (int i = 1; i < list.size(); i++) {
                sb.append(joinString);
                sb.append(list.get(i).toString());
            }
        }
        return sb.toString();
    }

}
