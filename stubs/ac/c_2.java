// Stand-in for dagger.internal.Provider (Dagger runtime, shortened name), written for this project.
package ac;

/** A source of instances: get() returns one (a new or a kept one, as the implementation decides). */
public interface c_2<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
