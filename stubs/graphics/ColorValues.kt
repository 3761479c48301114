// Stand-in for the UI toolkit (Compose ui Color constants under the renamed holder graphics.ColorValues), written
// for this project: black is Color.Black as a packed colour (d2.a0_2.b).
package graphics

object ColorValues {
    @JvmField val black: Long = d2.a0_2.b
}
