/*
 * Holds an abstract kotlinx.serialization encoder and a companion of stateless helpers. The
 * encoder sends every typed encode call to one encodeValue hook, and every element call to a
 * beginElement hook first, so a subclass only overrides those two to produce output. The companion
 * helpers work out library list membership and which library or sync source is in effect. They
 * also cover font synthesis, image target sizes, grid cell widths, paged and cursor-based fetch
 * loops, navigation arguments and options, JSON builder shortcuts, slicing text around a
 * selection, and ISO or seconds-based timestamp conversion. The helpers keep no shared state; each
 * works only on its arguments and on the Android or Compose context it reads.
 */
package app.library.support

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Parcelable
import android.os.Process
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.addComposable
import catalogs.CatalogPayload
import sources.toModeProvider
import catalogs.LocalCatalogState
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.size.Dimension
import coil3.size.Scale
import coil3.size.Size
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import composition.ComposableContent
import compositionstate.CompositionRecord
import controllers.ScreenController
import imagemodel.LocalModelEqualityDelegate
import imagestate.ImageModelState
import integration.IntegrationProvider
import integration.LibrarySourceSelection
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import navcompose.ComposableDestinationBuilder
import navcompose.ComposableNavigator
import navgraph.Argument
import navgraph.ArgumentBuilder
import navgraph.ArgumentType
import navgraph.DeepLink
import navgraph.EnumType
import navgraph.GraphBuilder
import navgraph.NamedArgument
import navgraph.NavigationOptions
import navgraph.OptionsBuilder
import navgraph.ParcelableArrayType
import navgraph.ParcelableType
import navgraph.SerializableArrayType
import navgraph.SerializableType
import preconditions.Preconditions
import releases.ReleaseDates
import scrolling.ScrollDefaults
import typeface.TypefaceApi28
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.SimpleTimeZone

/**
 * Base encoder that is its own CompositeEncoder: beginStructure, beginCollection and encodeInline
 * all return this, so nested values are written by the same instance. Each encodeXxxElement calls
 * beginElement(descriptor, index) before the matching encodeXxx, and each primitive encodeXxx
 * forwards to encodeValue. A subclass must override encodeValue, because the default throws for
 * every value.
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class AbstractValueEncoder : Encoder, CompositeEncoder {
    companion object {
        const val INT_ZERO_A = 0
        const val INT_ZERO_B = 0

        /** The tracking service a library source [mode] reads its lists from; null for the local library ([label] is taken and unused). */
        @JvmStatic
        fun resolveLibrarySource(mode: com.sysalin.tv.domain.model.LibrarySourceMode, label: (Any?) -> CharSequence): Any? =
            mode.toModeProvider()

        /**
         * True when this tab can hold an item of contentType. The tab must be a membership
         * destination, and must either declare no type list or list a type that matches.
         */
        @JvmStatic
        fun LibraryListTab.matchesContentType(contentType: String): Boolean {
            // A tab that is not a membership destination rejects every content type, even when it
            // declares no type list.
            if (!isMembershipDestination) return false
            // A null type list means the tab takes any content type.
            val supportedTypes = supportedContentTypes ?: return true
            // Each listed type matches case-insensitively, and "series" also covers "tv", "show"
            // and "anime" after lowercasing with Locale.ROOT. For example, supported ["series"]
            // with contentType "Anime" lowercases to "anime" and returns true, while supported
            // ["movie"] with "Anime" returns false.
            return supportedTypes.any { supported ->
                supported.equals(contentType, ignoreCase = true) ||
                    (supported.equals("series", ignoreCase = true) && contentType.lowercase(Locale.ROOT) in setOf("tv", "show", "anime"))
            }
        }

        /**
         * Returns a typeface with synthetic weight and/or style when the font cannot supply what
         * was requested. Bit 1 of fontSynthesis allows weight synthesis and bit 2 allows style
         * synthesis. Before API 28 it uses the four Typeface.create style codes; from API 28 it
         * passes the exact numeric weight to TypefaceApi28.
         */
        @JvmStatic
        fun synthesizeTypeface(
            fontSynthesis: Int,
            typeface: Any,
            font: Font,
            requestedWeight: FontWeight,
            requestedStyle: Int
        ): Any {
            // Any non-Typeface value is passed through untouched, so callers may hand over
            // whatever their font loader produced.
            if (typeface !is Typeface) return typeface
            // Weight is synthesized only when bit 1 is set, the font's weight differs from the
            // request, the request is at or above FontWeight.l, and the font itself is below it.
            // So a lighter request is never faked.
            val synthesizeWeight = (fontSynthesis and 1) != 0 && font.weight != requestedWeight &&
                requestedWeight >= FontWeight.l && font.weight.weight < FontWeight.l.weight
            // Style synthesis needs bit 2 and any non-zero requested style, but only style 1 turns
            // into italic below.
            val synthesizeStyle = (fontSynthesis and 2) != 0 && requestedStyle != 0
            // With nothing to synthesize, the original typeface is returned as is.
            if (!synthesizeStyle && !synthesizeWeight) return typeface
            if (Build.VERSION.SDK_INT < 28) {
                val italic = synthesizeStyle && requestedStyle == 1
                // The codes combine like bits: weight alone gives 1, italic alone gives 2, and
                // both give 3. For example, synthesizeWeight true and requestedStyle 1 yields 3.
                val style = when {
                    italic && synthesizeWeight -> 3
                    synthesizeWeight -> 1
                    italic -> 2
                    else -> 0
                }
                return Typeface.create(typeface, style)
            }
            // On API 28+ the real requested weight (for example 700) is used when synthesizing
            // weight, otherwise the font's own weight, so italic can be added without changing
            // weight.
            val weight = if (synthesizeWeight) requestedWeight.weight else font.weight.weight
            val italic = synthesizeStyle && requestedStyle == 1
            return TypefaceApi28.create(typeface, weight, italic)
        }

        /**
         * Lowercases ASCII letters only; any other character, including non-ASCII letters, is
         * kept. The scan copies the string only once it meets the first uppercase letter. If there
         * is none, the same instance is returned, so "abc" allocates nothing, while "aBc" becomes
         * "abc".
         */
        @JvmStatic
        fun toAsciiLowerCase(value: String): String {
            val length = value.length
            var index = 0
            while (index < length) {
                val current = value[index]
                // The inner loop continues from the first uppercase index, because the characters
                // before it are already known to need no change. XOR with 0x20 flips the case bit,
                // which is valid only inside 'A'..'Z'.
                if (current in 'A'..'Z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val c = chars[index]
                        if (c in 'A'..'Z') {
                            chars[index] = (c.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        /**
         * Returns the pixel value of a fixed dimension. An undefined dimension becomes
         * Int.MIN_VALUE for FILL and Int.MAX_VALUE for FIT, and computeSize recognises both as
         * markers that must not be clamped.
         */
        @JvmStatic
        fun dimensionToPx(dimension: Dimension, scale: Scale): Int {
            if (dimension is Dimension.Pixels) return dimension.px
            return when (scale) {
                Scale.FILL -> Int.MIN_VALUE
                Scale.FIT -> Int.MAX_VALUE
            }
        }

        /**
         * Mirror of toAsciiLowerCase for 'a'..'z'. It returns the same instance when nothing is
         * lowercase, for example "ABC", and "aBc" becomes "ABC".
         */
        @JvmStatic
        fun toAsciiUpperCase(value: String): String {
            val length = value.length
            var index = 0
            while (index < length) {
                val current = value[index]
                if (current in 'a'..'z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val c = chars[index]
                        if (c in 'a'..'z') {
                            chars[index] = (c.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        /**
         * Returns a new membership map with listKey flipped, where an absent key counts as false
         * and becomes true. It returns null when the key names no known tab, or when the tab
         * cannot hold contentType. The input map is never modified.
         */
        @JvmStatic
        fun toToggledMembershipMap(
            listKey: String,
            tabs: List<LibraryListTab>,
            contentType: String?,
            membership: Map<String, Boolean>
        ): Map<String, Boolean>? {
            // The "local" list is toggled without a tab lookup or content-type check.
            if (listKey == "local") {
                val nextValue = membership[listKey] != true
                return membership + (listKey to nextValue)
            }

            // An unknown list key yields null rather than an unchanged map, so callers can tell
            // the toggle was refused.
            val tab = tabs.firstOrNull { it.key == listKey } ?: return null
            // A null contentType skips the type check entirely.
            if (contentType != null && !tab.matchesContentType(contentType)) return null

            val nextValue = membership[listKey] != true
            val updated = membership.toMutableMap()
            // Switching a grouped tab on clears every tab sharing its trackingProviderId and
            // selectionGroup, so at most one tab per group stays on. Switching off leaves the
            // others alone. For example, with tabs A and B in group g, turning A on gives {A=true,
            // B=false}.
            if (nextValue && tab.selectionGroup != null) {
                tabs.filter { candidate ->
                    candidate.trackingProviderId == tab.trackingProviderId &&
                        candidate.selectionGroup == tab.selectionGroup
                }.forEach { groupedTab ->
                    updated[groupedTab.key] = false
                }
            }
            // Written after the group clearing, because that filter also matches the tab itself
            // and would otherwise overwrite the new true with false.
            updated[listKey] = nextValue
            return updated
        }

        /**
         * Draws model with the process-wide singleton image loader for the current Compose
         * context; no per-call loader is created.
         */
        @Composable
        @JvmStatic
        fun loaderImage(
            model: Any?,
            contentDescription: String?,
            modifier: Modifier,
            alignment: Alignment = Alignment.Center,
            contentScale: ContentScale,
            alpha: Float = 1.0f,
            filterQuality: Int = 1
        ) {
            val imageLoader = SingletonImageLoader.get(LocalContext.current)
            imageWithLoader(model, contentDescription, imageLoader, modifier, alignment, contentScale, alpha, filterQuality)
        }

        /**
         * Loads model through an ImageModelState built from the singleton loader and the current
         * model equality delegate. fallback defaults to the error painter, so an unset fallback
         * shows the same painter as a failed load.
         */
        @Composable
        @JvmStatic
        fun statefulImage(
            model: Any?,
            contentDescription: String?,
            modifier: Modifier,
            placeholder: Painter? = null,
            error: Painter? = null,
            fallback: Painter? = error,
            onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
            onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
            alignment: Alignment = Alignment.Center,
            contentScale: ContentScale,
            alpha: Float = 1.0f
        ) {
            val imageLoader = SingletonImageLoader.get(LocalContext.current)
            val state = ImageModelState(model, LocalModelEqualityDelegate.current, imageLoader)
            // When no placeholder, error or fallback painter is given, the shared
            // AsyncImagePainter.E transform is used instead of building one from the painters.
            val transform = if (placeholder == null && error == null && fallback == null) {
                AsyncImagePainter.E
            } else {
                a0.k_2(placeholder, fallback, error, 2)
            }
            // A state callback is built only when at least one of onSuccess or onError is set, so
            // an image without listeners passes null.
            val onState = if (onSuccess == null && onError == null) null else io.ktor.client.a_2(onSuccess, onError, 1)
            imageFromState(state, contentDescription, modifier, transform, onState, alignment, contentScale, alpha, null, 1, true)
        }

        /**
         * Widens a grid span to Long after checking it is positive; a span of 0 or less is
         * reported through Preconditions.failPrecondition.
         */
        @JvmStatic
        fun gridSpan(span: Int): Long {
            if (!(span > 0)) {
                Preconditions.failPrecondition("The span value should be higher than 0")
            }
            return span.toLong()
        }

        @Composable
        @JvmStatic
        fun verticalGrid(
            columns: GridColumns,
            modifier: Modifier = Modifier,
            state: GridState = rememberGridState(),
            contentPadding: PaddingValues,
            verticalArrangement: Arrangement.Vertical,
            horizontalArrangement: Arrangement.Horizontal,
            flingBehavior: FlingBehavior = ScrollDefaults.rememberFlingBehavior(),
            userScrollEnabled: Boolean = true,
            overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
            content: GridScope.() -> Unit
        ) {
            // The slot-size calculation is kept across recompositions and redone only when columns
            // or horizontalArrangement change.
            val slotSizes = remember(columns, horizontalArrangement) {
                GridSlotSizes(a0.j2_2(columns, horizontalArrangement, 6))
            }
            lazyGrid(
                modifier,
                state,
                slotSizes,
                contentPadding,
                flingBehavior,
                userScrollEnabled,
                overscrollEffect,
                verticalArrangement,
                horizontalArrangement,
                content
            )
        }

        /**
         * Splits availableSize into slotCount cells after removing the gaps between them. For
         * example, 101 px, 3 slots and spacing 5 give gridSize 91, slotSize 30 and remainder 1, so
         * the result is [31, 30, 30]. A slotCount of 0 throws ArithmeticException from the integer
         * division.
         */
        @JvmStatic
        fun calculateCellSizes(availableSize: Int, slotCount: Int, spacing: Int): ArrayList<Int> {
            val gridSize = availableSize - (slotCount - 1) * spacing
            val slotSize = gridSize / slotCount
            val remainingPixels = gridSize % slotCount
            val sizes = ArrayList<Int>(slotCount)
            for (index in 0 until slotCount) {
                // The leftover pixels go one each to the first remainingPixels cells, so the sizes
                // differ by at most 1 and add up to gridSize.
                sizes.add((if (index < remainingPixels) 1 else 0) + slotSize)
            }
            return sizes
        }

        /**
         * Builds a short diagnostic string with the sizes of order, disabled and titles, plus up
         * to the first five entries of each, so large states stay readable in logs.
         */
        @JvmStatic
        fun describeLocalState(state: LocalCatalogState): String {
            val orderSample = state.order.take(5)
            val disabled = state.disabled
            val disabledSample = disabled.take(5)
            val titles = state.titles
            val titleSample = titles.keys.take(5)
            return "localState(order=${state.order.size}, disabled=${disabled.size}, titles=${titles.size}" +
                ", orderSample=$orderSample, disabledSample=$disabledSample, titleSample=$titleSample)"
        }

        /**
         * Diagnostic summary of a payload: total item count, how many are disabled, how many are
         * collections, the hideUnreleased flag, and up to five items joined with " | ".
         */
        @JvmStatic
        fun describePayload(payload: CatalogPayload): String {
            val items = payload.items
            val disabledCount = items.count { !it.enabled }
            val collectionCount = items.count { it.isCollection }
            val sample = items.take(5).joinToString(" | ", transform = io.ktor.util.a_2(6))
            return "payload(items=${items.size}, disabled=$disabledCount, collections=$collectionCount" +
                ", hideUnreleased=${payload.hideUnreleased}, sample=[$sample])"
        }

        @JvmStatic
        fun JsonArrayBuilder.addObject(builderAction: JsonObjectBuilder.() -> Unit) {
            add(buildJsonObject(builderAction))
        }

        /**
         * Returns record when it is non-null; a null record triggers g1.o_2.b and then an
         * IllegalStateException with the same message.
         */
        @JvmStatic
        fun requireConsistent(record: CompositionRecord?): CompositionRecord {
            if (record == null) {
                g1.o_2.b("Inconsistent composition")
                throw IllegalStateException("Inconsistent composition")
            }
            return record
        }

        /**
         * Calls fetchPage(pageSize, offset) with the offset advancing by pageSize each time, and
         * gathers everything until a page comes back shorter than pageSize. For example, pages of
         * 50, 50 and 12 with pageSize 50 give 112 items from offsets 0, 50 and 100. A total that
         * is an exact multiple costs one extra call that returns an empty page.
         */
        @JvmStatic
        suspend fun <T> collectPaged(pageSize: Int, fetchPage: suspend (Int, Int) -> List<T>): List<T> {
            require(pageSize > 0)
            val result = ArrayList<T>()
            var offset = 0
            while (true) {
                val page = fetchPage(pageSize, offset)
                result.addAll(page)
                // A short page is the only stop condition, so a source that always returns full
                // pages keeps the loop running.
                if (page.size < pageSize) break
                offset += pageSize
            }
            return result
        }

        /**
         * Registers a composable destination for route on this graph, using the
         * ComposableNavigator taken from the graph's provider and copying each named argument into
         * the destination before it is built.
         */
        @JvmStatic
        fun GraphBuilder.addComposableDestination(
            route: String,
            arguments: List<NamedArgument> = emptyList(),
            content: ComposableContent
        ) {
            val deepLinks = emptyList<DeepLink>()
            val navigator = provider.getNavigator(ComposableNavigator::class)
            val destinationBuilder = ComposableDestinationBuilder(navigator, route, content)
            for (argument in arguments) {
                // Arguments are keyed by name, so if two share a name the later one replaces the
                // earlier.
                destinationBuilder.arguments[argument.name] = argument.argument
            }
            for (deepLink in deepLinks) {
                destinationBuilder.deepLinks.add(deepLink)
            }
            destinations.add(destinationBuilder.build())
        }

        /** composable(route, arguments, content) in compiled form (the mask picks the defaults); no arguments reads as none. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun addNavDestination(builder: androidx.navigation.compose.NavGraphBuilder, route: String, arguments: List<androidx.navigation.NamedNavArgument>?, content: Any, mask: Int) =
            builder.addComposable(route, arguments ?: emptyList(), content)

        /** navArgument(name) with a configurer of the argument builder. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildNavArgument(name: String, configure: Function1<*, *>): androidx.navigation.NamedNavArgument =
            androidx.navigation.navArgument(name) { (configure as Function1<Any?, Any?>).invoke(this) }

        /**
         * Picks a label for an upcoming release. Today, tomorrow and 2 to 7 days away each get
         * their own string. Later dates use the formatted-date string when formattedDate is
         * present. Released, past or unparseable dates yield null. A null or blank releaseDate
         * falls back to the formatted-date string, or null.
         */
        @JvmStatic
        fun upcomingAirLabel(context: Context, releaseDate: String?, formattedDate: String?): String? {
            if (releaseDate != null && !releaseDate.isBlank()) {
                // isReleased may return null; only a definite true skips the label, so an unknown
                // status is treated as upcoming.
                if (ReleaseDates.isReleased(releaseDate) != true) {
                    val date = ReleaseDates.parseLocalDate(releaseDate)
                    if (date != null) {
                        // Days are counted between calendar dates in the device's default zone, so
                        // the result can change as the device's day changes.
                        val today = LocalDate.now(ZoneId.systemDefault())
                        val daysUntil = ChronoUnit.DAYS.between(today, date)
                        // A negative day count, meaning the date has passed in local time, returns
                        // null even when formattedDate is set.
                        if (daysUntil >= 0L) {
                            if (daysUntil == 0L) {
                                return context.getString(R.string.cw_airs_today)
                            }
                            if (daysUntil == 1L) {
                                return context.getString(R.string.cw_airs_tomorrow)
                            }
                            // For example, a release 3 days away selects the plural form for 3 and
                            // passes 3 as the format argument.
                            if (daysUntil in 2L..7L) {
                                val days = daysUntil.toInt()
                                return context.resources.getQuantityString(R.plurals.cw_airs_in_days, days, days)
                            }
                            if (formattedDate != null) {
                                return context.getString(R.string.cw_airs_date, formattedDate)
                            }
                        }
                    }
                }
            } else if (formattedDate != null) {
                // Without a usable release date, the already formatted date is shown as is.
                return context.getString(R.string.cw_airs_date, formattedDate)
            }
            return null
        }

        /** Packs the target width (high 32 bits) and height (low 32 bits) into one value. */
        @JvmStatic
        fun computeSize(srcWidth: Int, srcHeight: Int, size: Size, scale: Scale, maxSize: Size): Long {
            var width = srcWidth
            var height = srcHeight
            // Size.ORIGINAL keeps the source dimensions; any other size is resolved per axis,
            // where an undefined axis becomes the FILL or FIT marker.
            if (size != Size.ORIGINAL) {
                width = dimensionToPx(size.width, scale)
                height = dimensionToPx(size.height, scale)
            }
            val maxWidth = maxSize.width
            val maxHeight = maxSize.height
            // The MIN_VALUE and MAX_VALUE markers are left unclamped so they still read as
            // markers; real pixel values are capped at the pixel maximum when one is set.
            val boundedWidth = if (maxWidth is Dimension.Pixels && width != Int.MIN_VALUE && width != Int.MAX_VALUE) {
                width.coerceAtMost(maxWidth.px)
            } else {
                width
            }
            val boundedHeight = if (maxHeight is Dimension.Pixels && height != Int.MIN_VALUE && height != Int.MAX_VALUE) {
                height.coerceAtMost(maxHeight.px)
            } else {
                height
            }
            // Height is masked to 32 bits so a negative value cannot smear sign bits into the
            // width half. For example, width 300 and height 200 pack to (300L shl 32) or 200L.
            return (boundedHeight.toLong() and 0xffffffffL) or (boundedWidth.toLong() shl 32)
        }

        /**
         * Scale factor from source to destination. FILL takes the larger ratio so both sides cover
         * the destination, and FIT takes the smaller so both fit inside it. For example, 100x200
         * into 50x50 gives ratios 0.5 and 0.25, so FILL returns 0.5 and FIT returns 0.25. A zero
         * source side makes that ratio infinite or NaN through double division.
         */
        @JvmStatic
        fun sizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            return when (scale) {
                Scale.FILL -> Math.max(widthPercent, heightPercent)
                Scale.FIT -> Math.min(widthPercent, heightPercent)
            }
        }

        /** Fetches pages from the cursor until a page is empty, short or yields no new cursor. */
        @JvmStatic
        suspend fun <T> syncIncrementally(
            startCursor: Long,
            pageSize: Int,
            fetchPage: suspend (Long, Int) -> List<T>,
            applyPage: suspend (List<T>, Long) -> Long?
        ): Long {
            // pageSize must be positive; otherwise require throws IllegalArgumentException before
            // any fetch.
            require(pageSize > 0)
            var cursor = startCursor
            while (true) {
                val page = fetchPage(cursor, pageSize)
                // An empty page ends the sync at the current cursor without calling applyPage.
                if (page.isEmpty()) return cursor
                // applyPage returns the cursor after the page; a null return stops the loop and
                // keeps the old cursor.
                val nextCursor = applyPage(page, cursor) ?: return cursor
                // The cursor must strictly increase, so a page that does not advance it throws
                // IllegalStateException instead of fetching the same page forever.
                check(nextCursor > cursor)
                // A short page means no more data, so its new cursor is final. For example,
                // pageSize 100 with a 40-item page returns the cursor applyPage gave for those 40.
                if (page.size < pageSize) return nextCursor
                cursor = nextCursor
            }
        }

        /**
         * Edges count as inside. For example, a rect from 0 to 10 on both axes contains (10, 0).
         */
        @JvmStatic
        fun isInside(rect: Rect, x: Float, y: Float): Boolean {
            return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y
        }

        /**
         * Creates the view model through its no-argument constructor by reflection. A missing,
         * non-public or failing constructor is reported as RuntimeException naming the class.
         */
        @JvmStatic
        fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
            val constructor = try {
                modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            // getDeclaredConstructor also finds private constructors, so visibility is checked
            // explicitly before calling newInstance.
            if (!java.lang.reflect.Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            return try {
                constructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        /**
         * BigDecimal.valueOf uses the double's shortest decimal text, and RoundingMode.DOWN cuts
         * toward zero after six decimals. For example, 1.23456789 becomes 1.234567 and -1.23456789
         * becomes -1.234567.
         */
        @JvmStatic
        fun toScaledDecimal(value: Double): BigDecimal {
            return BigDecimal.valueOf(value).setScale(6, RoundingMode.DOWN)
        }

        /**
         * Keeps the requested list source only when its provider is authenticated. LOCAL has no
         * provider and is returned as LOCAL, and an unauthenticated provider also falls back to
         * LOCAL.
         */
        @JvmStatic
        fun resolveEffectiveSource(
            requestedSource: LibrarySourceMode,
            isProviderAuthenticated: (IntegrationProvider) -> Boolean
        ): LibrarySourceMode {
            val provider = requestedSource.toIntegrationProvider() ?: return LibrarySourceMode.LOCAL
            return if (isProviderAuthenticated(provider)) requestedSource else LibrarySourceMode.LOCAL
        }

        /**
         * Resolves the sync source and list source separately, treating a provider as
         * authenticated exactly when it is in connectedProviderIds.
         */
        @JvmStatic
        fun resolveEffectiveSources(
            requested: LibrarySourceSelection,
            connectedProviderIds: Set<IntegrationProvider>
        ): LibrarySourceSelection {
            return LibrarySourceSelection(
                resolveEffectiveSyncSource(requested.syncSource) { provider -> provider in connectedProviderIds },
                resolveEffectiveSource(requested.sourceMode) { provider -> provider in connectedProviderIds }
            )
        }

        /**
         * Because toSyncIntegrationProvider maps LOCAL to null, a LOCAL request also comes back as
         * SYSALIN_SYNC, not LOCAL.
         */
        @JvmStatic
        fun resolveEffectiveSyncSource(
            requestedSource: LibrarySyncSource,
            isProviderAuthenticated: (IntegrationProvider) -> Boolean
        ): LibrarySyncSource {
            // The sync source falls back to SYSALIN_SYNC the same way.
            val provider = requestedSource.toSyncIntegrationProvider() ?: return LibrarySyncSource.SYSALIN_SYNC
            return if (isProviderAuthenticated(provider)) requestedSource else LibrarySyncSource.SYSALIN_SYNC
        }

        /**
         * Compares two strings with case ignored only for ASCII letters; every other pair of
         * characters must match exactly.
         */
        @JvmStatic
        fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
            val length = first.length
            // The identity check comes before the length check, so comparing a string with itself
            // never walks its characters.
            if (first === second) return true
            if (length != second.length) return false
            for (index in 0 until length) {
                val firstChar = first[index]
                val secondChar = second[index]
                if (firstChar != secondChar) {
                    // Folds ASCII letters to 0..25; anything else differs
                    val folded = ((firstChar.code or 0x20) - 97).toChar()
                    // For example, 'Q' and 'q' both fold to 16 and match. '@' folds outside 0..25
                    // and fails at once, so it can never equal '`' even though the two differ only
                    // in bit 0x20.
                    if (folded >= '\u001a' || folded != ((secondChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Splits items into consecutive lists of chunkSize and runs action on each in order,
         * waiting for each to finish and discarding its result. For example, 7 items with
         * chunkSize 3 give calls with 3, 3 and 1 items, and an empty collection gives no calls.
         */
        @JvmStatic
        suspend fun <T> forEachChunk(items: Collection<T>, chunkSize: Int, action: suspend (List<T>) -> Any?) {
            require(chunkSize > 0)
            for (chunk in items.chunked(chunkSize)) {
                action(chunk)
            }
        }

        /**
         * Same code scheme as the pre-28 branch of synthesizeTypeface, without the synthesis
         * flags: weight at or above FontWeight.l gives 1, style 1 gives 2, both give 3.
         */
        @JvmStatic
        fun typefaceStyle(style: Int, weight: FontWeight): Int {
            val isBold = weight >= FontWeight.l
            val isItalic = style == 1
            if (isItalic && isBold) return 3
            if (isBold) return 1
            if (isItalic) return 2
            return 0
        }

        /**
         * Any IllegalArgumentException from parsing is replaced by one whose message carries the
         * rejected input; the original exception is not kept as the cause.
         */
        @JvmStatic
        fun parseIsoTimestamp(value: String): Date {
            try {
                return Date(gd.n_2.v0(value))
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("timestamp is not ISO format $value")
            }
        }

        /**
         * The input is a decimal number of seconds. It is cut to three decimals toward zero and
         * shifted to milliseconds, so "12.3456" becomes 12345 ms. Non-numeric text turns into
         * IllegalArgumentException.
         */
        @JvmStatic
        fun parseMillisTimestamp(value: String): Date {
            try {
                val millis = BigDecimal(value).setScale(3, RoundingMode.DOWN).movePointRight(3).toLong()
                return Date(millis)
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("timestamp is not millis format $value")
            }
        }

        /** Falls back to a disjoint parent kept in a view tag when the view has no parent. */
        @JvmStatic
        fun View.findViewTreeParent(): ViewParent? {
            return parent ?: (getTag(R.id.view_tree_disjoint_parent) as? ViewParent)
        }

        /**
         * Sync sources that map to null have no external provider to authenticate, which makes
         * resolveEffectiveSyncSource fall back for them.
         */
        @JvmStatic
        fun LibrarySyncSource.toSyncIntegrationProvider(): IntegrationProvider? {
            return when (this) {
                LibrarySyncSource.TRAKT -> IntegrationProvider.TRAKT
                LibrarySyncSource.IXRIVO -> IntegrationProvider.IXRIVO
                LibrarySyncSource.PRIVAVIA -> IntegrationProvider.PRIVAVIA
                LibrarySyncSource.LOCAL, LibrarySyncSource.SYSALIN_SYNC -> null
            }
        }

        /**
         * The when is exhaustive over the enum, so adding a source mode fails to compile until it
         * is mapped here.
         */
        @JvmStatic
        fun LibrarySourceMode.toIntegrationProvider(): IntegrationProvider? {
            return when (this) {
                LibrarySourceMode.LOCAL -> null
                LibrarySourceMode.TRAKT -> IntegrationProvider.TRAKT
                LibrarySourceMode.IXRIVO -> IntegrationProvider.IXRIVO
                LibrarySourceMode.PRIVAVIA -> IntegrationProvider.PRIVAVIA
            }
        }

        /**
         * Uses min and max of the selection so a reversed selection works too. For example, a
         * selection from 5 back to 2 returns characters 2 to 4.
         */
        @JvmStatic
        fun selectedText(value: TextFieldValue): AnnotatedString {
            val text = value.annotatedString
            val selection = value.selection
            return text.subSequence(selection.min, selection.max)
        }

        /**
         * Returns up to maxChars characters after the selection, ending at the text length at
         * most. The sign test finds Int overflow of selectionEnd + maxChars. For example,
         * selectionEnd 5 with maxChars Int.MAX_VALUE wraps negative and is replaced by the text
         * length.
         */
        @JvmStatic
        fun textAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val text = value.annotatedString
            val selectionEnd = value.selection.max
            val end = selectionEnd + maxChars
            // An overflowing end is clamped to the text length
            val overflowed = ((maxChars xor end) and (selectionEnd xor end)) < 0
            return text.subSequence(
                value.selection.max,
                Math.min(if (overflowed) text.text.length else end, text.text.length)
            )
        }

        /**
         * Returns up to maxChars characters before the selection, starting at 0 at the earliest.
         * For example, selectionStart 3 with maxChars 10 gives start -7, which max clamps to 0. A
         * subtraction that wraps is caught by the sign test and also starts at 0.
         */
        @JvmStatic
        fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val text = value.annotatedString
            val selectionStart = value.selection.min
            val start = selectionStart - maxChars
            // An overflowing start is clamped to zero
            val overflowed = ((selectionStart xor start) and (maxChars xor selectionStart)) < 0
            return text.subSequence(Math.max(0, if (overflowed) 0 else start), value.selection.min)
        }

        /**
         * Formats UTC milliseconds as year-month-day, then T, hours:minutes:seconds.millis and a
         * trailing Z. From the Gregorian switchover on, the date is computed arithmetically, and
         * older instants go through GregorianCalendar.
         */
        @JvmStatic
        fun formatIsoTimestamp(millis: Long): String {
            // Dates before 1582-10-15 are formatted through GregorianCalendar
            if (millis < -12219292800000L) {
                val calendar: Calendar = GregorianCalendar(SimpleTimeZone(0, "UTC"))
                calendar.timeInMillis = millis
                val sb = StringBuilder(24)
                gd.n_2.t0(sb, calendar.get(Calendar.YEAR), 4)
                sb.append('-')
                gd.n_2.t0(sb, calendar.get(Calendar.MONTH) + 1, 2)
                sb.append('-')
                gd.n_2.t0(sb, calendar.get(Calendar.DAY_OF_MONTH), 2)
                sb.append('T')
                gd.n_2.t0(sb, calendar.get(Calendar.HOUR_OF_DAY), 2)
                sb.append(':')
                gd.n_2.t0(sb, calendar.get(Calendar.MINUTE), 2)
                sb.append(':')
                gd.n_2.t0(sb, calendar.get(Calendar.SECOND), 2)
                sb.append('.')
                gd.n_2.t0(sb, calendar.get(Calendar.MILLISECOND), 3)
                return sb.append('Z').toString()
            }
            // floorDiv and floorMod keep millisOfDay in 0 until 86400000 for negative input. For
            // example, -1 ms gives day -1 and 86399999 ms, which is 23:59:59.999 of the previous
            // day.
            val days = Math.floorDiv(millis, 86400000L)
            val millisOfDay = Math.floorMod(millis, 86400000L).toInt()
            // Shifting the day count and later remapping months makes each computed year start in
            // March, so a leap day falls at the end of that year and does not disturb the month
            // arithmetic.
            val shiftedDays = days + 719468L
            // An era is 146097 days, one full 400-year Gregorian cycle, so dayOfEra is always in
            // 0..146096 and the rest works on small non-negative ints.
            val era = Math.floorDiv(shiftedDays, 146097L)
            val dayOfEra = (shiftedDays - 146097L * era).toInt()
            val adjustedDayOfEra = dayOfEra - dayOfEra / 1460
            // The subtractions by /1460, /36524 and /146096 remove the leap days of 4-, 100- and
            // 400-year cycles before dividing by 365. For millis 0: dayOfEra 135080, adjusted
            // 134988, yearOfEra 369, year 1969.
            val yearOfEra = (dayOfEra / 36524 + adjustedDayOfEra - dayOfEra / 146096) / 365
            val year = (era * 400L + yearOfEra).toInt()
            val dayOfYear = dayOfEra - (yearOfEra / 4 + yearOfEra * 365 - yearOfEra / 100)
            // Months are counted from March, so 0 is March and 10 is January. Continuing the
            // millis 0 example: dayOfYear 306 gives month 10 and day 1.
            var month = (dayOfYear * 5 + 2) / 153
            val day = dayOfYear - (month * 153 + 2) / 5 + 1
            if (month < 10) {
                month += 3
            } else {
                month -= 9
            }
            // January and February belong to the next calendar year in the March-based count.
            // Month 10 becomes 1 and year 1969 becomes 1970, giving 1970-01-01.
            val date = intArrayOf(year + (if (month <= 2) 1 else 0), month, day)
            // The time of day is split by repeated subtraction. For example, 3723004 ms gives 1
            // hour, 2 minutes, 3 seconds and 4 ms.
            val hours = millisOfDay / 3600000
            val afterHours = millisOfDay - 3600000 * hours
            val minutes = afterHours / 60000
            val afterMinutes = afterHours - 60000 * minutes
            val seconds = afterMinutes / 1000
            val millisPart = afterMinutes - seconds * 1000
            val sb = StringBuilder(24)
            gd.n_2.t0(sb, date[0], 4)
            sb.append('-')
            gd.n_2.t0(sb, date[1], 2)
            sb.append('-')
            gd.n_2.t0(sb, date[2], 2)
            sb.append('T')
            gd.n_2.t0(sb, hours, 2)
            sb.append(':')
            gd.n_2.t0(sb, minutes, 2)
            sb.append(':')
            gd.n_2.t0(sb, seconds, 2)
            sb.append('.')
            gd.n_2.t0(sb, millisPart, 3)
            return sb.append('Z').toString()
        }

        /**
         * Checks ACCESS_NETWORK_STATE for this app's own process and uid, after passing context to
         * io.sentry.util.b_2.p with a message that requires it.
         */
        @JvmStatic
        fun hasNetworkStatePermission(context: Context): Boolean {
            io.sentry.util.b_2.p(context, "The application context is required.")
            return context.checkPermission(
                "android.permission.ACCESS_NETWORK_STATE",
                Process.myPid(),
                Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
        }

        /** Checks the Unicode punctuation general categories. */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        /**
         * Builds a full true/false map over "local" and every tab key. Missing keys read as false,
         * and keys in membership that match no tab are dropped. If two tabs share a key, one entry
         * remains.
         */
        @JvmStatic
        fun membershipSnapshot(tabs: List<LibraryListTab>, membership: Map<String, Boolean>): Map<String, Boolean> {
            return buildMap {
                put("local", membership["local"] == true)
                for (tab in tabs) {
                    put(tab.key, membership[tab.key] == true)
                }
            }
        }

        /**
         * Runs the builder block, then fixes the argument type. An explicit type wins; otherwise
         * the type is inferred from the default value's runtime class.
         */
        @JvmStatic
        fun namedArgument(name: String, builder: ArgumentBuilder.() -> Unit): NamedArgument {
            val argumentBuilder = ArgumentBuilder()
            argumentBuilder.builder()
            val settings = argumentBuilder.settings
            var type = settings.type
            if (type == null) {
                // Infers the argument type from the default value
                val defaultValue = settings.defaultValue
                // The order of checks matters. A null default is typed as STRING, and a String
                // array is matched before the generic array checks.
                type = if (defaultValue is Int) {
                    ArgumentType.INT
                } else if (defaultValue is IntArray) {
                    ArgumentType.INT_ARRAY
                } else if (defaultValue is Long) {
                    ArgumentType.LONG
                } else if (defaultValue is LongArray) {
                    ArgumentType.LONG_ARRAY
                } else if (defaultValue is Float) {
                    ArgumentType.FLOAT
                } else if (defaultValue is FloatArray) {
                    ArgumentType.FLOAT_ARRAY
                } else if (defaultValue is Boolean) {
                    ArgumentType.BOOLEAN
                } else if (defaultValue is BooleanArray) {
                    ArgumentType.BOOLEAN_ARRAY
                } else if (defaultValue is String || defaultValue == null) {
                    ArgumentType.STRING
                } else if (defaultValue is Array<*> && defaultValue.isArrayOf<String>()) {
                    ArgumentType.STRING_ARRAY
                } else {
                    val valueClass = defaultValue.javaClass
                    // The array checks come before the Parcelable, Enum and Serializable checks
                    // because Java arrays and enums are also Serializable. Enum is tested before
                    // Serializable so enum defaults get EnumType. componentType!! runs only after
                    // isArray is true, because && stops early.
                    if (valueClass.isArray && Parcelable::class.java.isAssignableFrom(valueClass.componentType!!)) {
                        @Suppress("UNCHECKED_CAST")
                        ParcelableArrayType(valueClass.componentType as Class<Parcelable>)
                    } else if (valueClass.isArray && Serializable::class.java.isAssignableFrom(valueClass.componentType!!)) {
                        @Suppress("UNCHECKED_CAST")
                        SerializableArrayType(valueClass.componentType as Class<Serializable>)
                    } else if (defaultValue is Parcelable) {
                        ParcelableType(valueClass)
                    } else if (defaultValue is Enum<*>) {
                        EnumType(valueClass)
                    } else if (defaultValue is Serializable) {
                        SerializableType(valueClass)
                    } else {
                        // A default of any other class, for example a plain object that is neither
                        // Parcelable nor Serializable, is rejected when the argument is built.
                        throw IllegalArgumentException(
                            "Object of type " + valueClass.name + " is not supported for navigation arguments."
                        )
                    }
                }
            }
            // The inferred type is used only for this argument; settings.type itself stays null.
            val argument = Argument(type, settings.isNullable, settings.defaultValue, settings.defaultValuePresent)
            return NamedArgument(name, argument)
        }

        /**
         * Copies the builder's flags into its settings and builds NavigationOptions. A pop-up-to
         * route, when present, replaces any numeric pop-up-to id.
         */
        @JvmStatic
        fun navigationOptions(optionsBuilder: OptionsBuilder.() -> Unit): NavigationOptions {
            val builder = OptionsBuilder()
            builder.optionsBuilder()
            val settings = builder.settings
            settings.singleTop = builder.singleTop
            settings.restoreState = builder.restoreState
            val popUpToRoute = builder.popUpToRoute
            // With a route, popUpToId is set to -1 so it cannot compete; without one, any stale
            // route is cleared. inclusive and saveState are copied in both branches.
            if (popUpToRoute != null) {
                settings.popUpToRoute = popUpToRoute
                settings.popUpToId = -1
                settings.inclusive = builder.inclusive
                settings.saveState = builder.saveState
            } else {
                settings.popUpToId = builder.popUpToId
                settings.popUpToRoute = null
                settings.inclusive = builder.inclusive
                settings.saveState = builder.saveState
            }
            val route = settings.popUpToRoute
            val options: NavigationOptions
            if (route != null) {
                // The numeric target is the hash code of the route with a fixed prefix; the route
                // itself is also stored on the options.
                val routeId = ("android-app://androidx.navigation/" + route).hashCode()
                options = NavigationOptions(
                    settings.singleTop,
                    settings.restoreState,
                    routeId,
                    settings.inclusive,
                    settings.saveState,
                    settings.enterAnimation,
                    settings.exitAnimation
                )
                options.popUpToRoute = route
            } else {
                options = NavigationOptions(
                    settings.singleTop,
                    settings.restoreState,
                    settings.popUpToId,
                    settings.inclusive,
                    settings.saveState,
                    settings.enterAnimation,
                    settings.exitAnimation
                )
            }
            return options
        }

        /**
         * JsonPrimitive accepts a null String or Number here, so a null value is stored as JSON
         * null. The result is whatever element the key held before.
         */
        @JvmStatic
        fun JsonObjectBuilder.putString(key: String, value: String?): JsonElement? {
            return put(key, JsonPrimitive(value))
        }

        @JvmStatic
        fun JsonObjectBuilder.putNumber(key: String, value: Number?): JsonElement? {
            return put(key, JsonPrimitive(value))
        }

        /**
         * Null is written explicitly as JsonNull, so the key is present with a null value rather
         * than being left out.
         */
        @JvmStatic
        fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?) {
            put(key, if (value == null) JsonNull else JsonPrimitive(value))
        }

        @JvmStatic
        fun JsonObjectBuilder.putArray(key: String, builderAction: JsonArrayBuilder.() -> Unit) {
            put(key, buildJsonArray(builderAction))
        }

        @JvmStatic
        fun JsonObjectBuilder.putObject(key: String, builderAction: JsonObjectBuilder.() -> Unit) {
            put(key, buildJsonObject(builderAction))
        }

        /**
         * With no keys, remember returns the same controller on every recomposition for as long as
         * this call stays in the composition.
         */
        @Composable
        @JvmStatic
        fun rememberScreenController(): ScreenController {
            return remember { ScreenController() }
        }
    }

    /**
     * Hook called before each element's value with its descriptor and index; the default does
     * nothing, so element names and positions are ignored unless a subclass overrides it.
     */
    open fun beginElement(descriptor: SerialDescriptor, index: Int) {
    }

    /**
     * Sink for every primitive, char, string and enum index. The default rejects all of them,
     * naming the value's class and this encoder's class in the message.
     */
    open fun encodeValue(value: Any) {
        throw SerializationException(
            "Non-serializable ${value::class} is not supported by ${this::class} encoder"
        )
    }

    override fun encodeChar(value: Char) {
        encodeValue(value)
    }

    /**
     * Each encodeXxxElement follows the same order: beginElement first, then the plain encodeXxx,
     * so a subclass sees the position before the value.
     */
    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        beginElement(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        beginElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeInt(value: Int) {
        encodeValue(value)
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        beginElement(descriptor, index)
        encodeLong(value)
    }

    override fun encodeString(value: String) {
        encodeValue(value)
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * No new encoder is created for nested structures, and endStructure does nothing, so any depth
     * tracking must live in a subclass.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder {
        return this
    }

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        beginElement(descriptor, index)
        encodeBoolean(value)
    }

    /**
     * Inline value classes are encoded as their underlying value through this same encoder.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder {
        return this
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        beginElement(descriptor, index)
        encodeShort(value)
    }

    override fun encodeDouble(value: Double) {
        encodeValue(value)
    }

    override fun encodeByte(value: Byte) {
        encodeValue(value)
    }

    /**
     * The element's own descriptor is passed on, not the parent's, so the inline wrapper sees its
     * own type.
     */
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        beginElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    /**
     * The collection size is not used; collections are treated like any other structure.
     */
    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder {
        return beginStructure(descriptor)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        beginElement(descriptor, index)
        encodeFloat(value)
    }

    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        beginElement(descriptor, index)
        encodeString(value)
    }

    override fun encodeLong(value: Long) {
        encodeValue(value)
    }

    /**
     * Enums are written as their declaration index, not their name, so reordering enum constants
     * changes the output.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeValue(index)
    }

    /**
     * Returning true makes every property be written even when it equals its default.
     */
    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean {
        return true
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        beginElement(descriptor, index)
        encodeByte(value)
    }

    /**
     * The nullable path goes through the standard Encoder logic, which hands a null value to
     * encodeNull, and that throws unless a subclass overrides it.
     */
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        beginElement(descriptor, index)
        encodeNullableSerializableValue(serializer, value)
    }

    /**
     * Null is rejected by default, so a subclass that must write nulls has to override encodeNull.
     */
    override fun encodeNull() {
        throw SerializationException("'null' is not supported by default")
    }

    override fun encodeShort(value: Short) {
        encodeValue(value)
    }

    override fun encodeBoolean(value: Boolean) {
        encodeValue(value)
    }

    override fun encodeFloat(value: Float) {
        encodeValue(value)
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        beginElement(descriptor, index)
        encodeChar(value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        beginElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }
}
