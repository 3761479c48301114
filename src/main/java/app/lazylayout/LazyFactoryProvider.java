package app.lazylayout;

import h0.c0_2;

import kotlin.jvm.functions.Function0;

/**
 * Tag 0 creates a LazyListState from (first, second). Any other tag creates a LazyGridState (h0.c0_2).
 */
public final class LazyFactoryProvider implements Function0 {
    public final int tag;
    public final int first;
    public final int second;

    public LazyFactoryProvider(int first, int second, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0:
                return new LazyListState(first, second);
            default:
                return new c0_2(first, second);
        }
    }
}
