package app.ui4

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.core.view.allViews
import androidx.datastore.preferences.core.Preferences
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.device.DeviceMetadata
import app.theme.AppRadius
import app.theme.AppSpacing
import app.theme.LocalAppColors
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.dto.AppExtrasCastMemberDto
import com.sysalin.tv.data.remote.dto.MetaTrailerDto
import com.sysalin.tv.data.remote.dto.TrailerStreamDto
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaTrailer
import java.io.File
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * A singleton. Its mutable state is languageOverride, cachedKeyboardArrowRightIcon and, through
 * createBlurredBitmap, the fields of HandleImageCache, so changes to any of them are seen by every
 * caller.
 */
object AppHelpers {
    /** A clickable box (compiled form) running [onClick]; while [selected] it is filled with the accent. */
    @JvmStatic
    fun ClickableBox(modifier: w1.q_2, onClick: Function0<*>, selected: Boolean, composer: g1.n_2, changed: Int) {
        // The lambda is composed with the composer and changed mask passed in by the caller.
        invokeComposable({
            // The accent is read from the current app colors when the box composes. An unselected
            // box gets a transparent background, so the modifier chain keeps the same shape in
            // both states.
            Box((modifier as Modifier).clickable { onClick() }
                .background(if (selected) app.design.tokens.LocalAppColors.current.accent else Color.Transparent))
        }, composer, changed)
    }


    /**
     * The returned key reads and writes a Boolean stored under name in a preferences DataStore.
     */
    fun createPropertyKey(name: String): Preferences.Key<Boolean> {
        return androidx.datastore.preferences.core.booleanPreferencesKey(name)
    }

    /**
     * Puts the given flow in field c and the dispatcher read from ob.a_2.a in field e of a new
     * v0.m_2. The flow is not collected here.
     */
    fun createDispatchedFlow(delegate: Flow<Any?>): v0.m_2 {
        val dispatcher: CoroutineDispatcher = ob.a_2.a
        val result = v0.m_2()
        result.c = delegate
        result.e = dispatcher
        return result
    }

    /**
     * Same pattern as createPropertyKey, for an Int entry.
     */
    fun createValueKey(name: String): Preferences.Key<Int> {
        return androidx.datastore.preferences.core.intPreferencesKey(name)
    }

    /**
     * Same pattern as createPropertyKey, for a String entry.
     */
    fun createLabelKey(name: String): Preferences.Key<String> {
        return androidx.datastore.preferences.core.stringPreferencesKey(name)
    }

    /**
     * Same pattern as createPropertyKey, for a Long entry.
     */
    fun createKeyForName(name: String): Preferences.Key<Long> {
        return androidx.datastore.preferences.core.longPreferencesKey(name)
    }

    /**
     * Builds a Long key exactly as createKeyForName does.
     */
    fun createStateKey(name: String): Preferences.Key<Long> {
        return androidx.datastore.preferences.core.longPreferencesKey(name)
    }

    /**
     * The object has five string members. The installation id and both device fields come from the
     * arguments, while the client name and version are fixed literals. Every key carries the p_
     * prefix.
     */
    fun buildClientInfo(installationId: String, metadata: DeviceMetadata): JsonObject = buildJsonObject {
        put("p_installation_id", installationId)
        put("p_client_name", "Example Client")
        put("p_client_version", "1.1.0-beta.5.8")
        put("p_platform", metadata.platform)
        put("p_device_name", metadata.deviceName)
    }

    fun formatWithDefault(target: vc.x_2, format: vc.x_2.() -> Unit) {
        // Passes an empty string as ifZero; everything else happens in formatWithZeroCase.
        formatWithZeroCase(target, "", format)
    }

    /**
     * repoPath comes back unchanged only when localPath is blank after trimming. Otherwise the
     * trimmed local path is returned ending in one slash: " /data/app " gives "/data/app/", and
     * "/data/" stays "/data/".
     */
    fun joinPath(localPath: String, repoPath: String): String {
        val trimmed = localPath.trim()
        if (trimmed.isBlank()) return repoPath
        return if (trimmed.endsWith('/')) trimmed else "$trimmed/"
    }

    /**
     * The name is taken from the first source that gives one: the system device-name setting, then
     * a manufacturer/model mix, then "Android TV". It is cut to 160 characters. The platform field
     * pairs "Android TV" with the release string.
     */
    fun getDeviceInfo(context: Context): DeviceMetadata {
        // Settings.Global.DEVICE_NAME exists from API 25 (N_MR1). runCatching turns a failed
        // lookup into null, so the Build fields are used instead.
        val systemDeviceName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            runCatching {
                Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            }.getOrNull()
        } else {
            null
        }
        // orEmpty turns a missing Build value into "", so the trims below never see null.
        val manufacturer = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        // Falls back to "<manufacturer> <model>" unless the model already starts with the manufacturer
        val deviceName = (
            systemDeviceName?.trim()?.takeIf { it.isNotBlank() }
                ?: run {
                    val trimmedManufacturer = manufacturer.trim()
                    val trimmedModel = model.trim()
                    when {
                        // Without a model, the manufacturer alone is never used; the generic label
                        // is returned instead.
                        trimmedModel.isBlank() -> "Android TV"
                        // Avoids doubling the brand. Manufacturer "Maker" with model "maker X1"
                        // gives "maker X1", while model "X1" gives "Maker X1".
                        trimmedManufacturer.isBlank() ||
                            trimmedModel.startsWith(trimmedManufacturer, ignoreCase = true) -> trimmedModel
                        else -> "$trimmedManufacturer $trimmedModel"
                    }
                }
            ).take(160)
        // Release "12" gives "Android TV 12". An empty release on SDK 31 falls back to the number
        // and gives "Android TV 31".
        val platformVersion = Build.VERSION.RELEASE.orEmpty().trim().ifEmpty {
            Build.VERSION.SDK_INT.toString()
        }

        return DeviceMetadata(
            deviceName = deviceName,
            platform = "Android TV $platformVersion"
        )
    }

    // offset and size are packed pairs of ints (x/width in the high 32 bits, y/height in the low 32 bits)
    fun rectFromOffsetAndSize(offset: Long, size: Long): IntRect {
        // Undoes the packing. With offset (10 shl 32) or 20 and size (100 shl 32) or 50 the result
        // is IntRect(10, 20, 110, 70). toInt on the masked low half keeps negative values in two's
        // complement.
        val left = (offset shr 32).toInt()
        val top = (offset and 0xFFFFFFFFL).toInt()
        return IntRect(
            left = left,
            top = top,
            right = (size shr 32).toInt() + left,
            bottom = (size and 0xFFFFFFFFL).toInt() + top,
        )
    }

    /**
     * allViews includes the view itself and all its descendants. On each view, every listener's
     * a.f() is called from the last registered to the first.
     */
    fun notifyPoolingContainers(view: View) {
        for (container in view.allViews) {
            // A view with no holder gets a new, empty one attached here as a side effect of the
            // lookup.
            val listeners = getPoolingContainerHolder(container).a
            for (index in listeners.lastIndex downTo 0) {
                (listeners[index] as x2.s2).a.f()
            }
        }
    }

    /**
     * One holder per view, stored under a fixed tag id. Later calls return the same instance, so
     * listeners registered through it build up on that view.
     */
    fun getPoolingContainerHolder(view: View): p4.a_2 =
        view.getTag(R.id.pooling_container_listener_holder_tag) as p4.a_2?
            ?: p4.a_2().also {
                view.setTag(R.id.pooling_container_listener_holder_tag, it)
            }

    /**
     * Turns DTOs into cast members, keeping their order. A null list gives an empty result.
     * Example: name " Ann " with character null and fallback "Self" gives name "Ann" and character
     * "Self".
     */
    fun mapCastMembers(
        characterFallback: String,
        actors: List<AppExtrasCastMemberDto>?,
        useFallbackOnly: Boolean
    ): List<MetaCastMember> =
        actors.orEmpty()
            .mapNotNull { member ->
                val name = member.name.trim()
                // Members whose trimmed name is blank are dropped completely rather than kept with
                // an empty name.
                if (name.isBlank()) return@mapNotNull null
                MetaCastMember(
                    name = name,
                    character = if (useFallbackOnly) {
                        // With useFallbackOnly, every member gets characterFallback even when the
                        // DTO has its own character.
                        characterFallback
                    } else {
                        // Only a null or blank character falls back. A non-blank character is kept
                        // untrimmed, unlike the name.
                        member.character?.takeIf { it.isNotBlank() } ?: characterFallback
                    },
                    photo = member.photo?.takeIf { it.isNotBlank() },
                    tmdbId = member.tmdbId
                )
            }

    /**
     * Each edge is rounded on its own with roundToInt, where ties go up. Rect(0.5, 1.4, 10.5, 2.6)
     * gives IntRect(1, 1, 11, 3). roundToInt throws on NaN.
     */
    fun toIntRect(rect: Rect): IntRect =
        IntRect(
            left = rect.left.roundToInt(),
            top = rect.top.roundToInt(),
            right = rect.right.roundToInt(),
            bottom = rect.bottom.roundToInt(),
        )

    fun getKeyboardArrowRightIcon(): ImageVector {
        // After the first call the same ImageVector instance is returned every time.
        cachedKeyboardArrowRightIcon?.let { return it }
        // autoMirror makes the arrow flip horizontally in right-to-left layouts.
        val icon = materialIcon(name = "AutoMirrored.Filled.KeyboardArrowRight", autoMirror = true) {
            materialPath(pathFillType = PathFillType.NonZero) {
                // The path is a right-pointing chevron in the 24-unit viewport. It starts at
                // (8.59, 16.59), goes to the inner point (13.17, 12), up to (8.59, 7.41) and
                // across to (10, 6).
                moveTo(8.59f, 16.59f)
                lineTo(13.17f, 12.0f)
                lineTo(8.59f, 7.41f)
                lineTo(10.0f, 6.0f)
                // The relative steps run from (10, 6) to the tip (16, 12), then to (10, 18), then
                // -1.41 on each axis back to (8.59, 16.59), where close() joins the start.
                lineToRelative(6.0f, 6.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(-1.41f, -1.41f)
                close()
            }
        }
        cachedKeyboardArrowRightIcon = icon
        return icon
    }

    @Volatile
    var languageOverride: String = "__UNSET__"

    /**
     * Filled lazily by getKeyboardArrowRightIcon; null until its first call.
     */
    var cachedKeyboardArrowRightIcon: ImageVector? = null

    /**
     * Builds each alternative in the order given, then the primary, each in its own sub-builder
     * from target.i(). The result of each is wrapped in xc.f_2, and all of them are combined into
     * one xc.b_2 appended to target.c().
     */
    fun formatWithAlternatives(
        target: vc.x_2,
        vararg alternativeFormats: vc.x_2.() -> Unit,
        primaryFormat: vc.x_2.() -> Unit
    ) {
        // Any target that is not a vc.b_2 stops here with an IllegalStateException, before any
        // sub-builder is made.
        if (target !is vc.b_2) throw IllegalStateException("impossible")

        // Sized exactly to the number of alternatives; zero alternatives give an empty list paired
        // with the primary.
        val alternatives = ArrayList<xc.f_2>(alternativeFormats.size)
        for (format in alternativeFormats) {
            val subBuilder = target.i()
            subBuilder.format()
            alternatives.add(xc.f_2(subBuilder.c().b))
        }
        val primaryBuilder = target.i()
        primaryBuilder.primaryFormat()
        val primary = xc.f_2(primaryBuilder.c().b)
        target.c().b(xc.b_2(primary, alternatives))
    }

    /**
     * Density 1 with font scale 1, so 1.dp and 1.sp each map to one pixel.
     */
    fun defaultScale(): Density = Density(1.0f, 1.0f)

    /**
     * The base message and the fix line are separated by one blank line. detail fills the %1$s
     * left in possibleFixTemplate, which ErrorState fetches with a literal "%1$s" argument so the
     * placeholder survives for this String.format.
     */
    fun appendErrorDetail(baseMessage: String, detail: String, stringSet: ErrorStateStrings): String =
        "$baseMessage\n\n${stringSet.possibleFixTemplate.format(detail)}"

    /**
     * Accepts a string, a list of strings or name maps, or a single name map; anything else gives
     * an empty list. listOf(" A ", mapOf("name" to "B"), 3) gives ["A", "B"].
     */
    fun toNameList(value: Any?): List<String> {
        val entries = when (value) {
            null -> emptyList()
            is String -> listOf(value)
            is List<*> -> value.mapNotNull { item ->
                when (item) {
                    is String -> item
                    is Map<*, *> -> item["name"] as? String
                    else -> null
                }
            }
            is Map<*, *> -> listOfNotNull((value["name"] as? String)?.takeIf { it.isNotBlank() })
            else -> emptyList()
        }
        // Trimming and dropping blanks run on every entry here, so the list and single-string
        // paths get the same cleanup as the map path.
        return entries.mapNotNull { name ->
            name.trim().takeIf { it.isNotBlank() }
        }
    }

    /**
     * API trailers come first in their own order, followed by YouTube videos whose id the API list
     * does not already hold. Null lists count as empty.
     */
    fun mergeTrailers(
        staticTrailers: List<MetaTrailerDto>?,
        youtubeVideos: List<TrailerStreamDto>?
    ): List<MetaTrailer> {
        // Blank fields become null. The id field takes source before ytId, so a non-null source
        // always wins, and a blank source yields null without falling back to ytId.
        val apiTrailers = (staticTrailers ?: emptyList())
            .map { dto ->
                MetaTrailer(
                    dto.source?.takeIf { it.isNotBlank() },
                    dto.type?.takeIf { it.isNotBlank() },
                    dto.name?.takeIf { it.isNotBlank() },
                    (dto.source ?: dto.ytId)?.takeIf { it.isNotBlank() },
                    dto.lang?.takeIf { it.isNotBlank() }
                )
            }

        // Only ids from the API list are checked, so an id repeated inside youtubeVideos is added
        // each time it appears.
        val apiYoutubeIds = apiTrailers.mapNotNull { it.ytId }.toSet()

        val additionalTrailers = (youtubeVideos ?: emptyList())
            .mapNotNull { videos ->
                val ytId = videos.ytId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                // Example: an API trailer with source "abc" and a video with ytId "abc" give a
                // single trailer.
                if (ytId in apiYoutubeIds) return@mapNotNull null

                // Added videos carry only the id; every other field keeps the MetaTrailer
                // defaults.
                MetaTrailer(ytId = ytId)
            }

        return apiTrailers + additionalTrailers
    }

    // Draws a square joined with a circle of the given radius into a cached alpha bitmap
    fun createBlurredBitmap(
        drawScope: CacheDrawScope,
        radius: Float
    ): ImageBitmap {
        // Radius 11.5 gives edge 2 * 12 = 24 pixels.
        val edge = ceil(radius).toInt() * 2

        var imageBitmap = HandleImageCache.imageBitmap
        var canvas = HandleImageCache.canvas
        var canvasDrawScope = HandleImageCache.canvasDrawScope
        // The shared bitmap is kept when it is at least edge wide and high, so it only ever grows.
        // Every caller receives that same instance, and the next call redraws it.
        if (imageBitmap == null || canvas == null || edge > imageBitmap.width || edge > imageBitmap.height) {
            // Alpha8 stores coverage only; the color is added later by the tint filter in
            // SelectionHandleIcon.
            imageBitmap = ImageBitmap(edge, edge, ImageBitmapConfig.Alpha8)
            HandleImageCache.imageBitmap = imageBitmap
            canvas = Canvas(imageBitmap)
            HandleImageCache.canvas = canvas
        }
        // One CanvasDrawScope is created once and reused for every later draw.
        if (canvasDrawScope == null) {
            canvasDrawScope = CanvasDrawScope()
            HandleImageCache.canvasDrawScope = canvasDrawScope
        }

        // drawScope supplies density and layout direction. The drawing size is the whole bitmap,
        // which may be larger than edge.
        canvasDrawScope.draw(
            drawScope,
            drawScope.layoutDirection,
            canvas,
            Size(imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
        ) {
            // Clear what the reused bitmap still holds
            drawRect(color = Color.Black, size = size, blendMode = BlendMode.Clear)
            // The square fills the top-left quarter, giving the drop shape a sharp corner at the
            // origin. With radius 12 it spans (0,0) to (12,12).
            drawRect(color = Color(0xFF000000), topLeft = Offset.Zero, size = Size(radius, radius))
            // Centered at (radius, radius), the circle fills the rest of the 2·radius square; with
            // radius 12 it spans 0 to 24 on both axes.
            drawCircle(color = Color(0xFF000000), radius = radius, center = Offset(radius, radius))
        }

        return imageBitmap
    }

    fun isPointInBounds(manager: x0.v0_2, isStartHandle: Boolean): Boolean {
        // No layout coordinates means the handle cannot be placed, so the answer is false.
        val coordinates = manager.d?.c() ?: return false
        val bounds = x0.k0_2.a(coordinates)
        // Packed offset: x in the high 32 bits, y in the low 32 bits
        val position = manager.l(isStartHandle)
        // The high and low halves are read back as Float bits. Both bound checks include their
        // edges.
        val x = Float.fromBits((position shr 32).toInt())
        if (bounds.left <= x && x <= bounds.right) {
            // y is decoded only after x falls inside the horizontal range.
            val y = Float.fromBits((position and 0xFFFFFFFFL).toInt())
            if (bounds.top <= y && y <= bounds.bottom) {
                return true
            }
        }
        return false
    }

    /**
     * Any context gives the same file, because applicationContext is used. The name "settings"
     * maps to files/datastore/settings.preferences_pb.
     */
    fun getDataStoreFile(context: Context, name: String): File =
        File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")

    // Waits for an event of a matching kind whose changes all pass the check and returns its first change
    suspend fun awaitFirstSuccess(scope: AwaitPointerEventScope): PointerInputChange {
        // Keeps reading events until one qualifies. An event is tested only if its d field has
        // either bit of the 0x42 mask set.
        while (true) {
            val event = AwaitPointerEventScope.b(scope) as PointerEvent
            val changes = event.a
            if ((event.d and 0x42) != 0) {
                var index = 0
                while (true) {
                    // Reaching the end means every change passed q2.v_2.a, so the first change of
                    // the event is returned.
                    if (index >= changes.size) return changes[0]
                    // A single failing change rejects the whole event, and the loop waits for the
                    // next one.
                    if (!q2.v_2.a(changes[index])) break
                    index++
                }
            }
        }
    }

    /**
     * Uses the override unless it is blank or the unset marker, otherwise the default locale's
     * tag. Blank or "und" becomes "en". "de-DE" gives "de-DE,en;q=0.7", and "en-GB" comes back as
     * is.
     */
    fun getAcceptLanguage(): String {
        val override = languageOverride
        val effectiveTag = (
            override.takeIf { it.isNotBlank() && it != "__UNSET__" }
                ?: Locale.getDefault().toLanguageTag()
            )
            .takeIf { it.isNotBlank() && it != "und" }
            ?: "en"

        return when {
            // An English tag is sent alone, since appending English as a lower-weight fallback
            // would repeat it.
            effectiveTag.equals("en", ignoreCase = true) -> effectiveTag
            effectiveTag.startsWith("en-", ignoreCase = true) -> effectiveTag
            else -> "$effectiveTag,en;q=0.7"
        }
    }

    fun parseCacheControl(headers: t6.s_2): v6.a_2 {
        var noCache = false
        var noStore = false
        // -1 marks an age directive that never appeared.
        var maxAgeSeconds = -1
        var mustRevalidate = false
        var maxStaleSeconds = -1
        var minFreshSeconds = -1

        var headerValue: String? = null
        // Directives are read from the first value of every Cache-Control and Pragma header
        for ((name, values) in headers.a) {
            val value = values.firstOrNull() ?: continue
            if (name.equals("Cache-Control", ignoreCase = true)) {
                if (headerValue == null) headerValue = value
            } else if (!name.equals("Pragma", ignoreCase = true)) {
                continue
            }

            // Each round reads one directive name, up to '=', ',' or ';', then its optional
            // parameter.
            var pos = 0
            while (pos < value.length) {
                val start = pos
                while (pos < value.length) {
                    val c = value[pos]
                    if (c == '=' || c == ',' || c == ';') break
                    pos++
                }
                val directive = value.substring(start, pos).trim()
                val parameter: String?

                if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                    pos++
                    parameter = null
                } else {
                    // Steps over '=' and any spaces or tabs before the parameter.
                    pos++
                    while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) {
                        pos++
                    }
                    if (pos < value.length && value[pos] == '"') {
                        // A quoted parameter is the text up to the next quote, or to the end when
                        // no closing quote follows, without the quotes.
                        pos++
                        val end = value.indexOf('"', pos).takeIf { it != -1 } ?: value.length
                        parameter = value.substring(pos, end)
                        // end + 1 steps over the closing quote. A following ',' is then read on
                        // the next round as an empty directive that matches nothing and is passed
                        // over, as in max-age="60", no-cache.
                        pos = end + 1
                    } else {
                        val end = value.indexOfAny(charArrayOf(',', ';'), pos)
                            .takeIf { it != -1 }
                            ?: value.length
                        parameter = value.substring(pos, end).trim()
                        // pos stays on the separator, and the next round skips it as an empty
                        // directive. "max-age=3600, must-revalidate" reads "3600" and then sets
                        // mustRevalidate.
                        pos = end
                    }
                }

                when {
                    directive.equals("no-cache", true) -> noCache = true
                    directive.equals("no-store", true) -> noStore = true
                    directive.equals("max-age", true) -> {
                        // Gets its value from v6.c_2.a with -1 as the fallback argument.
                        maxAgeSeconds = v6.c_2.a(parameter, -1)
                    }
                    directive.equals("s-maxage", true) -> {
                        v6.c_2.a(parameter, -1)
                    }
                    directive.equals("private", true) -> Unit
                    directive.equals("public", true) -> Unit
                    directive.equals("must-revalidate", true) -> mustRevalidate = true
                    directive.equals("max-stale", true) -> {
                        // Unlike the other ages, max-stale passes Int.MAX_VALUE as the fallback
                        // argument.
                        maxStaleSeconds = v6.c_2.a(parameter, Int.MAX_VALUE)
                    }
                    directive.equals("min-fresh", true) -> {
                        minFreshSeconds = v6.c_2.a(parameter, -1)
                    }
                    directive.equals("only-if-cached", true) -> Unit
                    directive.equals("no-transform", true) -> Unit
                    directive.equals("immutable", true) -> Unit
                }
            }
        }

        return v6.a_2(
            noCache,
            noStore,
            maxAgeSeconds,
            mustRevalidate,
            maxStaleSeconds,
            minFreshSeconds
        )
    }

    /**
     * Scans every range in c over the whole text, from 0 to its length. It returns true at the
     * first range whose item is an h3.n_2 and for which h3.h_2.b accepts that span. A null c gives
     * false.
     */
    fun hasLinkAnnotation(text: AnnotatedString): Boolean {
        val start = 0
        val end = text.e.length
        val annotations = text.c ?: return false
        for (index in annotations.indices) {
            val span: AnnotatedString.Range<out Any?> = annotations[index]
            if (span.a is h3.n_2 &&
                h3.h_2.b(start, end, span.b, span.c)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Same pattern as createLabelKey: a String key under name.
     */
    fun createRoleKey(name: String): Preferences.Key<String> {
        return androidx.datastore.preferences.core.stringPreferencesKey(name)
    }

    @Composable
    fun OverlayContainer(
        modifier: Modifier,
        localHolder: ProvidableCompositionLocal<t0.c_2>,
        content: @Composable () -> Unit
    ) {
        // Holds null initially.
        val anchorState = remember { mutableStateOf<Any?>(null) }
        // The holder is remembered per content value and handed to every descendant through
        // localHolder.
        val holder = rememberContentHolder(r0.h_2.a)
        CompositionLocalProvider(localHolder provides holder) {
            Box(modifier) {
                content()
            }
        }
    }

    /** [OverlayContainer] in compiled form (ComposableCallback case 19). */
    @JvmStatic @Suppress("UNCHECKED_CAST")
    fun OverlayContainer(modifier: w1.q_2, local: g1.b2_2<*>, content: q1.s_2, composer: g1.n_2, changed: Int) =
        invokeComposable({ OverlayContainer(modifier, local as ProvidableCompositionLocal<t0.c_2>) { invokeComposable(content, composer, 0) } }, composer, changed)

    /**
     * The same content value returns the same holder across recompositions; a new value builds a
     * new one.
     */
    @Composable
    fun rememberContentHolder(content: q1.s_2): t0.c_2 {
        val holder = remember(content) { t0.c_2(content) }
        DisposableEffect(holder) {
            onDispose { }
        }
        return holder
    }

    /**
     * A lowercase first letter is titlecased, so "timed out" becomes "Timed out". With a non-blank
     * source, source and text fill %1$s and %2$s of addonIssueTemplate; otherwise the text comes
     * back alone.
     */
    fun formatErrorDetail(source: String?, message: String, stringSet: ErrorStateStrings): String {
        val normalized = message.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase() else char.toString()
        }
        return source
            ?.takeIf { it.isNotBlank() }
            ?.let { stringSet.addonIssueTemplate.format(it, normalized) }
            ?: normalized
    }

    /**
     * `and` and `shl` have equal precedence and apply left to right, so the bits are masked first
     * and then shifted. The mask stops a negative Int from sign-extending over the high half.
     * packFloats(1f, 2f) gives 0x3F80000040000000.
     */
    fun packFloats(v1: Float, v2: Float): Long =
        (v1.toRawBits().toLong() and 0xFFFFFFFFL shl 32) or
                (v2.toRawBits().toLong() and 0xFFFFFFFFL)

    /**
     * Uses layoutResult.a(offset) when the character before or after the offset sits on the same
     * line. For empty text, or an offset alone on its line, it uses layoutResult.i(offset).
     */
    fun resolveOffset(layoutResult: TextLayoutResult, offset: Int): ResolvedTextDirection {
        val layout = layoutResult.b
        val text = layoutResult.a.a
        if (text.length != 0) {
            val line = layout.d(offset)
            // At offset 0 there is no earlier character, so only the following one can decide.
            val before = offset != 0 && line == layout.d(offset - 1)
            val after = offset != layoutResult.a.a.e.length && line == layout.d(offset + 1)
            if (before || after) return layoutResult.a(offset)
        }
        return layoutResult.i(offset)
    }

    /**
     * Builds format in a sub-builder and wraps its result in xc.f_2. It then appends an xc.p_2
     * pairing that result with ifZero to the builder that target.c() returned before the
     * sub-builder was made.
     */
    fun formatWithZeroCase(target: vc.x_2, ifZero: String, format: vc.x_2.() -> Unit) {
        if (target !is vc.b_2) throw IllegalStateException("impossible")
        val origin = target.c()

        // The optional section is built in its own sub-builder
        val subBuilder = target.i()
        subBuilder.format()
        val formatted = subBuilder.c()

        val resultFormatted = xc.f_2(formatted.b)
        origin.b(xc.p_2(ifZero, resultFormatted))
    }

    fun appendChar(target: vc.x_2, value: Char) {
        // The character is appended as a one-character string.
        target.a(value.toString())
    }

    /**
     * Calls the static android.text.EmojiConsistency.getEmojiConsistencySet through reflection. A
     * missing class or method, or any other Throwable, gives an empty set.
     */
    fun getEmojiConsistencySet(): Set<*> {
        return try {
            val result = Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null)
                ?: return emptySet<Any>()
            val set = result as Set<*>
            // Only sets made of code point arrays are usable
            for (item in set) {
                // One element that is not an IntArray rejects the whole set, so callers get either
                // only code-point arrays or nothing.
                if (item !is IntArray) return emptySet<Any>()
            }
            set
        } catch (e: Throwable) {
            emptySet<Any>()
        }
    }

    /**
     * Sorts the message into one of several known cases, adds a suggested fix, marks ranges to
     * highlight, and shows the text centered above a retry button.
     */
    @Composable
    fun ErrorState(
        message: String,
        onRetry: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Positional, so the order must match ErrorStateStrings. The templates are fetched with
        // literal "%1$s" and "%2$s" arguments, which keeps their placeholders for the later
        // String.format calls.
        val strings = ErrorStateStrings(
            stringResource(R.string.error_state_generic_issue),
            stringResource(R.string.error_state_possible_fix, "%1\$s"),
            stringResource(R.string.error_state_fix_retry_soon),
            stringResource(R.string.error_state_issue_no_metadata_any_addon),
            stringResource(R.string.error_state_fix_no_metadata_any_addon),
            stringResource(R.string.error_state_prefix_no_supported_metadata),
            stringResource(R.string.error_state_prefix_no_addon_for_id),
            stringResource(R.string.error_state_fix_no_supported_metadata),
            stringResource(R.string.error_state_prefix_tried_meta_addons),
            stringResource(R.string.error_state_fix_tried_meta_addons),
            stringResource(R.string.error_state_issue_missing_metadata_for_id),
            stringResource(R.string.error_state_fix_missing_metadata_for_id),
            stringResource(R.string.error_state_issue_addon_unreachable),
            stringResource(R.string.error_state_fix_addon_unreachable),
            stringResource(R.string.error_state_issue_addon_connection_failed),
            stringResource(R.string.error_state_fix_addon_connection_failed),
            stringResource(R.string.error_state_issue_addon_timeout),
            stringResource(R.string.error_state_fix_addon_timeout),
            stringResource(R.string.error_state_issue_addon_cleartext),
            stringResource(R.string.error_state_fix_addon_cleartext),
            stringResource(R.string.error_state_fix_addon_generic),
            stringResource(R.string.error_state_addon_issue_template, "%1\$s", "%2\$s"),
            stringResource(R.string.error_meta_not_found)
        )

        val trimmedMessage = message.trim()
        // A blank message shows the generic issue with the retry-soon fix and no highlights.
        val errorText = if (trimmedMessage.isBlank()) {
            ErrorStateText(
                appendErrorDetail(strings.genericIssue, strings.retrySoonFix, strings),
                emptyList()
            )
        } else {
            // "<addon>: <detail>" messages name the addon before the first colon
            val addonName = trimmedMessage.substringBefore(':').trim()
                .takeIf { it.isNotBlank() && it.length < trimmedMessage.length }
            // Without a colon, substringAfter returns the whole message, and addonName is null
            // because its candidate is as long as the message. "MyAddon: request timed out" gives
            // addon "MyAddon" and detail "request timed out".
            val detail = trimmedMessage.substringAfter(':').trim()

            // The first matching branch wins, so the fixed-text prefixes are tried before the
            // detail checks, and the general addon case comes last.
            val text = when {
                // The not-found text and the no-addon prefix both map to one fixed issue; the
                // message itself is not shown.
                trimmedMessage.equals(strings.metaNotFound, ignoreCase = true) ||
                    trimmedMessage.startsWith(strings.noAddonForIdPrefix, ignoreCase = true) ->
                    appendErrorDetail(strings.noMetadataAnyAddonIssue, strings.noMetadataAnyAddonFix, strings)
                // For these two prefixes the original message stays as the issue text, and only a
                // fix is added.
                trimmedMessage.startsWith(strings.noSupportedMetadataPrefix, ignoreCase = true) ->
                    appendErrorDetail(trimmedMessage, strings.noSupportedMetadataFix, strings)
                trimmedMessage.startsWith(strings.triedMetaAddonsPrefix, ignoreCase = true) ->
                    appendErrorDetail(trimmedMessage, strings.triedMetaAddonsFix, strings)
                // Exact matches, ignoring case, against the detail after the colon only.
                detail.equals("returned no metadata for this id", ignoreCase = true) ||
                    detail.equals("metadata was not found", ignoreCase = true) ->
                    appendErrorDetail(
                        formatErrorDetail(addonName, strings.missingMetadataForIdIssue, strings),
                        strings.missingMetadataForIdFix,
                        strings
                    )
                // The system text "Unable to resolve host" is searched in the whole message, since
                // it may not follow the "<addon>: " form. A null addonName leaves the issue
                // without an addon name.
                detail.contains("could not reach the addon server", ignoreCase = true) ||
                    trimmedMessage.contains("Unable to resolve host", ignoreCase = true) ->
                    appendErrorDetail(
                        formatErrorDetail(addonName, strings.addonUnreachableIssue, strings),
                        strings.addonUnreachableFix,
                        strings
                    )
                // Like the branch above, this one also checks the whole message for the system
                // phrase.
                detail.contains("connection to the addon failed", ignoreCase = true) ||
                    trimmedMessage.contains("Failed to connect", ignoreCase = true) ->
                    appendErrorDetail(
                        formatErrorDetail(addonName, strings.addonConnectionFailedIssue, strings),
                        strings.addonConnectionFailedFix,
                        strings
                    )
                // Any detail containing "timed out" counts, wherever it appears in the detail.
                detail.contains("timed out", ignoreCase = true) ->
                    appendErrorDetail(
                        formatErrorDetail(addonName, strings.addonTimeoutIssue, strings),
                        strings.addonTimeoutFix,
                        strings
                    )
                // Matches either the detail text or the system's CLEARTEXT phrase anywhere in the
                // message.
                detail.contains("insecure HTTP connection blocked by Android", ignoreCase = true) ||
                    trimmedMessage.contains("CLEARTEXT communication", ignoreCase = true) ->
                    appendErrorDetail(
                        formatErrorDetail(addonName, strings.addonCleartextIssue, strings),
                        strings.addonCleartextFix,
                        strings
                    )
                // Any other "<addon>: <detail>" message shows the detail, capitalised, with the
                // generic addon fix.
                addonName != null ->
                    appendErrorDetail(
                        formatErrorDetail(addonName, detail, strings),
                        strings.addonGenericFix,
                        strings
                    )
                else -> trimmedMessage
            }

            // Ranges of the text shown highlighted
            val highlights = LinkedHashSet<IntRange>()
            // This check is case-sensitive and needs a space after the prefix, unlike the
            // case-insensitive classification above. With prefix P, "P A, B. more" highlights "A,
            // B".
            val triedPrefix = strings.triedMetaAddonsPrefix + " "
            if (text.startsWith(triedPrefix)) {
                val start = triedPrefix.length
                val end = text.indexOf('.', start)
                // With no period after the prefix, no range is added.
                if (end > start) {
                    highlights.add(start until end)
                }
            }
            // Highlights everything before the first colon of the composed text, such as an addon
            // name, unless the text starts with either prefix whose own list is highlighted
            // instead.
            val colon = text.indexOf(':')
            if (colon > 0 &&
                !text.startsWith(strings.triedMetaAddonsPrefix, ignoreCase = true) &&
                !text.startsWith(strings.noSupportedMetadataPrefix, ignoreCase = true)
            ) {
                highlights.add(0 until colon)
            }
            // Each "id=" run ends before whitespace, '.', ',' or ')'. "id=tt1)" highlights the six
            // characters of "id=tt1", because match.range is inclusive.
            for (match in Regex("id=[^\\s.,)]+").findAll(text)) {
                highlights.add(IntRange(match.range.first, match.range.last))
            }
            // The LinkedHashSet drops repeated ranges and keeps them in the order they were added.
            ErrorStateText(text, highlights.toList())
        }

        val annotated = errorText.toAnnotatedString()
        // Fills the space the modifier allows, with both children centered.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = annotated,
                color = LocalAppColors.current.secondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(AppSpacing.large))
            val colors = LocalAppColors.current
            // The four colors pair background and text for the normal and focused states, in the
            // order of ButtonDefaults.colors' parameters.
            Button(
                onClick = onRetry,
                shape = ButtonDefaults.shape(RoundedCornerShape(AppRadius.medium)),
                colors = ButtonDefaults.colors(
                    colors.buttonBackground,
                    colors.buttonText,
                    colors.buttonFocusedBackground,
                    colors.buttonFocusedText
                )
            ) {
                Text(text = "Retry")
            }
        }
    }

    /** [ErrorState] in its compiled form, under the name its restart lambda ([ActionLambda], variant 0) calls it by. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ErrorStateContent(message: String, onRetry: Function0<*>, modifier: w1.q_2?, composer: g1.Composer, changed: Int) {
        // The restart group brackets this call so the runtime can recompose it alone.
        composer.startRestartGroup(0x4e7a13c9)
        invokeComposable({ ErrorState(message, { onRetry.invoke() }, (modifier ?: Modifier) as Modifier) }, composer, changed)
        // When the runtime returns a scope, it gets an ActionLambda with the same arguments, so a
        // recomposition calls this again with them.
        composer.endRestartGroup()?.updateScope(
            ActionLambda(changed, 0, message, onRetry, modifier) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** [ProfileAvatar] in its compiled form, as its restart lambda ([ItemLambda]) calls it: the size in dp as a float. */
    @JvmStatic
    @Composable
    fun ProfileAvatar(
        name: String, colorHex: String, modifier: Modifier, size: Float, imageUrl: String?, crossfade: Boolean,
        composer: g1.Composer?, changed: Int, default: Int,
    ) = ProfileAvatar(name, colorHex, modifier, Dp(size), imageUrl, crossfade)

    @Composable
    fun ProfileAvatar(
        name: String,
        colorHex: String,
        modifier: Modifier,
        size: Dp,
        imageUrl: String?,
        crossfade: Boolean = true
    ) {
        // parseColor accepts "#RRGGBB", "#AARRGGBB" and some color names. Anything else throws,
        // and the fixed blue is used instead.
        val backgroundColor = runCatching { Color(android.graphics.Color.parseColor(colorHex)) }
            .getOrDefault(Color(0xFF1E88E5))
        // "alice" shows "A"; an empty name shows "?".
        val initial = name.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        // The letter is 40% of the avatar: 48.dp gives 19.2.sp.
        val fontSize = (size.value * 0.4f).sp
        val context = LocalContext.current
        // The request is rebuilt only when the URL, context or crossfade flag changes. Only a null
        // URL skips the image.
        val imageRequest = remember(imageUrl, context, crossfade) {
            if (imageUrl != null) {
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(crossfade)
                    .build()
            } else {
                null
            }
        }

        // The caller's modifier is chained after the fixed size, circle clip and background.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(backgroundColor, CircleShape)
                .then(modifier),
            contentAlignment = Alignment.Center
        ) {
            if (imageRequest != null) {
                // The image is clipped to the same circle and cropped to fill it; the background
                // shows while it loads.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = name,
                    modifier = Modifier.size(size).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                Text(
                    text = initial,
                    color = Color.White,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    @Composable
    fun HandlePositionPopup(
        positionProvider: x0.k_2,
        handleReferencePoint: Alignment,
        content: @Composable () -> Unit
    ) {
        // A new provider is made only when the alignment or the offset provider changes.
        val popupPositionProvider = remember(handleReferencePoint, positionProvider) {
            x0.j_2(handleReferencePoint, positionProvider)
        }
        // The popup has no dismiss handler and uses default properties, so it closes only when it
        // leaves composition.
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = null,
            properties = PopupProperties(),
            content = content
        )
    }

    /** [HandlePositionPopup] in compiled form (ComposableCallback case 26). */
    @JvmStatic
    fun HandlePositionPopup(positionProvider: x0.k_2, alignment: w1.d_2, content: q1.s_2, composer: g1.n_2, changed: Int) =
        invokeComposable({ HandlePositionPopup(positionProvider, alignment as Alignment) { invokeComposable(content, composer, 0) } }, composer, changed)

    @Composable
    fun SelectionHandle(
        offsetProvider: x0.k_2,
        isStartHandle: Boolean,
        direction: ResolvedTextDirection,
        handlesCrossed: Boolean,
        minTouchTargetSize: DpSize = DpSize.Unspecified,
        lineHeight: Float,
        modifier: Modifier
    ) {
        // Direction and crossing decide which side the handle faces: Ltr uncrossed or Rtl crossed
        // count as left-to-right.
        val isLtrHandle = direction == ResolvedTextDirection.Ltr && !handlesCrossed ||
            direction == ResolvedTextDirection.Rtl && handlesCrossed
        // The end handle takes the opposite side. In uncrossed Ltr text the start handle is left
        // and the end handle right; crossing swaps them.
        val isLeft = if (isStartHandle) isLtrHandle else !isLtrHandle
        val alignment = if (isLeft) AbsoluteAlignment.TopRight else AbsoluteAlignment.TopLeft

        // The properties are rebuilt only when the provider, the handle kind or its side changes.
        val semanticsProperties = remember(offsetProvider, isStartHandle, isLeft) {
            x0.a_2(offsetProvider, isStartHandle, isLeft)
        }
        val semanticsModifier = modifier.semantics(mergeDescendants = false, properties = semanticsProperties)
        val viewConfiguration = LocalViewConfiguration.current

        HandlePositionPopup(offsetProvider, alignment) {
            // The view configuration read outside the popup is provided again to the popup's
            // content.
            CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
                // When a minimum touch target is given, the handle is at least that large;
                // otherwise only the semantics are added.
                val handleModifier = if (minTouchTargetSize.isSpecified) {
                    semanticsModifier.requiredSizeIn(
                        minWidth = minTouchTargetSize.width,
                        minHeight = minTouchTargetSize.height
                    )
                } else {
                    semanticsModifier
                }
                // Visibility is always true here, so the image is always drawn.
                SelectionHandleIcon(handleModifier, { true }, isLeft)
            }
        }
    }

    @Composable
    fun SelectionHandleIcon(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) {
        // The Spacer takes its size from x0.i0_2.a and x0.i0_2.b, and its drawing reads the
        // selection handle color from the current composition.
        Spacer(
            modifier
                .size(x0.i0_2.a, x0.i0_2.b)
                .composed {
                    val handleColor = LocalTextSelectionColors.current.handleColor
                    drawWithCache {
                        // Half the width is the radius, so the drop fills the spacer's width.
                        val radius = size.width / 2f
                        // Fetched inside the cache block, so the shared bitmap is redrawn only
                        // when the cache is rebuilt, for example after a size change.
                        val handleImage = createBlurredBitmap(this, radius)
                        // The tint paints the alpha-only bitmap in the handle color.
                        val colorFilter = ColorFilter.tint(handleColor)
                        onDrawWithContent {
                            // The handle image is drawn on top of any content.
                            drawContent()
                            if (iconVisible()) {
                                if (isLeft) {
                                    // The left handle is the mirrored image
                                    scale(scaleX = -1f, scaleY = 1f) {
                                        // Scaling by -1 on x pivots at the center, so the mirrored
                                        // drop stays in the same box.
                                        drawImage(image = handleImage, colorFilter = colorFilter)
                                    }
                                } else {
                                    drawImage(image = handleImage, colorFilter = colorFilter)
                                }
                            }
                        }
                    }
                }
        )
    }

    /** The PrivaVia list's head over the rating order rows. */
    val ratingOrderHeader: @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit = { androidx.tv.material3.Text("Rating order") }
}
