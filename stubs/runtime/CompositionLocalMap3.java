// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** CompositionLocalMap under another name: the locals at a point of the composition. */
public interface CompositionLocalMap3 extends androidx.compose.runtime.CompositionLocalMap {
}
