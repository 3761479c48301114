// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** A MutableState (of a Boolean) under another name. */
public interface MutableBooleanState<T> extends g1.i1_2<T> {
}
