/*
 * Builds a raw HashMap by pairing two arrays position by position.
 */
package app.util;

import java.util.HashMap;

public class MapUtils {

    public static final HashMap toMap(Object[] keys, Object[] values) {
        HashMap hMap = new HashMap();

        // Unequal lengths throw before anything is put. Duplicate keys keep the later value: keys
        // {1,1} with {"a","b"} map 1 to "b".
        if (keys.length != values.length) throw new IllegalArgumentException();

        for (int i = 0; i < keys.length; i++) {
            hMap.put(keys[i], values[i]);
        }

        return hMap;
    }

}
