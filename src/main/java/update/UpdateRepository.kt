package update

import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.Request
import update.model.DownloadRequest

/**
 * Reads the releases feed and finds the newest release of a channel that has an APK for this
 * device.
 */
class UpdateRepository(
    private val httpClient: UpdateHttpClient,
    private val preferences: PlaybackSession,
) {
    private val json = Json { ignoreUnknownKeys = true }

    /** The dispatcher the update preferences are written on. */
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher get() = preferences.dispatcher

    suspend fun saveLastTag(tag: String) = preferences.saveLastTag(tag)

    suspend fun setChannel(channel: UpdateChannel) = preferences.setChannel(channel)

    /**
     * The newest release of the channel (drafts dropped, prereleases only on BETA) that carries an
     * APK, with the APK picked by ABI. Fails with NoCompatibleReleaseException when no release
     * qualifies, with IOException when the feed can't be read.
     */
    suspend fun fetchLatest(channel: UpdateChannel): Result<DownloadRequest> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url(preferences.releasesUrl.first())
                .header("Accept", "application/vnd.github+json")
                .get()
                .build()
            val body = httpClient.okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Release check failed: HTTP ${response.code}")
                response.body.string()
            }
            val releases = json.decodeFromString(ListSerializer(GitHubReleaseDto.serializer()), body)
            ReleaseChannelFilter.filterByChannel(releases, channel).firstNotNullOfOrNull { release ->
                ApkAssetSelector.selectApkAsset(release.assets)?.let { asset ->
                    DownloadRequest(
                        tag = release.tagName,
                        versionName = release.tagName.trim().removePrefix("v").removePrefix("V"),
                        releaseName = release.name,
                        releaseNotes = release.body,
                        apkName = asset.name,
                        apkUrl = asset.browserDownloadUrl,
                        sizeBytes = asset.size,
                    )
                }
            } ?: throw NoCompatibleReleaseException(channel)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
