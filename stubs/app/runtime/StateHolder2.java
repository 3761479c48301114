// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime;

/** MutableState under another name. */
public interface StateHolder2<T> extends g1.i1_2<T> {
}
