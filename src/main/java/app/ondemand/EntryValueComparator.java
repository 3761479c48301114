package app.ondemand;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

// orders map entries by their Integer value, largest first
public final class EntryValueComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        // The arguments are swapped to sort in descending order; null values, which compareValues
        // puts first, therefore come last.
        return ComparisonsKt.compareValues((Integer) ((Map.Entry) t2).getValue(), (Integer) ((Map.Entry) t1).getValue());
    }
}
