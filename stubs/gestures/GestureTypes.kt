// Stand-ins for the UI toolkit's gesture state and scroll target under the names app.player.DispatchThunk
// imports, written for this project.
package gestures

import components.ScrollSource

interface GestureState {
    /** The state as it is now. */
    fun snapshot(): Any?
}

/** A scroll of [source] to [offset]. */
class ScrollTarget(val source: ScrollSource, val offset: Float)
