// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** CompositionLocalMap under another name: the locals at a point of the composition. */
public interface y1_2 extends androidx.compose.runtime.CompositionLocalMap {
}
