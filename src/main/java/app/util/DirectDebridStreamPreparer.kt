package app.util

import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CancellationException

/** Prepares direct debrid streams before they reach the player (directDebridStreamPreparer). */
class DirectDebridStreamPreparer @JvmOverloads constructor(private val resolver: DebridStreamResolver? = null) {
    /**
     * Resolves each stream of [streams] from an addon of [addons] (all when empty, as filterByAddons) that [resolver] can resolve, and hands
     * each one resolved to [onPrepared] with the stream it replaces; a failed resolve is skipped.
     * Pick: [settings] is kept unused (the resolver reads its own debrid settings).
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun prepare(streams: List<Stream>, season: Int?, episode: Int?, settings: PlaybackSettings, addons: Set<Any>, onPrepared: (Stream, Stream) -> Unit) {
        val resolver = resolver ?: return
        val names = addons.map { it.toString() }
        for (stream in streams) {
            if ((names.isNotEmpty() && stream.addonName !in names) || !resolver.canResolve(stream)) continue
            val result = try {
                resolver.resolve(stream, season, episode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (result is StreamSuccess) onPrepared(stream, result.stream)
        }
    }
}
