// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** MutableFloatState (shortened name): h() reads, i(v) writes. */
open class o1_2(value: Float) : androidx.compose.runtime.SnapshotMutableFloatStateImpl(value) {
    fun h(): Float = floatValue
    fun i(value: Float) { floatValue = value }
}
