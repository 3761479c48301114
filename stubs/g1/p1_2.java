// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableIntState (shortened name): h() reads, i(v) writes. */
public interface p1_2 extends androidx.compose.runtime.MutableIntState {
    default int h() { return getIntValue(); }

    default void i(int value) { setIntValue(value); }
}
