/*
 * Packs many small, unrelated one-argument functions into a single Function1, and the integer
 * passed to the constructor picks which one runs on every call. The branches cover link styling
 * for annotated text, a semantics flag, filters and mappers for movie metadata, debrid tags and
 * direct-download files, JSON builder settings, gradient and line drawing, snapshot observer
 * notification, and building a date-time format. Each branch casts its argument to the type it
 * expects, so a caller must pair each kind with the matching argument type. Kind 27 builds a
 * format that nests instances of kinds 28 and 29 of this same class among other mappers.
 */
package app.dispatch2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.account.colorOutline
import app.autoplay.DrawBehindAction
import app.cache.CacheEntryHolder
import app.datetime.ElementBuilder
import app.datetime.FormatBuilder
import app.datetime.FormatFields
import app.datetime.NameList
import app.datetime.NamedField
import app.datetime.PaddedField
import app.datetime.Padding
import app.draw.DrawCacheScope
import app.entries.WrappedGroup
import app.entries.WrappedItem
import app.formatting.BasicFormatElement
import app.gradient.StringFormatter
import app.graphics.Brush
import app.graphics.BrushProvider
import app.graphics.ColorUtils
import app.json.JsonBuilder
import app.mappers.FileNameMapper
import app.semantics.SemanticsProperties
import app.snapshot.SnapshotRecord
import app.snapshot.Snapshots
import app.text.LinkAnnotation
import app.ui4.AppHelpers.appendChar
import app.ui4.AppHelpers.formatWithAlternatives
import app.ui4.AppHelpers.formatWithZeroCase
import app.util.StringUtils
import app.util.VideoFileSelector
import com.sysalin.tv.data.remote.api.TmdbMovieReleaseDateCountry
import com.sysalin.tv.data.remote.api.TmdbMovieReleaseDateItem
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.data.remote.dto.PellefenDirectDownloadFileDto
import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamVisualTag
import io.sentry.util.GradientFactory
import kotlin.text.MatchResult

/**
 * The value of kind is fixed for the life of the instance. Any kind outside 0 to 28, including the
 * 29 used by kind 27, falls to the final branch, which expects a FormatBuilder.
 */
class FunctionDispatcher(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The casts are unchecked against kind, so an argument of the wrong type throws
     * ClassCastException rather than returning null.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val range = p0 as AnnotatedString.Range
                // The extra range is added when any of the four link styles is set, not only the
                // plain one. For example, a link with only focusedStyle still gets a second range,
                // which carries an empty SpanStyle.
                if (range.item is LinkAnnotation &&
                    ((range.item as LinkAnnotation).link?.style != null ||
                            (range.item as LinkAnnotation).link?.focusedStyle != null ||
                            (range.item as LinkAnnotation).link?.hoveredStyle != null ||
                            (range.item as LinkAnnotation).link?.pressedStyle != null)
                ) {
                    // The original range stays first in the list, and the style range covers
                    // exactly the same start and end.
                    return arrayListOf(
                        range,
                        AnnotatedString.Range(
                            (range.item as LinkAnnotation).link?.style ?: SpanStyle(),
                            range.start,
                            range.end
                        )
                    )
                }
                // The fallback covers non-link items and links with no styles, and it is still a
                // list so callers can flatten both cases alike.
                return arrayListOf(range)
            }

            1 -> {
                // The value stored under FlagKey is Unit, so only the key's presence matters.
                val semantics = (p0 as SemanticsPropertyReceiver)
                semantics.set(SemanticsProperties.FlagKey, Unit)
                return Unit
            }

            2 -> {
                val it = p0 as TmdbVideoResult
                // This predicate keeps a video only if its site matches YouTube in any letter case
                // and its key is neither null nor blank.
                return it.site.equals("YouTube", ignoreCase = true) && !it.key.isNullOrBlank()
            }

            3 -> {
                val countryRelease = p0 as TmdbMovieReleaseDateCountry
                // A null releaseDates list becomes an empty sequence, so flattening over countries
                // skips that country instead of failing.
                return (countryRelease.releaseDates ?: emptyList()).asSequence()
            }

            4 -> {
                val release = p0 as TmdbMovieReleaseDateItem
                // The result is null when certification is missing. It can be an empty string when
                // certification holds only whitespace.
                return release.certification?.trim()
            }

            5 -> {
                val entry = p0 as WrappedItem
                return entry.item().label
            }

            6 -> {
                val v = p0 as WrappedGroup
                return v.item().label
            }

            7 -> {
                val rotate = p0 as GraphicsLayerScope
                // This sets mode 1 on the layer scope and returns nothing.
                rotate.setMode(1)
                return Unit
            }

            8 -> {
                // The cast is the only effect, so a non-Long argument throws.
                p0 as Long
                return Unit
            }

            9 -> {
                val pad = p0 as JsonBuilder
                // Setting encodeDefaults makes the JSON output include properties even when they
                // hold their default values.
                pad.encodeDefaults = true
                return Unit
            }

            10 -> {
                val pad = p0 as JsonBuilder
                pad.encodeDefaults = true
                return Unit
            }

            11 -> {
                val urlMatch = p0 as MatchResult
                // The result keeps the text of the first capture group and replaces the rest of
                // the match with a quoted placeholder. The regex must define at least one group,
                // or groupValues[1] throws.
                return "${urlMatch.groupValues[1]}\"[excluded-credential]\""
            }

            12 -> {
                val entry = p0 as Map<*, *>
                return CacheEntryHolder(entry)
            }

            // Passes the input through unchanged.
            13 -> return p0

            14 -> {
                // Diagonal gradient across the cached draw area, centred in it.
                val scope = p0 as DrawCacheScope
                // The sine and cosine of one fixed angle give the direction of the gradient.
                val sin = kotlin.math.sin(2.129301687433082).toFloat()
                val cos = (-kotlin.math.cos(2.129301687433082)).toFloat()
                // The packed size holds the width's float bits in the high 32 bits and the
                // height's bits in the low 32 bits.
                val size = scope.params.packedSize()
                val width = Float.fromBits((size shr 32).toInt())
                val height = Float.fromBits((size and 0xffffffffL).toInt())
                // The radius is half the length of the box projected onto the gradient direction.
                // Offsetting the centre by it both ways puts the two ends on opposite corners'
                // projections, so the colour stops span the whole area.
                val radius = (kotlin.math.abs(height * cos) + kotlin.math.abs(width * sin)) / 2f
                val midX = width / 2f
                val midY = height / 2f
                val offsetX = sin * radius
                val offsetY = radius * cos
                // Start and end are packed the same way as the size: x goes in the high half and y
                // in the masked low half.
                val start = ((midX - offsetX).toRawBits().toLong() shl 32) or
                        ((midY - offsetY).toRawBits().toLong() and 0xffffffffL)
                val end = ((midX + offsetX).toRawBits().toLong() shl 32) or
                        ((midY + offsetY).toRawBits().toLong() and 0xffffffffL)
                val stops = arrayOf(
                    StringFormatter.colorStop(BrushProvider.color(4280357179L), 0.0f),
                    StringFormatter.colorStop(BrushProvider.color(4280357179L), 0.14f),
                    StringFormatter.colorStop(BrushProvider.color(4279897647L), 0.26f),
                    StringFormatter.colorStop(BrushProvider.color(4279437859L), 0.36f),
                    StringFormatter.colorStop(BrushProvider.color(4278846991L), 0.48f),
                    StringFormatter.colorStop(BrushProvider.color(4278518792L), 0.6f),
                    StringFormatter.colorStop(ColorUtils.fadeColor, 0.7f),
                    StringFormatter.colorStop(ColorUtils.fadeColor, 1.0f)
                )
                // Stops 0.7 and 1.0 share fadeColor, so the last 30 percent of the gradient is
                // flat.
                val gradient: Brush = GradientFactory.linearGradient(stops, start, end)

                // Returns the draw result that is cached for later frames, rather than drawing
                // right away.
                return scope.onDrawBehind(DrawBehindAction(gradient, 1))
            }

            15 -> {
                // Vertical line along the left edge.
                val scope = p0 as DrawScope
                val color = colorOutline
                // Start is (0, 0), the top-left corner.
                val start = (0f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
                val height = Float.fromBits((scope.packedSize() and 0xffffffffL).toInt())
                // End packs x = 0 in the high half and the draw height in the low half, giving the
                // bottom-left corner.
                val end = (height.toRawBits().toLong() and 0xffffffffL) or (0f.toRawBits().toLong() shl 32)
                // The stroke width is scope.toPx(1).
                scope.drawLine(color, start, end, scope.toPx(1))
                return Unit
            }

            16 -> {
                // Notifies every registered observer while holding the lock.
                synchronized(Snapshots.lock) {
                    val observers = Snapshots.observers
                    // The size is read once before the loop, so observers appended during
                    // notification are not visited in this pass.
                    val size = observers.size
                    for (index in 0 until size) {
                        (observers[index] as Function1<Any?, Any?>).invoke(p0)
                    }
                }
                return Unit
            }

            17 -> {
                // The cast is the only effect.
                p0 as SnapshotRecord
                return Unit
            }

            18 -> {
                val s = p0 as String
                return StringUtils.checkedValue(s, "it", s)
            }

            19 -> {
                val s = p0 as String
                return StringUtils.checkedValue(s, "it", s)
            }

            20 -> {
                val urlMatch = p0 as String
                // This predicate drops empty and whitespace-only strings.
                return urlMatch.isNotBlank()
            }

            21 -> {
                val urlMatch = p0 as DebridStreamVisualTag
                return urlMatch.label
            }

            22 -> {
                val urlMatch = p0 as DebridStreamAudioTag
                return urlMatch.label
            }

            23 -> {
                val urlMatch = p0 as DebridStreamAudioChannel
                return urlMatch.label
            }

            24 -> {
                val urlMatch = p0 as PellefenDirectDownloadFileDto
                // A null path becomes an empty string, so sorting or grouping never sees null.
                return urlMatch.path.orEmpty()
            }

            25 -> {
                val urlMatch = p0 as PellefenDirectDownloadFileDto
                // A file is kept only when it has a non-blank link and its display name passes the
                // video-file check.
                return !urlMatch.link.isNullOrBlank() && VideoFileSelector.isVideoFile(urlMatch.displayName())
            }

            26 -> {
                val urlMatch = p0 as PellefenDirectDownloadFileDto
                // A missing size counts as 0L, for example when summing sizes or picking the
                // largest file.
                return urlMatch.size ?: 0L
            }

            27 -> {
                val builder = p0 as FormatBuilder
                formatWithAlternatives(builder, arrayOf<Function1<Any?, Any?>>(FileNameMapper(6)), FileNameMapper(11))
                // A padded field with Padding.NONE is inserted between the first two groups of
                // alternatives.
                val padding = Padding.NONE
                val field = PaddedField(padding)
                builder.addFormatStructure(BasicFormatElement(field))
                formatWithAlternatives(builder, arrayOf<Function1<Any?, Any?>>(FileNameMapper(12)), FileNameMapper(13))
                // The fallback of this group is kind 28, which appends a named field.
                formatWithAlternatives(builder, arrayOf<Function1<Any?, Any?>>(FileNameMapper(14)), FunctionDispatcher(28))
                // Kind 29 reaches the final branch and appends a single '-'.
                formatWithAlternatives(builder, arrayOf<Function1<Any?, Any?>>(FunctionDispatcher(29)), FileNameMapper(0))
                formatWithAlternatives(builder, arrayOf<Function1<Any?, Any?>>(FileNameMapper(1)), FileNameMapper(2))
                // After the date parts, the format appends a space, the hour, ':' and the minute.
                appendChar(builder, ' ')
                FormatFields.appendHour(builder)
                appendChar(builder, ':')
                FormatFields.appendMinute(builder)
                // ":0" is passed to formatWithZeroCase together with its mapper, and its exact
                // output is decided there.
                formatWithZeroCase(builder, ":0", FileNameMapper(7))
                builder.appendLiteral(" ")
                formatWithAlternatives(
                    builder,
                    arrayOf<Function1<Any?, Any?>>(FileNameMapper(8), FileNameMapper(9)),
                    FileNameMapper(10)
                )
                return Unit
            }

            28 -> {
                val builder: ElementBuilder = p0 as FormatBuilder
                val names = NameList.DEFAULT
                // Uses appendFormatStructure, whereas kind 27 uses addFormatStructure. The element
                // it appends is a named field over the default name list.
                builder.appendFormatStructure(BasicFormatElement(NamedField(names)))
                return Unit
            }

            else -> {
                // This branch also serves every unlisted kind, so any such instance appends a '-'
                // separator to the builder.
                appendChar(p0 as FormatBuilder, '-')
                return Unit
            }
        }
    }
}
