// Stand-in for dagger.hilt.android.internal.managers.ApplicationComponentManager (Hilt runtime, shortened
// name), written for this project.
package xb;

import kotlin.jvm.functions.Function0;

/**
 * Holds the application's dependency component. The supplier runs once, on the first b(); every later
 * b() returns the same component.
 */
public final class g_2 implements zb.b_2 {
    private final Function0<?> componentSupplier;
    private volatile Object component;
    private final Object lock = new Object();

    public g_2(Function0<?> componentSupplier) {
        this.componentSupplier = componentSupplier;
    }

    @Override
    public Object b() {
        Object result = component;
        if (result == null) {
            synchronized (lock) {
                result = component;
                if (result == null) {
                    result = componentSupplier.invoke();
                    component = result;
                }
            }
        }
        return result;
    }
}
