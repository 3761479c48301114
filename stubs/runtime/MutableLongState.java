// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** MutableLongState under another name. */
public interface MutableLongState extends g1.q1_2 {
}
