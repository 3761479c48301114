// Stand-in for dagger.internal.LazyClassKeyMap (Dagger runtime, shortened name), written for this project.
package ac;

import java.util.Map;

/** A map keyed by class names, asked with Class keys: a class is looked up by its name. */
public final class b_2 {
    private final Map<Object, Object> delegate;

    public b_2(Map<Object, Object> delegate) {
        this.delegate = delegate;
    }

    public boolean containsKey(Object key) {
        return delegate.containsKey(key instanceof Class ? ((Class<?>) key).getName() : key);
    }

    public Object get(Object key) {
        return delegate.get(key instanceof Class ? ((Class<?>) key).getName() : key);
    }
}
