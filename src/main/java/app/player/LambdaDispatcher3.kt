/*
 * Turns one two-argument function object into many different callbacks: the integer invokeImpl,
 * fixed at construction, picks which body runs, and captured supplies that body's receiver or
 * data. Most branches call a composable with the first argument as its Composer, but others
 * download subtitle bytes through a proxy, build and apply a blur render effect before drawing a
 * graphics layer, notify observers and change channels under a lock, page a catalog rail, append
 * header or parameter values, report download progress, complete a deferred, or navigate to a
 * folder screen. Each branch casts its arguments to the exact types it expects, so a mismatched
 * caller fails with ClassCastException.
 */
package app.player

import android.app.RemoteAction
import android.os.Trace
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.layout.b_2
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.core.app.i0_2
import app.ui4.displayName
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import app.catalog.EntityViewModel
import app.catalog.SuccessResult
import collections.CollectionFolderRow
import app.collections.CollectionMode
import collections.CollectionModeOption
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ServerConfiguration
import common.BackgroundCatalogCard
import common.beginTraceSection
import common.folderDisplayText
import controls.BindPlayback
import drawing.drawLayer
import androidx.compose.ui.graphics.drawscope.DrawScope
import haze.HazeEffectHolder
import haze.HazeEffectParams
import haze.renderEffectCache
import haze.resolveBlurRadius
import haze.resolveInputScale
import haze.resolveNoiseFactor
import haze.resolveTints
import io.ktor.http.URLBuilder
import io.ktor.util.StringValuesBuilderImpl
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.AppNavigator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.domain.playback.ExoPlaybackController
import runtime.Composer
import runtime.ComposerImpl
import runtime.ObserverSet
import runtime.updateChangedFlags
import scrapers.ScraperResultRow
import app.search.SearchViewModel
import app.account.ProfileSyncStats
import sync.ProfileSyncStatsCard
import sync.ServerConfigurationCard
import sync.SyncStatus
import sync.SyncStatusCard
import text.StringHolder
import textmenu.rememberClickableSpan
import textmenu.rememberIcon
import app.tmdb.MediaKind
import app.tmdb.CatalogState
import app.tmdb.TmdbEntityBrowseData
import tmdb.RailType
import app.ui.LicenseLogo
import ui.LicenseLogoContent
import ui.MemberTierBadge
import ui.PlaybackSettingsSection
import app.ui.SourceType
import ui.SourceTypeBadge
import update.UpdateViewModel

class LambdaDispatcher3(@JvmField val captured: Any?, @JvmField val invokeImpl: Int) : (Any?, Any?) -> Any? {

    /**
     * Takes an extra middle integer that is discarded, so the object behaves exactly as if built
     * with only captured and invokeImpl.
     */
    constructor(captured: Any?, ignored: Int, invokeImpl: Int) : this(captured, invokeImpl)

    @Suppress("USELESS_CAST", "UNCHECKED_CAST", "IMPLICIT_NULLABLE_CAST_FROM_DYNAMIC_TYPE")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The arguments are unused beyond what each branch casts, and each branch's value becomes
        // the call's result, which is Unit for most of them.
        return when (invokeImpl) {
            0 -> {
                // In this and the other single-call composable branches, p2 is ignored and
                // updateChangedFlags(1) supplies the changed flags.
                showSubtitleColors(captured as PlayerHost, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            1 -> {
                SubtitleStylePreview(captured as SubtitleStyle, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            2 -> {
                val factory = captured as RoutingDataSourceFactory
                val route = p1 as Route
                val dataSpec = p2 as DataSpec
                // toHttpUrl throws on a malformed route base URL, while a stream URL that does not
                // parse is passed on as null.
                val response = executeRequest(
                    buildProxyRequest(
                        route.baseUrl.toHttpUrl(),
                        factory.streamUrl.toHttpUrlOrNull(),
                        factory.streamHeaders,
                        route.extras
                    )
                )
                // use closes the response whether the body is read or an exception is thrown.
                response.use {
                    if (!it.isSuccessful) {
                        // A non-2xx status becomes the player's own invalid-response error,
                        // carrying the code, headers and DataSpec but an empty body.
                        throw HttpDataSource.InvalidResponseCodeException(
                            it.code, it.message, null, it.headers.toMultimap(), dataSpec, ByteArray(0)
                        )
                    }
                    // The branch's result is the raw subtitle bytes, and a missing body and a
                    // zero-length body both count as failure.
                    it.body?.bytes()?.takeIf { bytes -> bytes.isNotEmpty() }
                        ?: throw IOException("Subtitle download returned no body")
                }
            }

            3 -> {
                val holder = captured as HazeEffectHolder
                val drawScope = p1 as DrawScope
                val layer = p2 as GraphicsLayer
                val node = holder.node
                // The render effect is rebuilt only when the holder has none yet or when any dirty
                // flag in the mask is set; otherwise the effect from an earlier draw is reused.
                if (holder.renderEffect == null || (node.dirtyFlags and 0xdd6fb) != 0) {
                    val inputScale = resolveInputScale(node)
                    var blurRadius = resolveBlurRadius(node)
                    if (blurRadius.isNaN()) {
                        // A NaN radius is replaced by 0 so that a valid key and effect can still
                        // be built from it.
                        blurRadius = 0f
                    }
                    val noiseFactor = resolveNoiseFactor(node)
                    val tints = resolveTints(node)
                    val contentSize = node.contentSize
                    val contentOffset = node.contentOffset
                    val tileMode = if (node.progressive == null) 3 else 0
                    beginTraceSection("HazeEffectNode-getOrCreateRenderEffect")
                    // The finally block ends the trace section even when creating the effect
                    // throws.
                    val effect = try {
                        val params = HazeEffectParams(
                            blurRadius, noiseFactor, inputScale, contentSize, contentOffset, tints, 1.0f, null, tileMode
                        )
                        // The shared cache is keyed by the full parameter set, so nodes with equal
                        // parameters reuse one effect, and a null result is never stored, so it is
                        // requested again on the next rebuild.
                        var created = renderEffectCache.value.get(params)
                        if (created == null) {
                            created = i0_2.b(node, params)
                            if (created != null) {
                                renderEffectCache.value.put(params, created)
                            }
                        }
                        created
                    } finally {
                        Trace.endSection()
                    }
                    holder.renderEffect = effect
                }
                val effect = holder.renderEffect
                val impl = layer.impl
                // The layer's effect is only written when it differs, which avoids redundant
                // assignment on every draw.
                if (impl.renderEffect != effect) {
                    impl.renderEffect = effect
                }
                layer.alpha = node.alpha
                drawLayer(drawScope, layer)
                Unit
            }

            4 -> {
                ScraperResultRow(captured as LocalScraperResult, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            5 -> {
                // p1 and p2 are passed to the poster options' show method as the selected preview
                // and a string.
                val viewModel = captured as SearchViewModel
                viewModel.posterOptions.show(p1 as MetaPreview, p2 as String)
                Unit
            }

            6 -> {
                LicenseLogoContent(captured as LicenseLogo, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            7 -> {
                SourceTypeBadge(captured as SourceType, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            8 -> {
                PlaybackSettingsSection(captured as PlaybackSettings, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            9 -> {
                MemberTierBadge(captured as MemberTier, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            10 -> {
                val observerSet = captured as ObserverSet
                val changed = p1 as Set<*>
                // Everything below runs under the set's lock, so tracked objects and channels
                // cannot change while the changed set is delivered.
                synchronized(observerSet.lock) {
                    val tracked = observerSet.trackedObjects
                    val action = ChangedObjectsLambda(changed, observerSet, 29) as (Any?) -> Unit
                    // Visits every occupied slot of the set's open-addressing table.
                    val elements = tracked.elements
                    val metadata = tracked.metadata
                    // Each metadata Long packs eight one-byte slot markers; a byte below 0x80
                    // (high bit clear) marks an occupied slot whose element sits at index i*8+j.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // This skips a whole group of eight when every marker in it is empty
                            // or deleted, which is when each byte has bit 7 set and bit 0 of its
                            // inverse also contributes bit 7.
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // The count is 8 for every group before the last and 7 for the
                                // last: with metadata of size 3, lastIndex is 1, so i=0 gives 8
                                // and i=1 gives 8-1=7.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xFFL) < 0x80L) {
                                        action(elements[(i shl 3) + j])
                                    }
                                    slot = slot shr 8
                                }
                                // A short count only happens on the last group, so breaking here
                                // ends the scan after it.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    val channels = observerSet.changeChannels
                    val channelElements = channels.elements
                    val channelMetadata = channels.metadata
                    val channelLastIndex = channelMetadata.size - 2
                    if (channelLastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = channelMetadata[i]
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - channelLastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xFFL) < 0x80L) {
                                        (channelElements[(i shl 3) + j] as SendChannel<Unit>).trySend(Unit)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == channelLastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    // Clearing after the loop means each registered channel receives at most one
                    // signal and hears of no later change until it is added again.
                    observerSet.changeChannels.clear()
                }
                Unit
            }

            11 -> {
                val viewModel = captured as EntityViewModel
                val mediaType = p1 as MediaKind
                val railType = p2 as RailType
                // The key joins both values with an underscore, so values "a" and "b" give "a_b";
                // it is what stops a second request for the same rail.
                val key = "${mediaType.value}_${railType.value}"
                val uiState = viewModel.layoutFlow
                // Nothing happens unless the layout is currently in its success state.
                val browseData = (uiState.value as? SuccessResult)?.data
                if (browseData != null) {
                    val rail = browseData.rails.filterIsInstance<CatalogState>().firstOrNull { it.mediaType == mediaType && it.source == railType }
                    // A load starts only if the rail has more pages, none is in flight, and the
                    // key was newly added to loadedIds, since add returns false for a key already
                    // present.
                    if (rail != null && rail.hasNext && !rail.isLoading && viewModel.loadedIds.add(key)) {
                        val updatedRails = browseData.rails.map {
                            if (it is CatalogState && it.mediaType == mediaType && it.source == railType) {
                                it.copy(isLoading = true)
                            } else {
                                it
                            }
                        }
                        // The rail is marked loading before the coroutine starts, so the UI shows
                        // progress and a repeated call sees isLoading and stops.
                        uiState.value = SuccessResult(TmdbEntityBrowseData.withRails(browseData, ArrayList(updatedRails)))
                        viewModel.viewModelScope.launch {
                            viewModel.loadRailMoreResults(mediaType, railType, key)
                        }
                    }
                }
                Unit
            }

            // Cases 12 to 14 each append one name with all its values, to a URL builder's
            // parameters, a string-values builder or a supplied callback.
            12 -> (captured as URLBuilder).parameters.appendAll(p1 as String, p2 as List<String>)

            13 -> (captured as StringValuesBuilderImpl).appendAll(p1 as String, p2 as List<String>)

            14 -> (captured as (String, List<String>) -> Unit).invoke(p1 as String, p2 as List<String>)

            15 -> {
                val viewModel = captured as UpdateViewModel
                val downloaded = p1 as Long
                val total = p2 as Long?
                val progress = if (total != null && total > 0L) {
                    (downloaded.toFloat() / total).coerceIn(0.0f, 1.0f)
                } else {
                    // An unknown or zero total gives null rather than dividing by zero, leaving
                    // the progress unset.
                    null
                }
                viewModel.mutableUiState.update { it.copy(downloadProgress = progress) }
                Unit
            }

            // A null second argument completes the deferred with p1, otherwise p2 must be a
            // Throwable; the Boolean from complete tells whether this call was the one that
            // completed it.
            16 -> (captured as CompletableDeferred<Any?>).let { if (p2 == null) it.complete(p1) else it.completeExceptionally(p2 as Throwable) }

            17 -> {
                BindPlayback(captured as ExoPlaybackController, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            // The first argument is ignored, and the folder's display text is returned as the
            // result.
            18 -> folderDisplayText(captured as Collection, p2 as CollectionFolder)

            19 -> {
                val item = captured as ProfileBackgroundCatalogItem
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // The low bits of changed decide whether this group must recompose; when they do
                // not, the composer skips to the group's end instead of redrawing the card.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    BackgroundCatalogCard(item, item.displayName, b_2.c, composer, 384)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            20 -> {
                val holder = captured as StringHolder
                val composerImpl = p1 as ComposerImpl
                // The text read is wrapped in its own replace group, which is closed before the
                // text is returned.
                composerImpl.startReplaceGroup(666084174)
                val text = holder.text
                composerImpl.end(false)
                text
            }

            21 -> rememberIcon(captured as TextClassification, p1 as Composer)

            22 -> rememberClickableSpan(captured as RemoteAction, p1 as Composer)

            23 -> {
                val navigator = captured as AppNavigator
                val collectionId = p1 as String
                val folderId = p2 as String
                // URLEncoder encodes spaces as '+', which a path segment would not read as a
                // space, so "my list" becomes "my+list" and then "my%20list"; a literal '+' was
                // already encoded as %2B and is unaffected.
                val encodedCollectionId = URLEncoder.encode(collectionId, "UTF-8").replace("+", "%20")
                val encodedFolderId = URLEncoder.encode(folderId, "UTF-8").replace("+", "%20")
                // Both ids are encoded, so a '/' inside either one cannot split the route.
                navigator.navigate("folder_detail/$encodedCollectionId/$encodedFolderId")
                Unit
            }

            24 -> {
                SyncStatusCard(captured as SyncStatus, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            25 -> {
                ProfileSyncStatsCard(captured as ProfileSyncStats, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            26 -> {
                ServerConfigurationCard(captured as ServerConfiguration, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            27 -> {
                CollectionModeOption(captured as CollectionMode, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            else -> {
                // Any invokeImpl outside 0 to 27 ends up here and renders a collection folder row.
                CollectionFolderRow(captured as CollectionFolder, p1 as Composer, updateChangedFlags(1))
                Unit
            }
        }
    }
}
