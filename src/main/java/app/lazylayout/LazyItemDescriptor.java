/*
 * Interval value for a lazy list. It pairs the key and content-type lambdas, read through getKey
 * and getType, with the item lambda that receives the item scope and local index.
 */
package app.lazylayout;

import app.composelambda.TrackedLambda;

import app.lazycore.LayoutInterval;

import kotlin.jvm.functions.Function1;

public final class LazyItemDescriptor implements LayoutInterval {
    /**
     * Null when the item was added without a key.
     */
    public final Function1 key;
    public final Function1 type;
    public final TrackedLambda itemProvider;

    public LazyItemDescriptor(Function1 key, Function1 type, TrackedLambda itemProvider) {
        this.key = key;
        this.type = type;
        this.itemProvider = itemProvider;
    }

    @Override
    public final Function1 getKey() {
        return key;
    }

    @Override
    public final Function1 getType() {
        return type;
    }
}
