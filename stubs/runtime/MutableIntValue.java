// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** MutableIntState under the name (runtime.MutableIntValue) a compiled file reads with intValue(). */
public interface MutableIntValue extends androidx.compose.runtime.MutableIntState {
    default int intValue() { return getIntValue(); }
}
