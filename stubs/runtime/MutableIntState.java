// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** MutableIntState under another name. */
public interface MutableIntState extends g1.p1_2 {
}
