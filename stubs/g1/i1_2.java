// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableState (shortened name). Its other Java-visible names (runtime.MutableState, g1.MutableState, ...) are
 *  super-interfaces, so an i1_2 goes wherever the callers declare one of them. */
public interface i1_2<T> extends d3_2<T>, runtime.MutableState<T>,
        runtime.StateHolder2<T>, runtime.MutableBooleanState<T>, app.runtime.StateHolder2<T>, app.runtime.MutableState<T>, g1.s1_2<T>, g1.StateHolder2<T>, g1.MutableState<T>, com.ui.runtime.StateCell<T> {
    void setValue(T value);
}
