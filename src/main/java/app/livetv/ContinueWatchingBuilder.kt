package app.livetv

import app.livetv2.CustomGroup
import app.livetv2.LiveChannel
import app.livetv2.LiveUserState

/** A live TV channel, under the name the settings cache keeps its lists by. */
typealias Channel = LiveChannel

/** A cached channel list and the time after which it is stale. */
typealias CacheEntry = app.playback2.CacheEntry<List<Channel>>

/**
 * [SettingsCache]'s combine of the channels, stored groups, names, user state and rules (kind 0): the stored groups
 * then the rule groups, each renamed by the names entry of its id, keeping only keys of loaded, unhidden channels.
 */
class ContinueWatchingBuilder(private val kind: Int, private val owner: Any?) :
    suspend (List<LiveChannel>, List<CustomGroup>, List<CustomGroup>, LiveUserState, Any?) -> List<CustomGroup> {
    override suspend fun invoke(
        channels: List<LiveChannel>, groups: List<CustomGroup>, names: List<CustomGroup>, state: LiveUserState, rules: Any?,
    ): List<CustomGroup> {
        if (kind != 0) throw IllegalArgumentException("ContinueWatchingBuilder kind $kind")
        val keys = channels.mapTo(HashSet()) { it.key } - state.hiddenChannels
        val named = names.associate { it.id to it.name }
        return (groups + (rules as List<*>).filterIsInstance<CustomGroup>()).map { g ->
            g.copy(name = named[g.id] ?: g.name, channelKeys = g.channelKeys.filter { it in keys })
        }
    }
}
