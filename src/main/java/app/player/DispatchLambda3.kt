/*
 * Packs six unrelated one-argument callbacks into one class, picked by kind: scheduling a chunk on
 * the shared chunk executor, two list updates that patch the entry matching a playlist or EPG
 * source, a translucent circle, a byte-channel call into a library helper, and a scrollbar
 * overlay. The Long field holds a chunk offset, a timestamp or a packed color, depending on kind.
 * Each branch casts owner, payload and the argument to the types it expects, so a mismatched kind
 * throws ClassCastException.
 */
package app.player

import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.livetv.EpgTarget
import app.livetv2.EpgSource
import app.livetv2.PlaylistSource
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref

internal class DispatchLambda3(
    private val offset: Long,
    private val owner: Any,
    private val payload: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Takes the same fields with owner first; only the argument order differs.
     */
    constructor(owner: Any, offset: Long, payload: Any?, kind: Int) : this(offset, owner, payload, kind)

    /**
     * Takes the payload as String?, the type the playlist and EPG branches cast it to.
     */
    constructor(owner: Any, payload: String?, offset: Long, kind: Int) : this(offset, owner, payload, kind)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val owner = owner as CastOrMoreLikeSection
            val offset = offset
            val payload = payload as BufferedDataSourceHolder
            p1 as Long
            val future = CompletableFuture<Any>()
            val start = SystemClock.uptimeMillis()
            // The start time is stored per chunk offset and as the latest schedule time before the
            // task is queued.
            owner.chunkStartTimes[offset] = start
            owner.lastScheduledAt = start
            Log.d("ParallelRangeDS", "Scheduling chunk $offset")
            BufferedDataSourceHolder.chunkExecutor.value.execute(
                ChunkTask(
                    future,
                    owner,
                    payload,
                    offset
                )
            )
            // The future is returned at once, not yet completed; ChunkTask receives the same
            // instance.
            future
        }
        // Rebuilds the list and changes only the entry whose id matches the source. A null payload
        // stamps lastUpdatedMs with offset and sets userAgent to an empty string. A non-null
        // payload keeps the old time and uses the payload as userAgent.
        1 -> {
            (owner as PlaylistSource).let { source ->
                (payload as String?).let { payload ->
                    (p1 as List<PlaylistSource>).map { item ->
                        if (item.id == source.id) item.copy(
                            lastUpdatedMs = if (payload == null) offset else item.lastUpdatedMs,
                            userAgent = payload.orEmpty()
                        ) else item
                    }
                }
            }
        }
        // Uses the same pattern for EPG sources matched by sourceId. A null value stamps the time
        // and keeps the name; a non-null value replaces the name and keeps the old time.
        2 -> {
            (owner as EpgTarget).let { epgSource ->
                (payload as String?).let { sourceId ->
                    (p1 as List<EpgSource>).map { item ->
                        if (item.id == epgSource.sourceId) item.copy(
                            lastUpdatedMs = if (sourceId == null) offset else item.lastUpdatedMs,
                            name = sourceId ?: item.name
                        ) else item
                    }
                }
            }
        }
        // Draws a circle at the canvas centre with radius sizeState times half the shorter side;
        // for example, a 200x100 area and size 0.5 give radius 25. Offset is read as a packed
        // Color whose alpha is set to 0.4 times colorState.
        3 -> {
            val offset = offset
            (owner as State<Float>).let { sizeState ->
                (payload as State<Float>).let { colorState ->
                    (p1 as DrawScope).let { scope ->
                        val center = scope.size.minDimension / 2.0f
                        val margin = sizeState.value * center
                        scope.drawCircle(
                            color = Color(offset.toULong()).copy(alpha = colorState.value * 0.4f),
                            radius = margin
                        )
                        Unit
                    }
                }
            }
        }
        4 -> {
            val offset = offset
            // Passes offset, the LongRef, the channel and the buffer to the library helper and
            // returns its result.
            val ref = owner as Ref.LongRef
            val payload = payload as WritableByteChannel
            val buffer = p1 as ByteBuffer
            io.ktor.utils.io.a(
                offset,
                ref,
                payload,
                buffer
            )
        }
        else -> {
            (owner as ScrollState).let { state ->
                val offset = offset
                (payload as MutableState<Boolean>).let { isFocused ->
                    (p1 as ContentDrawScope).let { scope ->
                        with(scope) {
                            drawContent()
                            val maxScroll = state.maxValue.toFloat()
                            // With no scrollable range no thumb is drawn, which also keeps the
                            // divisions below away from zero.
                            if (maxScroll > 0.0f) {
                                // Scrollbar thumb sized by the visible fraction, at least 32dp tall
                                val viewportHeight = size.height
                                // For example, a 400px viewport with maxValue 600 gives ratio 0.4
                                // and a 160px thumb; at value 300 the fraction is 0.5 and the
                                // thumb top sits at 120px.
                                val thumbRatio = viewportHeight / (viewportHeight + maxScroll)
                                val thumbHeight = (viewportHeight * thumbRatio).coerceAtLeast(32.dp.toPx())
                                val scrollFraction = state.value / maxScroll
                                val thumbOffset = (viewportHeight - thumbHeight) * scrollFraction
                                // The thumb alpha is 0.85 while focused and 0.35 otherwise.
                                val color = Color(offset.toULong()).copy(alpha = if (isFocused.value) 0.85f else 0.35f)
                                val corner = 2.dp.toPx()
                                // The thumb is 3dp wide, placed 6dp in from the right edge.
                                drawRoundRect(
                                    color = color,
                                    topLeft = Offset(size.width - 6.dp.toPx(), thumbOffset),
                                    size = Size(3.dp.toPx(), thumbHeight),
                                    cornerRadius = CornerRadius(corner, corner)
                                )
                            }
                        }
                        Unit
                    }
                }
            }
        }
    }
}
