// Stand-in for the haze library (dev.chrisbanes.haze), written for this project: bc.r_2 is HazeState's compiled
// name (Java fields are typed bc.r_2); dev.chrisbanes.haze.HazeState is a typealias of it. It keeps nothing:
// the toolkit here draws no blur.
package bc

open class r_2 {
    /** The state's on-screen position (packed Offset), its areas, and its background colour (16 unspecified). */
    @JvmField var positionOnScreen: Long = 0L
    @JvmField val areas: MutableList<haze.HazeArea> = ArrayList()
    @JvmField var backgroundColor: Long = 16L
}
