// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** MutableState under another name. */
public interface MutableState<T> extends g1.i1_2<T> {
}
