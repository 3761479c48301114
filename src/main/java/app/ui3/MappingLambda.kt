/*
 * A single-argument mapper whose `type` selects one of many small conversions. These include index
 * and watch-progress selectors, settings copies that change one field, a regex-match replacer, and
 * focus-property setters. Others set up graphics layers or draw gradient overlays, and many
 * branches only cast their input and return Unit. Every branch casts its input first, so input of
 * the wrong type throws `ClassCastException`.
 */
package app.ui3

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.focus.FocusRequester
import app.graphics.Color
import app.library.Failure
import app.livetv2.LiveTvSettings
import app.runtime.GradientStops
import app.ui4.CardDrawLambda
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import io.sentry.util.h_2

class MappingLambda(
    val type: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (type) {
            0 -> {
                val indexedValue = input as IndexedValue<*>
                return indexedValue.index
            }
            1 -> {
                val it = input as LiveTvSettings
                // `copy` changes only the named setting and keeps every other field; branches 2
                // and 3 follow the same pattern for other flags.
                return it.copy(autoRefreshNotifications = false)
            }
            2 -> {
                val it = input as LiveTvSettings
                return it.copy(showAllShowsCountdown = false)
            }
            3 -> {
                val it = input as LiveTvSettings
                return it.copy(showEpisodeCountdown = false)
            }
            4 -> {
                val it = input as LiveTvSettings
                // Unlike the flag branches, this one sets a string value, and `RefreshCoroutine`
                // type 6 applies it through the settings repository.
                return it.copy(bufferSize = "custom")
            }
            5 -> {
                val m = input as MatchResult
                return when {
                    // The first matching case wins: a group 5 gives only its first character, a
                    // group 4 gives the whole match, and otherwise the first character is replaced
                    // by "&", so a match "#x" becomes "&x".
                    m.groups.size > 5 && m.groups[5] != null -> m.groups[5]!!.value[0].toString()
                    m.groups[4] != null -> m.value
                    else -> "&" + m.value.substring(1)
                }
            }
            6 -> {
                val failure = input as Failure
                return failure.item.key
            }
            7 -> {
                val it = input as WatchProgress
                // A missing season maps to -1; branches 9, 8 and 10 repeat this pattern for season
                // and episode.
                return it.season ?: -1
            }
            8 -> {
                val it = input as WatchProgress
                return it.episode ?: -1
            }
            9 -> {
                val it = input as WatchProgress
                return it.season ?: -1
            }
            10 -> {
                val it = input as WatchProgress
                return it.episode ?: -1
            }
            11 -> {
                val it = input as FocusProperties
                it.c(false)
                return Unit
            }
            12 -> {
                val it = input as MetaPreview
                // Branches 12 to 14 ignore the preview; 14 returns false, while the others return
                // Unit.
                return Unit
            }
            13 -> {
                val it = input as MetaPreview
                return Unit
            }
            14 -> {
                val it = input as MetaPreview
                return false
            }
            15 -> {
                // The cast still checks the input, so a value that is not an Int throws even
                // though it is unused.
                input as Int
                return Unit
            }
            16 -> {
                val it = input as FocusProperties
                it.b(FocusRequester.c)
                it.a(FocusRequester.c)
                return Unit
            }
            17 -> {
                input as Long
                return Unit
            }
            18 -> {
                input as Long
                return Unit
            }
            19 -> {
                input as Long
                return Unit
            }
            20 -> {
                input as Long
                return Unit
            }
            21 -> {
                val it = input as GraphicsLayerScope
                it.h(1)
                return Unit
            }
            22 -> {
                val drawScope = input as DrawScope
                // The second color is derived from `Color.b` with 0.76f, giving a two-color list
                // for the gradient.
                val colors = listOf(Color(Color.k), Color(Color.b(Color.b, 0.76f)))
                // The lower 32 bits of the packed size hold the height.
                val height = Float.fromBits((drawScope.c.d() and 0xffffffffL).toInt())
                // The height taken from the packed draw size is passed along with the colors, so
                // the gradient follows the current size of the drawn area.
                val brush = h_2.o(colors, height, 8)
                // Branches 22, 24 and 27 all wrap a brush in `CardDrawLambda`; only the brush and
                // the second argument, 2, 0 or 1, differ.
                return drawScope.a(CardDrawLambda(brush, 2))
            }
            23 -> {
                val it = input as GraphicsLayerScope
                it.h(1)
                return Unit
            }
            24 -> {
                val drawScope = input as DrawScope
                // The first two stops share one color, so the fill stays solid up to 58 percent
                // and then blends into the last color at the end.
                val stops = arrayOf(
                    GradientStops.colorStop(Color.k, 0f),
                    GradientStops.colorStop(Color.k, 0.58f),
                    GradientStops.colorStop(Color.b(Color.b, 0.75f), 1f),
                )
                val brush = h_2.p(stops, 0f, 0f, 14)
                return drawScope.a(CardDrawLambda(brush, 0))
            }
            25 -> {
                val it = input as GraphicsLayerScope
                it.h(1)
                return Unit
            }
            26 -> {
                val it = input as GraphicsLayerScope
                return Unit
            }
            27 -> {
                val drawScope = input as DrawScope
                val stops = arrayOf(
                    GradientStops.colorStop(Color.k, 0f),
                    GradientStops.colorStop(Color.k, 0.58f),
                    GradientStops.colorStop(Color.b(Color.b, 0.75f), 1f),
                )
                val brush = h_2.p(stops, 0f, 0f, 14)
                return drawScope.a(CardDrawLambda(brush, 1))
            }
            28 -> {
                input as Long
                return Unit
            }
            else -> {
                // Type 29 and above, and any negative type, land here and expect a Long.
                input as Long
                return Unit
            }
        }
    }
}
