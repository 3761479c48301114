// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** A MutableState (of a Boolean) under another name. */
public interface MutableBooleanState<T> extends androidx.compose.runtime.MutableState<T> {
}
