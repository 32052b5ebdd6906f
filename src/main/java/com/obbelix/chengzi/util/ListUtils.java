/*
 * Reports whether a list is null or has no elements.
 */
package com.obbelix.chengzi.util;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> list){
        if (list == null || list.size() == 0)
            return true;
        return false;
    }
}
