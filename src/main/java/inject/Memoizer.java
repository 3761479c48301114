package inject;

/**
 * Keeps the first instance a provider builds and returns it from every later get().
 *
 * <p>memoize(p) checks once without a lock (a race may build twice; the first stored instance is
 * kept from then on). locked(p) checks twice, the second time under a lock, so the instance is built
 * exactly once; asking for it again while it is being built (a dependency cycle) fails.
 */
public final class Memoizer<T> implements InstanceProvider<T> {
    private static final Object UNSET = new Object();

    private volatile ac.c_2<T> source;
    private volatile Object instance = UNSET;
    private final boolean locking;
    private boolean building;

    private Memoizer(ac.c_2<T> source, boolean locking) {
        this.source = source;
        this.locking = locking;
    }

    public static <T> InstanceProvider<T> memoize(ac.c_2<T> source) {
        if (source instanceof Memoizer) {
            return (Memoizer<T>) source;
        }
        return new Memoizer<>(source, false);
    }

    public static <T> InstanceProvider<T> locked(ac.c_2<T> source) {
        if (source instanceof Memoizer && ((Memoizer<T>) source).locking) {
            return (Memoizer<T>) source;
        }
        return new Memoizer<>(source, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result != UNSET) {
            return (T) result;
        }
        if (!locking) {
            ac.c_2<T> from = source;
            if (from == null) {
                return (T) instance;
            }
            result = from.get();
            instance = result;
            source = null;
            return (T) result;
        }
        synchronized (this) {
            result = instance;
            if (result == UNSET) {
                if (building) {
                    throw new IllegalStateException("Dependency cycle: " + source + " was asked for while it was being built");
                }
                building = true;
                try {
                    result = source.get();
                } finally {
                    building = false;
                }
                instance = result;
                source = null;
            }
        }
        return (T) result;
    }
}
