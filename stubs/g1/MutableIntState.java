// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableIntState under another name. */
public interface MutableIntState extends g1.p1_2 {
}
