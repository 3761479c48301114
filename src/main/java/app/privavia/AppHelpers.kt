/*
 * Gathers independent static helpers in a companion object: regex group extraction, stream and
 * byte utilities, Sentry configuration loading, event-field reading and task submission,
 * drawable-to-bitmap conversion, a Compose semantics-tree walk, watched-history JSON parsing,
 * composable UI for a synced-subtitle badge and for markdown, and Android parent-activity lookup.
 * The markdown helpers form one path. MarkdownWithDefaults resolves styling and components, using
 * defaultMarkdownComponents for the component set, and renders through a.b_2.d. MarkdownBlockQuote
 * renders its text children through MarkdownElement and recurses for a nested quote.
 * MarkdownElement dispatches each node to a component or recurses into the node's children.
 * getParentIntent and getParentActivityName both go through resolveParentActivity, and every
 * composable helper casts its composer to g1.k0_2, so it only works with that composer type.
 */
package app.privavia

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.util.SizeF

import app.autosync.AutoSyncState
import app.player.AutoSyncedBadgeRestartLambda
import app.player.ComposableCallback
import app.player.SentryExecutorTask
import app.player.SentryTaskRunnable
import app.sync.ProviderSyncSnapshot
import app.sync.SyncedProvider

import coil3.size.Scale
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential
import com.sysalin.tv.domain.model.AppIconOption

import io.sentry.ILogger
import io.sentry.t6_2

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Properties
import java.util.regex.Pattern

import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonObject

abstract class AppHelpers : k4.e1_2 {

    constructor()

    /**
     * The variant argument is never read, so this constructor does the same as the no-argument
     * one.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int)

    /**
     * Both overrides of k4.e1_2 members do nothing.
     */
    override fun a() {}

    override fun b() {}

    /**
     * The base version always throws UnsupportedOperationException, so any caller needs a subclass
     * that overrides it.
     */
    open fun decrementAndGetRemainingCount(state: com.google.common.util.concurrent.w_2): Int = throw UnsupportedOperationException()

    companion object {
        // Uses only the first match found by find(), which may lie anywhere in the input, not only
        // at its start. Returns null when the requested group exists but took no part in that
        // match. A group number above the pattern's group count makes Matcher.group throw
        // IndexOutOfBoundsException.
        @JvmStatic
        @Throws(df.b_2::class)
        fun matchGroup(input: String, pattern: Pattern, group: Int): String? {
            val matcher = pattern.matcher(input)
            if (!matcher.find()) {
                val message = "Failed to find pattern \"" + pattern.pattern() + "\""
                // Only include the searched input when it is short enough to be readable
                val detailedMessage = if (input.length <= 1024) message + " inside of \"" + input + "\"" else message
                // Example: for a 2000-character input the message names only the pattern, keeping
                // the exception text bounded.
                throw df.b_2(detailedMessage)
            }
            return matcher.group(group)
        }

        // Compiles the regex anew on every call and delegates to matchGroup. Note the argument
        // order (group, regex, input) differs from matchGroup's.
        @JvmStatic
        @Throws(df.b_2::class)
        fun matchRegexGroup(group: Int, regex: String, input: String): String? =
            matchGroup(input, Pattern.compile(regex), group)

        // Thin wrapper over Bundle.putSize; a null size is stored as null under the key.
        @JvmStatic
        fun putSize(bundle: Bundle, key: String?, size: Size?) {
            bundle.putSize(key, size)
        }

        @JvmStatic
        fun putSizeF(bundle: Bundle, key: String?, size: SizeF?) {
            bundle.putSizeF(key, size)
        }

        // Reads the stream to its end in 1024-byte chunks and returns everything read. Only the
        // output buffer is closed by use, never the input stream, so the caller keeps ownership of
        // it. An already exhausted stream yields an empty array.
        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(stream: InputStream): ByteArray =
            ByteArrayOutputStream().use { output ->
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer, 0, 1024)
                    // -1 is the end-of-stream marker; any other count, even a short one, is copied
                    // as-is before reading again.
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
                output.toByteArray()
            }

        // Swaps the two bytes, so 0x1234 becomes 0x3412, converting between big- and little-endian
        // order.
        @JvmStatic
        fun reverseBytes(value: Short): Short = java.lang.Short.reverseBytes(value)

        // Calls G with the key "source" and then S with the logger and value.i; an IOException
        // from the writer propagates to the caller.
        @JvmStatic
        @Throws(IOException::class)
        fun writeSourceEvent(value: io.sentry.rrweb.e_2, writer: v0.m_2, logger: ILogger) {
            writer.G("source")
            writer.S(logger, value.i)
        }

        /** Returns true when the snapshot contains a provider that has no stored credential. */
        @JvmStatic
        fun hasUnsyncedProviders(snapshot: ProviderSyncSnapshot, rows: List<SupabaseProviderCredential>): Boolean {
            // Provider ids are compared case-insensitively by lowercasing both sides with
            // Locale.ROOT, which keeps the result independent of the device locale; a credential
            // saved as "ABC" matches a snapshot provider "abc". Duplicate credential rows collapse
            // in the set. An empty snapshot always gives false, and with no rows any provider
            // gives true.
            val savedProviders = rows.mapTo(LinkedHashSet()) { it.provider.lowercase(Locale.ROOT) }
            val providers: Iterable<SyncedProvider> = snapshot.providers
            return providers.any { !savedProviders.contains(it.id.lowercase(Locale.ROOT)) }
        }

        // Wraps the task in SentryTaskRunnable before submitting. Any Throwable thrown by submit
        // is logged at ERROR and swallowed, so the caller never sees the failure and the task
        // simply does not run.
        @JvmStatic
        fun submitSafely(executor: io.sentry.g1_2, options: t6_2, task: SentryExecutorTask) {
            try {
                executor.submit(SentryTaskRunnable(task, options, 21))
            } catch (e: Throwable) {
                options.logger.e(
                    io.sentry.o5_2.ERROR,
                    "Failed to submit task ReplayIntegration.finalize_previous_replay to executor",
                    e,
                )
            }
        }

        // Build.VERSION_CODES.S is API level 31.
        @JvmStatic
        fun isAtLeastAndroid12(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        // Assembles an ordered list of configuration sources and wraps it in io.sentry.config.b_2.
        // Sources are appended in this order: system properties prefixed "sentry.",
        // io.sentry.config.c_2, the file named by the sentry.properties.file system property, the
        // file named by the SENTRY_PROPERTIES_FILE environment variable, the sentry.properties
        // classpath resource, and finally a file at the relative path sentry.properties. Each
        // optional source is left out when its lookup returns null.
        @JvmStatic
        fun loadSentryOptions(): io.sentry.config.b_2 {
            val logger = io.sentry.r2_2(0)
            val config = arrayListOf(
                io.sentry.config.f_2("sentry.", System.getProperties()),
                io.sentry.config.c_2(),
            )
            val propertiesFilePath = System.getProperty("sentry.properties.file")
            if (propertiesFilePath != null) {
                val sentryPropertiesFile = io.sentry.config.d_2(propertiesFilePath, logger, true).a()
                sentryPropertiesFile?.let { config.add(io.sentry.config.f_2(it)) }
            }
            val propertiesFilePathFromEnv = System.getenv("SENTRY_PROPERTIES_FILE")
            if (propertiesFilePathFromEnv != null) {
                val sentryPropertiesFileFromEnv = io.sentry.config.d_2(propertiesFilePathFromEnv, logger, true).a()
                sentryPropertiesFileFromEnv?.let { config.add(io.sentry.config.f_2(it)) }
            }
            val loader = a.b_2.l(io.sentry.config.a_2::class.java.classLoader)
            var properties: Properties? = null
            try {
                val resourceAsStream = loader.getResourceAsStream("sentry.properties")
                if (resourceAsStream != null) {
                    // Both streams are closed by use even if Properties.load throws; an
                    // IOException is logged below and the classpath source is then left out while
                    // loading continues.
                    val loaded = resourceAsStream.use { input ->
                        BufferedInputStream(input).use { stream ->
                            val props = Properties()
                            props.load(stream)
                            props
                        }
                    }
                    properties = loaded
                }
            } catch (e: IOException) {
                logger.d(
                    io.sentry.o5_2.ERROR,
                    e,
                    "Failed to load Sentry configuration from classpath resource: %s",
                    "sentry.properties",
                )
            }
            // Added only when the resource was found and loaded without error.
            properties?.let { config.add(io.sentry.config.f_2(it)) }
            val sentryPropertiesFileInHome = io.sentry.config.d_2("sentry.properties", logger, false).a()
            sentryPropertiesFileInHome?.let { config.add(io.sentry.config.f_2(it)) }
            return io.sentry.config.b_2(config)
        }

        // Wraps the map built by da.c_2(maxSize, 0) so every access goes through one lock. As with
        // any Collections.synchronizedMap, iterating its views still requires the caller to
        // synchronize on the returned map.
        @JvmStatic
        fun newSynchronizedLruCache(maxSize: Int): MutableMap<Any?, Any?> =
            Collections.synchronizedMap(da.c_2(maxSize, 0))

        // Returns the drawable's own bitmap when it can be used as-is, otherwise rasterizes the
        // drawable into a new bitmap sized for the requested size and scale. A null config, or one
        // for which a0.m4_2.g returns true, is resolved to ARGB_8888 in both paths.
        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: coil3.size.Size,
            scale: Scale,
            allowInexactSize: Boolean,
        ): Bitmap {
            // Reuse needs a BitmapDrawable, a bitmap whose config equals the resolved target
            // config, and either allowInexactSize or a computed multiplier of exactly 1.0. The
            // returned bitmap is the object the drawable holds, so later changes to it show
            // through the drawable too.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // If no specific config is requested or the requested config matches,
                // and the size matches (or inexact is allowed), return the bitmap
                val finalConfig = if (config == null || a0.m4_2.g(config)) Bitmap.Config.ARGB_8888 else config
                if (bitmap.config == finalConfig) {
                    if (allowInexactSize) return bitmap
                    val srcWidth = bitmap.width
                    val srcHeight = bitmap.height
                    val dstSize = h0.i_2.S(srcWidth, srcHeight, size, scale, coil3.size.Size.ORIGINAL)
                    // The packed result of h0.i_2.S is read as width in the high 32 bits and
                    // height in the low 32 bits; 0x0000020000000100 gives width 512 and height
                    // 256.
                    val targetWidth = (dstSize shr 32).toInt()
                    val targetHeight = (dstSize and 0xFFFFFFFFL).toInt()
                    val multiplier = h0.i_2.T(srcWidth, srcHeight, targetWidth, targetHeight, scale)
                    if (multiplier == 1.0) return bitmap
                }
            }
            // Create a new bitmap and draw the drawable into it
            val mutableDrawable = drawable.mutate()
            // Source dimensions of zero or below fall back to 512 pixels, so a drawable without a
            // positive size still produces a bitmap.
            val srcWidth = g7.o_2.b(mutableDrawable).takeIf { it > 0 } ?: 512
            val srcHeight = g7.o_2.a(mutableDrawable).takeIf { it > 0 } ?: 512
            val dstSize = h0.i_2.S(srcWidth, srcHeight, size, scale, coil3.size.Size.ORIGINAL)
            val targetWidth = (dstSize shr 32).toInt()
            val targetHeight = (dstSize and 0xFFFFFFFFL).toInt()
            val multiplier = h0.i_2.T(srcWidth, srcHeight, targetWidth, targetHeight, scale)
            // Example: a 512x512 source with multiplier 0.5 gives a 256x256 bitmap; roundToInt
            // rounds halves up, so 333 × 0.5 = 166.5 becomes 167.
            val width = (srcWidth * multiplier).roundToInt()
            val height = (multiplier * srcHeight).roundToInt()
            val bitmapConfig = if (config == null || a0.m4_2.g(config)) Bitmap.Config.ARGB_8888 else config
            val bitmap = Bitmap.createBitmap(width, height, bitmapConfig)
            // Save the original bounds
            val oldLeft = mutableDrawable.bounds.left
            val oldTop = mutableDrawable.bounds.top
            val oldRight = mutableDrawable.bounds.right
            val oldBottom = mutableDrawable.bounds.bottom
            // Set new bounds and draw
            mutableDrawable.setBounds(0, 0, width, height)
            // With bounds set to 0..width and 0..height the drawable fills the whole new bitmap;
            // the old bounds are put back afterwards so any view still showing this drawable keeps
            // its layout.
            mutableDrawable.draw(Canvas(bitmap))
            // Restore the original bounds
            mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            return bitmap
        }

        // Prepending "10" stops BigInteger from dropping leading zero digits. Because 0x10 has its
        // top bit clear, it also stops BigInteger from adding a sign byte. A 32-digit hex string
        // therefore always becomes exactly 17 bytes whose first byte is the prefix.
        @JvmStatic
        fun hexToUuid(hex: String): String? = try {
            val prefixed = "10$hex"
            val bytes = BigInteger(prefixed, 16).toByteArray()
            val buffer = ByteBuffer.wrap(bytes)
            buffer.get() // skip the prepended 0x10 byte
            // The first three fields are read little-endian and the last three big-endian. Leading
            // bytes 01 02 03 04 therefore print as 04030201, while the last eight bytes print in
            // their original order.
            String.format(
                "%08x-%04x-%04x-%04x-%04x%08x",
                buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(),
                buffer.getShort(),
                buffer.getShort(),
                buffer.order(ByteOrder.BIG_ENDIAN).getShort(),
                buffer.getShort(),
                buffer.getInt(),
            )
        } catch (e: NumberFormatException) {
            // Input with non-hex characters fails in BigInteger and yields null. Input with too
            // few digits for 16 bytes after the prefix underflows the buffer and also yields null.
            // Digits beyond the first 32 are ignored.
            null
        } catch (e: BufferUnderflowException) {
            null
        }

        // The when is exhaustive over AppIconOption with no else branch, so adding a constant to
        // the enum fails compilation until it gets a suffix here.
        @JvmStatic
        fun iconSuffix(option: AppIconOption): String = when (option) {
            AppIconOption.ORIGINAL -> ""
            AppIconOption.ARCTIC_BLUE -> "_arctic_blue"
            AppIconOption.EMERALD -> "_emerald"
            AppIconOption.ROSE_GOLD -> "_rose_gold"
            AppIconOption.COPPER -> "_copper"
            AppIconOption.GRAPHITE -> "_graphite"
        }

        /** Walks the semantics tree and reports every visible, scrollable node with its nesting depth. */
        @JvmStatic
        fun visitScrollableNodes(node: e3.t_2, depth: Int, visitor: d3.k_2) {
            // Depth-first walk with an explicit stack, starting from the children that
            // node.i(false, false) returns. A child is dropped together with its whole subtree
            // when it is hidden per e3.w_2.g, when config.c.b(e3.x_2.j) is true, or when its
            // bounds are empty. A child that has both the e3.l.e action and an e3.x_2.w range
            // whose b() is above 0 is reported at depth + 1, and a recursive call walks its
            // subtree. Any other child just has its own children pushed at the same depth, so
            // depth counts only scrollable ancestors.
            val stack = h1.e_2(arrayOfNulls<e3.t_2>(16))
            var children = node.i(false, false)
            while (true) {
                // The outer loop runs once for the initial children and again each time the inner
                // loop breaks out with a new children list to push.
                stack.d(stack.i, children)
                while (true) {
                    var size = stack.i
                    // The walk ends once the stack is empty; entries are taken from the end, at
                    // index size − 1.
                    if (size == 0) {
                        return
                    }
                    size--
                    val child = stack.k(size) as e3.t_2
                    val hidden = e3.w_2.g(child)
                    val config = child.d
                    if (!hidden) {
                        if (config.c.b(e3.x_2.j)) {
                            continue
                        }
                        val coordinator = child.d()
                            ?: throw u8.p_2.w("Expected semantics node to have a coordinator.")
                        val bounds = oa.j1_2.L(u2.d0_2.e(coordinator, true))
                        // Only bounds with a < c and b < d pass; a child that fails is skipped
                        // along with its descendants, whose children are never pushed.
                        if (bounds.a < bounds.c && bounds.b < bounds.d) {
                            val scrollAction = e3.w_2.f(config, e3.l.e) as Function2<*, *, *>?
                            val axisRange = e3.w_2.f(config, e3.x_2.w) as e3.j_2?
                            if (scrollAction != null && axisRange != null &&
                                (axisRange.b.invoke() as Number).toFloat() > 0.0f
                            ) {
                                val childDepth = 1 + depth
                                visitor.invoke(d3.m_2(child, childDepth, bounds, coordinator))
                                // The recursive call takes over this subtree, so continue keeps
                                // its children from also being pushed onto this stack.
                                visitScrollableNodes(child, childDepth, visitor)
                                continue
                            }
                            children = child.i(false, false)
                            break
                        }
                    }
                }
            }
        }

        // Starts at depth 0, so scrollable nodes with no scrollable ancestor are reported with
        // depth 1.
        @JvmStatic
        fun visitScrollableTree(node: e3.t_2, visitor: d3.k_2) {
            visitScrollableNodes(node, 0, visitor)
        }

        // Returns null when root has no watch time, and throws InvalidHistoryItemException when a
        // season or episode entry lacks a usable number. Example: EPISODE with fallbackSeason 2
        // and item {"number":5,"title":"Pilot","ids":{"tmdb":10}} yields season 2, episode 5,
        // title Pilot, tmdb id 10 and no tvdb id.
        @JvmStatic
        @Throws(InvalidHistoryItemException::class)
        fun parseWatchedItem(
            mediaType: WatchedMediaType,
            root: JsonObject,
            item: JsonObject,
            fallbackWatchedAt: HistorySource,
            fallbackSeason: Int?,
        ): WatchedHistoryEntry? {
            // The watch time comes from root, while every other field comes from item; a missing
            // time skips the entry instead of failing it.
            val watchedAt = JsonFields.dateField(root, "last_watched_at", "watched_at") ?: return null
            val season = when (mediaType) {
                WatchedMediaType.SEASON -> JsonFields.intField(item, "number", "season")
                // For episodes the caller's fallbackSeason wins over the item's own season field;
                // any type other than SEASON and EPISODE gets no season.
                WatchedMediaType.EPISODE -> fallbackSeason ?: JsonFields.intField(item, "season")
                else -> null
            }
            val episode = if (mediaType == WatchedMediaType.EPISODE) {
                JsonFields.intField(item, "number", "episode")
            } else {
                null
            }
            val requiresSeason = mediaType == WatchedMediaType.SEASON || mediaType == WatchedMediaType.EPISODE
            // Season 0 is accepted, while a missing or negative season is rejected; episodes must
            // be numbered from 1, so episode 0 throws.
            if (requiresSeason && (season == null || season < 0)) {
                throw InvalidHistoryItemException()
            }
            if (mediaType == WatchedMediaType.EPISODE && (episode == null || episode < 1)) {
                throw InvalidHistoryItemException()
            }
            val idsObject = JsonFields.objectField("ids", item)
            val title = JsonFields.textField(item, "title", "name")
            // The title and both ids are kept only for episodes; for seasons and every other type
            // they end up null even when the JSON has them.
            val episodeTitle = if (mediaType == WatchedMediaType.EPISODE) title else null
            val tmdbId = if (idsObject != null) {
                JsonFields.longField(idsObject, "tmdb", "tmdbid")
            } else {
                null
            }
            val tmdbEpisodeId = if (mediaType == WatchedMediaType.EPISODE) tmdbId else null
            val tvdbId = if (idsObject != null) {
                JsonFields.longField(idsObject, "tvdb", "tvdbid")
            } else {
                null
            }
            val tvdbEpisodeId = if (mediaType == WatchedMediaType.EPISODE) tvdbId else null
            // fallbackWatchedAt goes through untouched as the entry's second field, ahead of the
            // parsed watch time.
            return WatchedHistoryEntry(
                mediaType,
                fallbackWatchedAt,
                watchedAt,
                season,
                episode,
                episodeTitle,
                tmdbEpisodeId,
                tvdbEpisodeId,
            )
        }

        /** Shows the "synced" chip while the given subtitle is the one last synced. */
        @JvmStatic
        fun AutoSyncedBadge(subtitleUrl: String, enabled: Boolean, composer: g1.n_2, changed: Int) {
            // Emits nothing when enabled is false or when AutoSyncState.syncedSubtitleUrl holds a
            // different URL; in that case it registers a restart lambda and returns. Otherwise it
            // emits a row with an icon and the synced label. The content and container colours are
            // both derived from the same theme colour, with factors 0.9 and 0.14.
            val impl = composer as g1.k0_2
            impl.f0(1344249552)
            // Each argument adds one bit pair: 4 or 2 for subtitleUrl and 32 or 16 for enabled,
            // depending on what f and g report. Example: if neither reports a difference and
            // changed is 0, dirty is 2 | 16 = 18, so the second argument to U is false.
            val dirty = (if (impl.f(subtitleUrl)) 4 else 2) or changed or (if (impl.g(enabled)) 32 else 16)
            if (impl.U(dirty and 1, (dirty and 0x13) != 18)) {
                val syncedUrl = g1.h_2.d(AutoSyncState.syncedSubtitleUrl, impl)
                // Returns before any row is started, so no UI is emitted for this call; the
                // restart lambda gets 2 here and 3 on the normal path.
                if (!enabled || syncedUrl.value != subtitleUrl) {
                    val earlyScope = impl.u()
                    if (earlyScope != null) {
                        earlyScope.d = AutoSyncedBadgeRestartLambda(subtitleUrl, changed, 2, enabled)
                    }
                    return
                }
                val colorsLocal = ib.x0_2.a
                val contentColor = d2.a0_2.b((impl.j(colorsLocal) as ib.e_2).k, 0.9f)
                val containerColor = d2.a0_2.b((impl.j(colorsLocal) as ib.e_2).k, 0.14f)
                val shape = l0.g_2.b(999f)
                val baseModifier = w1.n_2.b
                val rowModifier = e0.b_2.v(y.l.g(baseModifier, containerColor, shape), ib.l0_2.a.e, 3)
                val measurePolicy = e0.u1_2.a(e0.i_2.g(4f), w1.b_2.k, impl, 54)
                val keyHash = java.lang.Long.hashCode(impl.T)
                val locals = impl.l()
                val materialized = w1.a_2.c(impl, rowModifier)
                val factory = w2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                g1.h_2.H(impl, measurePolicy, w2.i_2.f)
                g1.h_2.H(impl, locals, w2.i_2.e)
                g1.h_2.H(impl, keyHash, w2.i_2.g)
                g1.h_2.C(impl, w2.i_2.h)
                g1.h_2.H(impl, materialized, w2.i_2.d)
                x5.l0_2.b(
                    z0.c_2.b(), null, androidx.compose.foundation.layout.b_2.n(baseModifier, 12f),
                    contentColor, impl, 432, 0,
                )
                x5.i2_2.b(
                    t6.g_2.C(R.string.autosync_label_synced, impl), null, contentColor, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, (impl.j(x5.k2_2.a) as x5.j2_2).o, impl, 0, 0, 65530,
                )
                impl.p(true)
            } else {
                impl.X()
            }
            // Registered on every path that reaches the end, including the one where X() ran
            // instead of the drawing code.
            val scope = impl.u() ?: return
            scope.d = AutoSyncedBadgeRestartLambda(subtitleUrl, changed, 3, enabled)
        }

        /** Renders markdown, filling in the default styling and components when they are not supplied. */
        @JvmStatic
        fun MarkdownWithDefaults(
            content: String,
            colors: n8.c_2?,
            typography: n8.g_2?,
            modifier: w1.q_2?,
            padding: n8.f_2?,
            dimens: n8.d_2?,
            flavour: a3.h_2?,
            parser: a3.h_2?,
            linkHandler: n8.k_2?,
            annotator: n8.b_2?,
            extendedSpans: n8.e_2?,
            components: i8.d_2?,
            animations: n8.a_2?,
            imageTransformer: n8.m_2?,
            loading: Function3<*, *, *, *>?,
            success: Function5<*, *, *, *, *, *>?,
            error: Function3<*, *, *, *>?,
            composer: g1.n_2,
            changed: Int,
        ) {
            // Two branches pass the supplied arguments on unchanged: the skip branch, and the else
            // branch when bit 0 of changed is set and impl.D() is false. Whenever the else branch
            // takes the other path, every value from padding through error is replaced by a built
            // default, whether or not the caller passed one. content, colors, typography and
            // modifier always come from the caller. The resolved values go to a.b_2.d.
            val impl = composer as g1.k0_2
            impl.f0(-2135081736)
            // Bits 0x12492000 are forced on for slots that are not compared here. Example: if
            // content, colors and modifier report no difference and typography none either, the
            // low bits are 2, 16, 128 and 1024. With bit 0 of changed clear, (0x12492493 and
            // dirty) then equals 306783378 (0x12492492), and if impl.G() is also true, a.b_2.d is
            // not called at all.
            val dirty = changed or (if (impl.f(content)) 4 else 2) or (if (impl.f(colors)) 32 else 16) or
                (if (impl.h(typography)) 256 else 128) or (if (impl.f(modifier)) 2048 else 1024) or 0x12492000
            val paddingValue: n8.f_2?
            val dimensValue: n8.d_2?
            val flavourValue: a3.h_2?
            val parserValue: a3.h_2?
            val linkHandlerValue: n8.k_2?
            val annotatorValue: n8.b_2?
            val extendedSpansValue: n8.e_2?
            val componentsValue: i8.d_2?
            val animationsValue: n8.a_2?
            val imageTransformerValue: n8.m_2?
            val loadingValue: Function3<*, *, *, *>?
            val successValue: Function5<*, *, *, *, *, *>?
            val errorValue: Function3<*, *, *, *>?
            if ((0x12492493 and dirty) == 306783378 && impl.G()) {
                impl.X()
                paddingValue = padding
                dimensValue = dimens
                flavourValue = flavour
                parserValue = parser
                linkHandlerValue = linkHandler
                annotatorValue = annotator
                extendedSpansValue = extendedSpans
                componentsValue = components
                animationsValue = animations
                imageTransformerValue = imageTransformer
                loadingValue = loading
                successValue = success
                errorValue = error
            } else {
                impl.Z()
                val forwardedFlags: Int
                if ((changed and 1) != 0 && !impl.D()) {
                    impl.X()
                    // Keeps bit 31 and the low 13 bits of dirty for the forwarded call; bit 0 is
                    // cleared later by the mask 0x7ffffffe.
                    forwardedFlags = dirty and 0x80001fff.toInt()
                    paddingValue = padding
                    dimensValue = dimens
                    flavourValue = flavour
                    parserValue = parser
                    linkHandlerValue = linkHandler
                    annotatorValue = annotator
                    extendedSpansValue = extendedSpans
                    componentsValue = components
                    animationsValue = animations
                    imageTransformerValue = imageTransformer
                    loadingValue = loading
                    successValue = success
                    errorValue = error
                } else {
                    impl.d0(-1184703318)
                    val codeBlockPadding = 8f
                    // Default paddings: 8 on every side of a code block, 16 horizontally and 0
                    // vertically for a block quote, and 4 by 2 for the quote bar.
                    val codeBlock = e0.n1_2(codeBlockPadding, codeBlockPadding, codeBlockPadding, codeBlockPadding)
                    val quoteHorizontal = 16f
                    val quoteVertical = 0f
                    val blockQuote = e0.n1_2(quoteHorizontal, quoteVertical, quoteHorizontal, quoteVertical)
                    val blockQuoteText = e0.b_2.c(0.0f, 4f, 1)
                    val barHorizontal = 4f
                    val barVertical = 2f
                    val blockQuoteBar = e0.k1_2(barHorizontal, barVertical, barHorizontal, barVertical)
                    paddingValue = n8.f_2(2f, 4f, 4f, 4f, 8f, codeBlock, blockQuote, blockQuoteText, blockQuoteBar)
                    impl.p(false)
                    impl.d0(1463461627)
                    dimensValue = n8.d_2(1f, 8f, 2f, 160f, 16f, 8f)
                    impl.p(false)
                    flavourValue = a3.h_2(26)
                    // The parser is built from the flavour created just above, so the two defaults
                    // always come as a pair.
                    parserValue = a3.h_2(flavourValue)
                    linkHandlerValue = n8.k_2()
                    val annotatorConfig = androidx.datastore.preferences.protobuf.f_2(21)
                    annotatorValue = n8.b_2(annotatorConfig)
                    forwardedFlags = dirty and 0x80001fff.toInt()
                    impl.d0(158894666)
                    extendedSpansValue = n8.e_2()
                    impl.p(false)
                    // 3145727 is 0x2FFFFF, which has bit 0x100000 clear, so the default set uses
                    // l8.c_2.a for its last slot rather than i8.c_2.t.
                    componentsValue = defaultMarkdownComponents(3145727)
                    impl.d0(-1421981431)
                    impl.d0(1849434622)
                    // The function for n8.a_2 is built with ja.d0_2(15) and stored with o0 only
                    // when R() returns g1.m_2.a; on any other pass the stored one is reused.
                    var remembered = impl.R()
                    if (remembered === g1.m_2.a) {
                        remembered = ja.d0_2(15)
                        impl.o0(remembered)
                    }
                    val animateTextSize = remembered as Function1<*, *>
                    impl.p(false)
                    animationsValue = n8.a_2(animateTextSize)
                    impl.p(false)
                    imageTransformerValue = n8.m_2()
                    // The loading and error slots are built from the caller's modifier through
                    // l8.e_2 with 0 and 1, while success uses the fixed l8.c_2.b.
                    val loadingLambda = q1.x_2.d(-1811262319, l8.e_2(modifier, 0), impl)
                    val successLambda = l8.c_2.b
                    errorValue = q1.x_2.d(-1555898019, l8.e_2(modifier, 1), impl)
                    successValue = successLambda
                    loadingValue = loadingLambda
                }
                impl.q()
                a.b_2.d(
                    content, colors, typography, modifier, paddingValue, dimensValue, flavourValue, parserValue,
                    linkHandlerValue, annotatorValue, extendedSpansValue, componentsValue, animationsValue,
                    imageTransformerValue, loadingValue, successValue, errorValue, impl,
                    forwardedFlags and 0x7ffffffe, 1794048,
                )
            }
            // The restart lambda captures the resolved values rather than the original arguments,
            // together with the caller's changed mask.
            val scope = impl.u()
            if (scope != null) {
                scope.d = l8.d_2(
                    content, colors, typography, modifier, paddingValue, dimensValue, flavourValue, parserValue,
                    linkHandlerValue, annotatorValue, extendedSpansValue, componentsValue, animationsValue,
                    imageTransformerValue, loadingValue, successValue, errorValue, changed,
                )
            }
        }

        /** Renders a block quote with a side bar; nested block quotes are rendered recursively below the text. */
        @JvmStatic
        fun MarkdownBlockQuote(content: String, node: td.a_2, style: h3.t0_2, composer: g1.n_2, changed: Int) {
            // The outer column carries the bar drawn by bc.b_2 and blockPadding. Inside it,
            // children that are not block quotes go into a second column with textPadding, each
            // rendered by MarkdownElement. The node returned by l8.f_2.p is then rendered by a
            // recursive call in the same outer column, below the text, so deeper quotes sit inside
            // their parents' bars.
            val impl = composer as g1.k0_2
            impl.f0(925655087)
            // Bits for an argument are computed only when the caller left that slot zero in
            // changed; if changed has any 0x30 bit set, the caller's node bits are kept as they
            // are.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.f(content)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.f(node)) 32 else 16)
            }
            val dirtyWithStyle = if ((changed and 0x180) == 0) dirty or (if (impl.f(style)) 256 else 128) else dirty
            // 0x93 covers bit 0 and the low bit of each of the three argument slots; 146 (0x92)
            // means all three came out unchanged and bit 0 is clear.
            if ((dirtyWithStyle and 0x93) == 146 && impl.G()) {
                impl.X()
            } else {
                impl.Z()
                if ((changed and 1) != 0 && !impl.D()) {
                    impl.X()
                }
                impl.q()
                impl.d0(496313821)
                // 16L is the unspecified colour value
                val barColor: Long = if (style.b() != 16L) {
                    style.b()
                } else {
                    (impl.j(h8.b_2.d) as n8.c_2).a
                }
                impl.p(false)
                val barThickness = (impl.j(h8.b_2.g) as n8.d_2).c
                val paddingLocal = h8.b_2.f
                val blockPadding = (impl.j(paddingLocal) as n8.f_2).g
                val textPadding = (impl.j(paddingLocal) as n8.f_2).h
                val barPadding = (impl.j(paddingLocal) as n8.f_2).i
                val components = impl.j(h8.b_2.k) as i8.d_2
                impl.d0(-1746271574)
                // The bar drawer is rebuilt when c, f or e reports true for thickness, bar padding
                // or colour, or when R() returns g1.m_2.a; otherwise the stored one is reused.
                val invalid = impl.c(barThickness) or impl.f(barPadding) or impl.e(barColor)
                var remembered = impl.R()
                if (invalid || remembered === g1.m_2.a) {
                    remembered = bc.b_2(barThickness, barPadding, barColor)
                    impl.o0(remembered)
                }
                val drawBar = remembered as Function1<*, *>
                impl.p(false)
                val baseModifier = w1.n_2.b
                val columnModifier = e0.b_2.t(a2.j_2.d(baseModifier, drawBar), blockPadding)
                val arrangement = e0.i_2.c
                val alignment = w1.b_2.m
                val measurePolicy = e0.y_2.a(arrangement, alignment, impl, 0)
                val keyHash = java.lang.Long.hashCode(impl.T)
                val locals = impl.l()
                val materialized = w1.a_2.c(impl, columnModifier)
                val factory = w2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                g1.h_2.H(impl, measurePolicy, w2.i_2.f)
                g1.h_2.H(impl, locals, w2.i_2.e)
                val setKeyHash = w2.i_2.g
                // The key hash is written on first creation, when S is true, or when R() returns a
                // value other than the current hash.
                if (impl.S || impl.R() != keyHash) {
                    b9.b_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                g1.h_2.H(impl, materialized, w2.i_2.d)
                val quoteChildren = node.a() as Iterable<*>
                val textChildren = ArrayList<td.a_2>()
                for (child in quoteChildren) {
                    // Every child of block-quote type is kept out of the text column, but only the
                    // node returned by l8.f_2.p is rendered below it.
                    if ((child as td.a_2).a != sd.a_2.e) {
                        textChildren.add(child)
                    }
                }
                val nestedQuote = l8.f_2.p(node, sd.a_2.e)
                impl.d0(-1311310727)
                if (textChildren.isNotEmpty()) {
                    val textModifier = e0.b_2.t(baseModifier, textPadding)
                    val textPolicy = e0.y_2.a(e0.i_2.c, alignment, impl, 0)
                    val textKeyHash = java.lang.Long.hashCode(impl.T)
                    val textLocals = impl.l()
                    val textMaterialized = w1.a_2.c(impl, textModifier)
                    val textFactory = w2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(textFactory)
                    } else {
                        impl.r0()
                    }
                    g1.h_2.H(impl, textPolicy, w2.i_2.f)
                    g1.h_2.H(impl, textLocals, w2.i_2.e)
                    val setTextKeyHash = w2.i_2.g
                    if (impl.S || impl.R() != textKeyHash) {
                        b9.b_2.u(textKeyHash, impl, textKeyHash, setTextKeyHash)
                    }
                    g1.h_2.H(impl, textMaterialized, w2.i_2.d)
                    impl.d0(-1643364344)
                    for (child in textChildren) {
                        MarkdownElement(
                            child, components, content, false, false, impl,
                            ((dirtyWithStyle shl 6) and 0x380) or 0xc00, 16,
                        )
                    }
                    impl.p(false)
                    impl.p(true)
                    // The 8-unit spacer between text and a nested quote is added only when there
                    // is text, so a quote holding nothing but a nested quote gets none.
                    if (nestedQuote != null) {
                        e0.b_2.f(impl, androidx.compose.foundation.layout.b_2.h(baseModifier, 8f))
                    }
                }
                impl.p(false)
                impl.d0(-1311298320)
                if (nestedQuote != null) {
                    // 0x38e keeps the bits for content and style, which are passed on unchanged,
                    // and drops the node bits, since the nested node is a different value.
                    MarkdownBlockQuote(content, nestedQuote, style, impl, dirtyWithStyle and 0x38e)
                }
                impl.p(false)
                impl.p(true)
            }
            val scope = impl.u()
            if (scope != null) {
                scope.d = ComposableCallback(changed, 15, content, node, style)
            }
        }

        /** Renders a single markdown node with the component matching its element type. */
        @JvmStatic
        fun MarkdownElement(
            node: td.a_2,
            components: i8.d_2,
            content: String,
            includeSpacer: Boolean,
            skipLinkDefinitions: Boolean,
            composer: g1.n_2,
            changed: Int,
            defaults: Int,
        ) {
            // Builds an i8.e_2 model from content, node, the typography local and sc.c_2.l, then
            // calls the component slot chosen by node.a. A node matching none of the listed types
            // is unwrapped, and each of its children is rendered by a recursive call. When the
            // spacer is on, a gap with the padding local's block spacing is emitted before the
            // element.
            val impl = composer as g1.k0_2
            impl.d0(-666637068)
            var spacer = includeSpacer
            // Bit 8 of defaults forces the spacer on and bit 0x10 forces link definitions to be
            // skipped, whatever booleans were passed.
            if ((defaults and 8) != 0) {
                spacer = true
            }
            var skipLinks = skipLinkDefinitions
            if ((defaults and 0x10) != 0) {
                skipLinks = true
            }
            val typography = impl.j(h8.b_2.e) as n8.g_2
            val referenceLinks = sc.c_2.l
            val model = i8.e_2(content, node, typography, referenceLinks)
            impl.d0(-688083262)
            if (spacer) {
                val blockSpacing = (impl.j(h8.b_2.f) as n8.f_2).a
                e0.b_2.f(impl, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, blockSpacing))
            }
            impl.p(false)
            val type = node.a
            if (type == sd.d_2.a) {
                impl.d0(-688079201)
                components.a.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.d_2.p) {
                impl.d0(-688077986)
                components.b.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.f) {
                impl.d0(-688076572)
                components.c.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.g) {
                impl.d0(-688074972)
                components.d.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.y) {
                impl.d0(-688073533)
                components.e.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.z) {
                impl.d0(-688072125)
                components.f.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.A) {
                impl.d0(-688070717)
                components.g.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.B) {
                impl.d0(-688069309)
                components.h.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.C) {
                impl.d0(-688067901)
                components.i.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.D) {
                impl.d0(-688066493)
                components.j.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.w) {
                impl.d0(-688064983)
                components.k.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.x) {
                impl.d0(-688063287)
                components.l.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.e) {
                impl.d0(-688061499)
                components.m.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.j) {
                impl.d0(-688059900)
                components.n.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.c) {
                impl.d0(-688058234)
                components.o.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.b) {
                impl.d0(-688056440)
                components.p.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.u) {
                impl.d0(-688054880)
                components.q.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == sd.a_2.m) {
                impl.d0(145178168)
                // Link-definition nodes use the fixed i8.b_2.a renderer rather than a slot from
                // components, and emit nothing when skipLinks is set.
                if (!skipLinks) {
                    i8.b_2.a.invoke(model, impl, 0)
                }
                impl.p(false)
            } else if (type == sd.d_2.B) {
                impl.d0(-688048535)
                components.r.invoke(model, impl, 0)
                impl.p(false)
            } else if (type == xd.b_2.b) {
                impl.d0(-688046944)
                components.s.invoke(model, impl, 0)
                impl.p(false)
            } else {
                // Unknown element types render their children instead
                impl.d0(145412249)
                impl.p(false)
                for (child in node.a() as List<*>) {
                    // Children inherit spacer and skipLinks and get defaults 0, so those values
                    // are used as given; changed is masked with 0xfff0, keeping only bits 4 to 15.
                    MarkdownElement(child as td.a_2, components, content, spacer, skipLinks, impl, changed and 0xfff0, 0)
                }
            }
            impl.p(false)
        }

        // Looks up the child of type sd.a_2.o and resolves it against content with m7.f_2.y. With
        // no such child or no resolved link, it returns early with restart variant 0. With a link,
        // it only reads the h8.b_2.h local before registering variant 1, so no composable is
        // emitted on either path.
        @JvmStatic
        fun MarkdownLinkDefinition(content: String, node: td.a_2, composer: g1.n_2, changed: Int) {
            val impl = composer as g1.k0_2
            impl.f0(174338955)
            val dirty = (if (impl.f(content)) 4 else 2) or changed or (if (impl.f(node)) 32 else 16)
            if ((dirty and 0x13) != 18 || !impl.G()) {
                val destination = m7.f_2.m(node, sd.a_2.o)
                val link: String? = if (destination == null) null else m7.f_2.y(destination, content)
                if (link == null) {
                    val earlyScope = impl.u()
                    if (earlyScope != null) {
                        earlyScope.d = j8.g_2(content, node, changed, 0)
                    }
                    return
                }
                impl.j(h8.b_2.h)
                impl.d0(1643297092)
                impl.p(false)
            } else {
                impl.X()
            }
            val scope = impl.u()
            if (scope != null) {
                scope.d = j8.g_2(content, node, changed, 1)
            }
        }

        // Always false for an opener at index 0. Otherwise true only when the delimiter just
        // before the opener has a g one greater than the opener's g, an equal f and a b one less
        // than the opener's b. The entry at index opener.g + 1 must also have a b one greater than
        // the closer's b.
        @JvmStatic
        fun isStrongEmphasis(delimiters: ArrayList<*>, openerIndex: Int, closerIndex: Int): Boolean {
            val opener = delimiters[openerIndex] as he.a_2
            val closer = delimiters[closerIndex] as he.a_2
            if (openerIndex > 0) {
                val previousIndex = openerIndex - 1
                val previous = delimiters[previousIndex] as he.a_2
                if (previous.g == opener.g + 1 && previous.f == opener.f &&
                    previous.b == opener.b - 1 && (delimiters[opener.g + 1] as he.a_2).b == closer.b + 1
                ) {
                    return true
                }
            }
            return false
        }

        // Null or blank input gives null, as does a parsed total of 0 or less. Examples: a total
        // of 135 gives "2h 15m", 120 gives "2h" and 45 gives "45m".
        @JvmStatic
        fun formatRuntime(runtime: String?): String? {
            if (runtime == null) {
                return null
            }
            val normalized = runtime.trim().lowercase(Locale.ROOT).takeIf { !it.isBlank() } ?: return null
            // Non-numeric values are passed through unchanged
            val totalMinutes = m7.f_2.N(normalized) ?: return runtime
            if (totalMinutes <= 0) {
                return null
            }
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            if (hours > 0 && minutes > 0) {
                return "${hours}h ${minutes}m"
            }
            if (hours > 0) {
                return "${hours}h"
            }
            return "${minutes}m"
        }

        // One entry per shared storage volume; entries can be null for volumes that are not
        // available.
        @JvmStatic
        fun getMediaDirs(context: Context): Array<File?>? =
            context.externalMediaDirs

        /** Maps values that older platform versions do not support to their closest supported equivalent. */
        @JvmStatic
        fun normalizeEncodingForSdk(value: Int): Int {
            // -1 is returned unchanged. Below API 34, 21, 23 and 26 become 6, 22, 24 and 27 become
            // 4, and 25 becomes 0. Below API 30 a second table then maps 12 and 16 to 1, 13 to 6
            // and 17 to 0, and values not listed in either table pass through.
            if (value == -1) {
                return -1
            }
            val sdk = Build.VERSION.SDK_INT
            var mapped = value
            if (sdk < 34) {
                when (mapped) {
                    21, 23, 26 -> mapped = 6
                    22, 24, 27 -> mapped = 4
                    25 -> mapped = 0
                }
            }
            // The two tables chain: on API 28, 21 first becomes 6 and stays 6, while 13 becomes 6
            // only through this second table.
            val result = if (sdk < 30) {
                when (mapped) {
                    12 -> 1
                    13 -> 6
                    16 -> 1
                    17 -> 0
                    else -> mapped
                }
            } else {
                mapped
            }
            // Below API 27, the results 7, 8 and 9 become -1; e.g. 8 on API 26 returns -1, while
            // on API 27 it returns 8.
            return if (sdk >= 27 || result != 7 && result != 8 && result != 9) result else -1
        }

        // Returns null when the component declares no parent. When the parent itself has no
        // parent, the intent comes from Intent.makeMainActivity, which adds ACTION_MAIN and
        // CATEGORY_LAUNCHER. Otherwise it is a plain intent naming the parent component, which is
        // always placed in componentName's package.
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(context: Context, componentName: ComponentName): Intent? {
            val parentActivityName = resolveParentActivity(context, componentName)
            if (parentActivityName == null) {
                return null
            }
            val parentComponentName = ComponentName(componentName.packageName, parentActivityName)
            // A second manifest lookup, this time for the parent; NameNotFoundException propagates
            // when the parent is not a declared activity.
            val parentActivityName2 = resolveParentActivity(context, parentComponentName)
            return if (parentActivityName2 == null) {
                Intent.makeMainActivity(parentComponentName)
            } else {
                Intent().setComponent(parentComponentName)
            }
        }

        // Turns the checked NameNotFoundException into an unchecked IllegalArgumentException, so
        // callers need no throws clause.
        @JvmStatic
        fun getParentActivityName(activity: Activity): String? {
            try {
                return resolveParentActivity(activity, activity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun resolveParentActivity(context: Context, componentName: ComponentName): String? {
            // The flag value passed differs from API 29 on.
            val componentInfo = context.packageManager.getActivityInfo(
                componentName,
                if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072,
            )
            // The manifest parentActivityName attribute wins over the
            // android.support.PARENT_ACTIVITY meta-data entry.
            val parentActivityName = componentInfo.parentActivityName
            if (parentActivityName != null) {
                return parentActivityName
            }
            val metaData = componentInfo.metaData
            if (metaData == null) {
                return null
            }
            val string = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A name starting with '.' is resolved against the calling context's package, not
            // componentName's; ".Main" in package a.b becomes a.b.Main.
            if (string[0] == '.') {
                return context.packageName + string
            }
            return string
        }

        @JvmStatic
        fun deserializeEventField(
            event: io.sentry.p4_2,
            nextName: String,
            reader: io.sentry.j3_2,
            logger: ILogger,
        ): Boolean {
            // Returns true when nextName is one of the listed fields and its value has been read
            // into the event. For any other name it returns false without reading, so the caller
            // has to handle or skip that value.
            when (nextName) {
                "debug_meta" -> event.v = reader.r(logger, io.sentry.clientreport.a_2(7)) as io.sentry.protocol.f_2?
                "tags" -> event.m = io.sentry.util.b_2.m(reader.H() as MutableMap<String?, String?>?)
                "extra" -> event.w = io.sentry.util.b_2.m(reader.H() as MutableMap<String?, Any?>?)
                "sdk" -> event.i = reader.r(logger, io.sentry.clientreport.a_2(19)) as io.sentry.protocol.u_2?
                "server_name" -> event.s = reader.A()
                "dist" -> event.t = reader.A()
                "user" -> event.q = reader.r(logger, io.sentry.clientreport.a_2(29)) as io.sentry.protocol.i0_2?
                "release" -> event.n = reader.A()
                "environment" -> event.o = reader.A()
                "platform" -> event.p = reader.A()
                "request" -> event.l = reader.r(logger, io.sentry.clientreport.a_2(17)) as io.sentry.protocol.r_2?
                "breadcrumbs" -> event.u = reader.L(logger, io.sentry.f_2(0))
                "event_id" -> event.c = reader.r(logger, io.sentry.clientreport.e_2(false)) as io.sentry.protocol.w_2?
                "contexts" -> {
                    val deserializedContexts = io.sentry.clientreport.a_2.c(reader, logger)
                    event.e.l(deserializedContexts)
                }
                else -> return false
            }
            return true
        }

        @JvmStatic
        fun getRootCause(throwable: Throwable): Throwable {
            io.sentry.util.b_2.p(throwable, "throwable cannot be null")
            var rootCause = throwable
            // Follows cause links until a throwable has no cause or names itself as its cause. C
            // caused by B caused by A returns A, and a throwable with no cause returns itself.
            while (rootCause.cause != null && rootCause.cause !== rootCause) {
                rootCause = rootCause.cause!!
            }
            return rootCause
        }

        // Matches the exact runtime class only: with IOException in the set, a
        // FileNotFoundException is not treated as ignored.
        @JvmStatic
        fun isIgnoredException(ignoredExceptions: Set<*>, throwable: Throwable): Boolean =
            ignoredExceptions.contains(throwable.javaClass)

        /** Builds the default markdown components; bit 0x100000 of the mask selects the default checkbox. */
        @JvmStatic
        fun defaultMarkdownComponents(defaultMask: Int): i8.d_2 {
            // Every slot except the last takes its i8.c_2 default; the last is i8.c_2.t when the
            // mask has bit 0x100000 set and l8.c_2.a otherwise.
            val fallbackCheckbox = l8.c_2.a
            val checkbox = if ((defaultMask and 0x100000) != 0) i8.c_2.t else fallbackCheckbox
            return i8.d_2(
                i8.c_2.a, i8.c_2.b, i8.c_2.c, i8.c_2.d, i8.c_2.e, i8.c_2.f, i8.c_2.g, i8.c_2.h, i8.c_2.i,
                i8.c_2.j, i8.c_2.k, i8.c_2.l, i8.c_2.m, i8.c_2.n, i8.c_2.o, i8.c_2.p, i8.c_2.q, i8.c_2.r,
                i8.c_2.s, checkbox,
            )
        }
    }
}
