// Stand-in for the UI toolkit (Compose ui IntrinsicMeasurable, compiled-form name u2.t0_2), written for this
// project: its four intrinsic sizes for a given other-axis size, under the compiled names app.player.ItemKeyFunction 2-5 calls.
package u2

interface t0_2 {
    fun w(size: Int): Int
    fun L(size: Int): Int
    fun a(size: Int): Int
    fun G(size: Int): Int
    /** measure(constraints): the measured child. */
    fun P(constraints: Long): l1_2
}
