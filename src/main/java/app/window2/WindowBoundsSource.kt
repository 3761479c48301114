package app.window2

import android.app.Activity
import android.graphics.Rect

/** Gives the current bounds of an activity's window. */
interface WindowBoundsSource {
    fun currentBounds(activity: Activity): Rect
}
