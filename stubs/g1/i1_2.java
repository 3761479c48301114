// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableState (shortened name). */
public interface i1_2<T> extends d3_2<T>, runtime.MutableState<T> {
    void setValue(T value);
}
