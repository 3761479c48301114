// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableLongState (shortened name): h() reads, i(v) writes. */
public interface q1_2 extends androidx.compose.runtime.MutableLongState {
    default long h() { return getLongValue(); }

    default void i(long value) { setLongValue(value); }
}
