// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** A MutableState (of a Boolean) under another name: a link of the state chain above g1.i1_2 (every i1_2 is one). */
public interface MutableBooleanState<T> extends g1.d3_2<T> {
    void setValue(T value);
}
