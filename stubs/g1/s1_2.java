// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableState under another name: a link of the state chain above g1.i1_2 (every i1_2 is one), so callers
 *  may pass an i1_2 where this name is declared. */
public interface s1_2<T> extends g1.d3_2<T> {
    void setValue(T value);
}
