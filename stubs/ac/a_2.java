// Stand-in for dagger.internal.DoubleCheck (Dagger runtime, shortened name), written for this project.
package ac;

/** a(provider) is DoubleCheck.provider(provider): a provider that builds its instance once. */
public final class a_2<T> implements c_2<T> {
    private c_2<T> provider;
    private volatile Object instance;
    private static final Object UNSET = new Object();

    private a_2(c_2<T> provider) {
        this.provider = provider;
        this.instance = UNSET;
    }

    public static <T> c_2<T> a(c_2<T> provider) {
        return provider instanceof a_2 ? provider : new a_2<>(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
