/*
 * LinkedHashMap that keeps insertion order; getValueAt walks the values one by one and returns
 * null when the index is out of range.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import java.util.LinkedHashMap;

class OrderedDeviceMap extends LinkedHashMap  {
    private static final long serialVersionUID = 1L;

    public Object getValueAt(int theIndex) {
        int cnt = 0;
        for (Object obj : this.values()) {
            if (cnt == theIndex) {
                return obj;
            }
            cnt++;
        }
        return null;
    }
}
