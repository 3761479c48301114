// Stand-in for androidx.lifecycle.ViewModelProvider.Factory under its shortened name (lifecycle-viewmodel),
// written for this project: the compiled code implements create(Class, g5.c_2) (g5.c_2 = CreationExtras).
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A ViewModelProvider.Factory whose implementations take the extras as g5.c_2. ViewModelProvider calls
 * create(Class, CreationExtras); that call is handed on to create(Class, g5.c_2) with the same extras.
 */
public interface a1 extends ViewModelProvider.Factory {

    /**
     * Builds the view model of the class. An implementation overrides this one or
     * create(Class, CreationExtras); each hands on to the other.
     */
    @SuppressWarnings("unchecked")
    default ViewModel create(Class cls, g5.c_2 extras) {
        return create((Class<ViewModel>) cls, extras.base);
    }

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> cls, CreationExtras extras) {
        return (T) create((Class) cls, g5.c_2.of(extras));
    }
}
