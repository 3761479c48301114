package com.sysalin.tv.data.local;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Snaps a stored integer to one of the values in PlaybackSettings.allowedValues, falling back to
 * the nearest finite one when the exact value is not allowed; the class also keeps a shared
 * NoopMarker instance.
 */
public abstract class NearestValueUtils {
    public static final NoopMarker NOOP = new NoopMarker();

    // Maps the value to an allowed one; 11 means unlimited, otherwise the closest finite allowed value wins.
    public static int nearestAllowedValue(Integer num) {
        // A null input is treated as 3 before any other check.
        int i = num != null ? num.intValue() : 3;
        if (i == 11) {
            return Integer.MAX_VALUE;
        }
        List list = PlaybackSettings.allowedValues;
        if (list.contains(Integer.valueOf(i))) {
            return i;
        }
        // Integer.MAX_VALUE entries are dropped so that the unlimited option is never chosen as a
        // nearest neighbour.
        ArrayList candidates = new ArrayList();
        for (Object value : (Iterable) list) {
            if (((Number) value).intValue() != Integer.MAX_VALUE) {
                candidates.add(value);
            }
        }
        Iterator itVar = candidates.iterator();
        if (!itVar.hasNext()) {
            // If the list is empty or every allowed value is Integer.MAX_VALUE, no candidate
            // remains and this throws.
            throw new NoSuchElementException();
        }
        Object next = itVar.next();
        if (itVar.hasNext()) {
            long iIntValue = ((Number) next).intValue();
            long j = i;
            // Differences are computed as longs, so large inputs cannot overflow an int.
            long jAbs = Math.abs(iIntValue - j);
            do {
                Object next2 = itVar.next();
                int iIntValue2 = ((Number) next2).intValue();
                long jAbs2 = Math.abs(iIntValue2 - j);
                // The strict comparison keeps the earlier candidate on a tie: with finite values 2
                // and 4 in that order, input 3 is 1 away from both and 2 is returned.
                if (jAbs > jAbs2) {
                    next = next2;
                    jAbs = jAbs2;
                }
            } while (itVar.hasNext());
        }
        return ((Number) next).intValue();
    }
}
