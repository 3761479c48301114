package app.playback

import android.util.Log
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import pellefen.mapping.CardData
import pellefen.mapping.CloudPlayReady
import pellefen.mapping.CloudPlaybackContext

/**
 * Body of the auto-next coroutine: resolves the next cloud file and launches
 * external playback for it.
 */
internal suspend fun ExternalPlaybackTracker.runAutoNext(
    session: ExternalPlaybackSession,
    ctx: CloudPlaybackContext,
    file: CardData,
    epKey: String,
) {
    // An explicit override wins over the stored setting; first() reads the setting once.
    val autoPlay = autoPlayOverride ?: playerSettingsDataStore.playerSettings.first().nextEpisodeAutoplay
    if (!autoPlay) {
        autoNextLoading.value = null
        return
    }
    // A timeout yields null, which fails the CloudPlayReady check below, so a resolve slower than
    // 65 s ends auto-next with the overlay cleared.
    val nextDownloaded = withTimeoutOrNull(65_000L) {
        resolveCloudFile(ctx, file)
    }
    if (nextDownloaded !is CloudPlayReady) {
        Log.d("ExtAutoNext", "Cloud auto-next could not resolve " + file.key())
        autoNextLoading.value = null
        return
    }
    val nextIdx = ctx.episodeNumberOf(file)
    if (nextIdx == null) {
        autoNextLoading.value = null
        return
    }
    val nextCtx = CloudPlaybackContext(ctx.item, file.key())
    val nextFileName = nextDownloaded.filename ?: file.name
    // Update the loading overlay label, if one is showing.
    autoNextLoading.value = autoNextLoading.value?.copy(title = nextFileName)
    val nextSession = session.copy(
        videoId = ctx.videoIdOf(file),
        season = 1,
        episode = nextIdx,
        episodeTitle = nextFileName,
    )
    autoNextStartedAtMs = System.currentTimeMillis()
    autoNextSkipInFlight = true
    // The key points at the next file's context; restored below if the launch fails.
    cloudContexts.put(epKey, nextCtx)
    val launched = launchExternalPlayer(
        nextSession,
        nextDownloaded.url,
        nextFileName,
        null,
        isAutoPlayFeature = true,
        cloudContextKey = epKey,
        context = appContext,
    )
    // On a failed launch the key goes back to the current context, and the skip flag and overlay
    // are reset.
    if (!launched) {
        cloudContexts.put(epKey, ctx)
        autoNextSkipInFlight = false
        autoNextLoading.value = null
    }
}
