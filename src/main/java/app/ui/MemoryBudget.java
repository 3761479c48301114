package app.ui;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.ranges.RangesKt;

public abstract class MemoryBudget {
    public static final boolean isLowMemory;
    public static final int maxCacheSize;
    public static final int trimCacheSize;
    public static final int maxEntries;

    public static final int maxRowsFor(int i, int i2) {
        // Rows that fit in the budget left after i, at i2 + 2 per row, clamped between 8 and
        // maxEntries. Example: budget 400, i 100, i2 10 gives 300 / 12 = 25.
        return RangesKt.coerceIn((maxCacheSize - i) / (i2 + 2), 8, maxEntries);
    }

    public static final int cellFootprint(int i, int i2) {
        return (i + 2) * i2;
    }

    public static final int computeSpan(int i, int i2, int i3, int i4) {
        int divisor = RangesKt.coerceAtLeast(i2, 1);
        // The divisor is at least 1, so there is no division by zero. Example: i 3, i2 50, i3
        // 1000, i4 100 gives 900 / 50 = 18, clamped to 12.
        return RangesKt.coerceIn(RangesKt.coerceAtLeast(i3 - RangesKt.coerceAtLeast(i4, 0), divisor * 2) / divisor, i * 2, i * 4);
    }

    public static final int extraSpace(int availableHeightPx, int mediaRowHeightPx, int maxMediaRows, boolean favorMediaRows) {
        return availableHeightPx + (favorMediaRows ? cellFootprint(mediaRowHeightPx, maxMediaRows) : 0);
    }

    public static final Pair<Integer, Integer> fitGrid(int i, int i2, int i3) {
        if (cellFootprint(i3, i2) + i <= maxCacheSize) {
            return TuplesKt.to(Integer.valueOf(i), Integer.valueOf(i2));
        }
        int rows = maxRowsFor(i, i3);
        // Last resort: 8 rows, and the first value is cut to a multiple of 25, never below 25.
        // Example: budget 300, footprint 96 gives 200.
        return cellFootprint(i3, rows) + i <= maxCacheSize ? TuplesKt.to(Integer.valueOf(i), Integer.valueOf(rows)) : TuplesKt.to(Integer.valueOf(RangesKt.coerceAtLeast((((int) maxCacheSize) - ((int) cellFootprint(i3, 8))) / 25 * 25, 25)), 8);
    }

    public static final int getMaxCacheSize() {
        return MemoryBudget.maxCacheSize;
    }

    public static final int getTrimCacheSize() {
        return MemoryBudget.trimCacheSize;
    }

    public static final int getMaxEntries() {
        return MemoryBudget.maxEntries;
    }

    public static final boolean isLowMemory() {
        return MemoryBudget.isLowMemory;
    }

    // Budgets are derived from the maximum heap size in MB; heaps under 512 MB get tighter limits.
    static {
        long maxHeapMb = Runtime.getRuntime().maxMemory() / 1048576;
        isLowMemory = maxHeapMb < 512;
        // Example: a 256 MB heap is low memory. Candidate 166, floor 100 and cap 46 give
        // maxCacheSize 100 and trimCacheSize 95.
        int candidate = (int) (maxHeapMb * (isLowMemory ? 0.65d : 0.85d));
        int floor = RangesKt.coerceAtLeast(RangesKt.coerceAtMost(100, (int) (maxHeapMb / 2)), 25);
        maxCacheSize = isLowMemory ? RangesKt.coerceAtLeast(RangesKt.coerceAtMost(candidate, (int) (maxHeapMb - 210)), floor) : candidate;
        trimCacheSize = RangesKt.coerceAtLeast(RangesKt.coerceAtMost((int) (maxCacheSize * (isLowMemory ? 0.95f : 0.75f)), maxCacheSize), 25);
        maxEntries = isLowMemory ? 16 : 128;
    }

    public static final int positiveOrDefault(int value) {
        // Zero and negative values become 50.
        return value > 0 ? value : 50;
    }
}
