/*
 * Checks lists while tolerating null: a null list has size 0 and counts as empty. isValidIndex
 * requires 0 <= index < size, so index 3 on a three-item list is invalid.
 */
package app.util2;

import java.util.List;

public class ListUtil {

    public static boolean isValidIndex(List list, int index) {
        return !isEmpty(list) && index >= 0 && index < list.size();
    }

    public static <V> int size(List<V> list) {
        return list == null ? 0 : list.size();
    }

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
}
