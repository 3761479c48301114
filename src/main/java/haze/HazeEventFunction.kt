/*
 * One function object whose kind picks the job on its captured value: draw a Bitmap or
 * GraphicsLayer, test a key event three different ways, or pass a ContentItem to a captured
 * callback.
 */
package haze

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.home3.ContentItem
import app.livetv.util.HazeDrawing
import app.search.Destination
import input.KeyCodes
import input.KeyEventWrapper
import input.KeyMapper
import runtime.StateHolder2

class HazeEventFunction(private val capture: Any?, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit.also { DrawScope.drawImage(p1 as DrawScope, ImageBitmap(capture as Bitmap), null, 62) }
        1 -> Unit.also { HazeDrawing.drawLayer(p1 as DrawScope, capture as GraphicsLayer) }
        // True only while the captured state holds false and the event is a press of the trigger
        // key.
        2 -> {
            val event = (p1 as KeyEventWrapper).nativeKeyEvent
            // key type 2 is a key press
            !((capture as StateHolder2<*>).value as Boolean) &&
                KeyCodes.isSame(KeyMapper.key(event), KeyCodes.triggerKey) && KeyMapper.type(event) == 2
        }
        // True for a right d-pad press unless the captured destination is the rightmost one.
        3 -> {
            val event = (p1 as KeyEventWrapper).nativeKeyEvent
            // action 0 is a key press, key code 22 is the right d-pad key
            capture != Destination.rightmost && event.action == 0 && event.keyCode == 22
        }
        4 -> Unit.also {
            @Suppress("UNCHECKED_CAST")
            (capture as (ContentItem) -> Any?).invoke(p1 as ContentItem)
        }
        else -> {
            val event = (p1 as KeyEventWrapper).nativeKeyEvent
            // swallow repeated key presses that come faster than every 80 ms
            if (event.action != 0 || event.repeatCount <= 0) {
                false
            } else {
                val now = System.currentTimeMillis()
                // Slot 0 keeps the time of the last repeat let through; swallowed repeats leave it
                // unchanged, so after a pass at 1000 ms a repeat at 1050 ms is swallowed and one
                // at 1090 ms passes.
                val lastEventTime = capture as LongArray
                if (now - lastEventTime[0] < 80L) {
                    true
                } else {
                    lastEventTime[0] = now
                    false
                }
            }
        }
    }
}
