/*
 * Turns an int into a label: variant 0 joins "S" with DebridCacheLabels.formatNumber of the int
 * through StringUtils.concat, and any other variant joins "E" instead.
 */
package app.util;

import kotlin.jvm.functions.Function1;

public final class CacheLabelFunction implements Function1 {

    public final int variant;

    public final DebridCacheLabels labels;

    public CacheLabelFunction(DebridCacheLabels debridCacheLabels, int i) {
        this.variant = i;
        this.labels = debridCacheLabels;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        int number = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                // getClass only forces a NullPointerException when labels is null; formatNumber
                // itself is called statically.
                this.labels.getClass();
                return StringUtils.concat("S", DebridCacheLabels.formatNumber(number));
            default:
                this.labels.getClass();
                return StringUtils.concat("E", DebridCacheLabels.formatNumber(number));
        }
    }
}
