// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableState under another name. */
public interface s1_2<T> extends g1.i1_2<T> {
}
