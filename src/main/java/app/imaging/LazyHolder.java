/*
 * Holds two lazily built values from LazyHolderValueFactory, given arguments 27 and 28. Each value
 * is computed on first access, at most once.
 */
package app.imaging;

import app.coroutines.LazyHolderValueFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
    public static final Lazy lazyFirst = LazyKt.lazy(new LazyHolderValueFactory(27));
    public static final Lazy lazySecond = LazyKt.lazy(new LazyHolderValueFactory(28));
}
