// Stand-in for the UI toolkit (a gradient colour stop, `position to Color`, in compiled form under the renamed
// package app.common), written for this project: stop(color, position) is the (colour, position) pair the
// compiled gradient builders (io.sentry.util.h_2.p, h_2.j) take.
package app.common

object ColorStops {
    @JvmStatic fun stop(color: Long, position: Float): Pair<Long, Float> = Pair(color, position)
}
