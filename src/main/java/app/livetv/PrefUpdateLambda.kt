/*
 * Applies one channel preference edit, chosen by op, through the b_2 handle. Each branch reads an
 * encoded map, changes the entry for channel, and passes the re-encoded map back. Ops 0 and 1 add
 * a channel to or remove it from a named list under the prefKey form of the key. Ops 2 and 3 set
 * or clear per-channel text under a plain key, and any other op edits the indexed map in
 * nearActiveIndex.
 */
package app.livetv

import v4.b
import v4.b_2
import v4.e
import v4.f

/**
 * arg is the list name for ops 0 and 1 and the text value for every other op, while channel is the
 * entry being changed.
 */
class PrefUpdateLambda(
    private val receiver: LiveTvUserStore,
    private val arg: String?,
    private val channel: String,
    private val op: Int
) : suspend (b_2) -> Unit {
    override suspend operator fun invoke(writer: b_2) {
        when (op) {
            0 -> {
                val map = LiveTvUserStore.decodeListMap(receiver, writer.b(LiveTvUserStore.prefKey(receiver, app.livetv.PrefKeys.channelListsKey)) as kotlin.String?).toMutableMap()
                val safety = arg
                val key = channel
                val race = (map[safety])
                // The channel is appended only when it is missing, so adding A twice leaves [A]
                // rather than [A, A]. A null list name is used as an ordinary key.
                if (race == null || key !in race) {
                    map[safety] = (race ?: emptyList()) + key
                }
                writer.e(
                    LiveTvUserStore.prefKey(receiver, app.livetv.PrefKeys.channelListsKey),
                    LiveTvUserStore.encodeListMap(receiver, map)
                )
            }
            1 -> {
                val map = LiveTvUserStore.decodeListMap(receiver, writer.b(LiveTvUserStore.prefKey(receiver, app.livetv.PrefKeys.channelListsKey)) as kotlin.String?).toMutableMap()
                val safety = arg
                val key = channel
                map[safety] = ((map[safety]) ?: emptyList()) - key
                // Removing A from [A] leaves an empty list, which is dropped so that no empty list
                // is written back.
                if (map[safety].isNullOrEmpty()) map.remove(safety)
                writer.e(
                    LiveTvUserStore.prefKey(receiver, app.livetv.PrefKeys.channelListsKey),
                    LiveTvUserStore.encodeListMap(receiver, map)
                )
            }
            2 -> {
                val key = app.livetv.PrefKeys.channelTextKey
                val raw = writer.b(key) as kotlin.String?
                val map = LiveTvUserStore.decodeMap(raw).toMutableMap()
                val nearActiveIndex = channel
                val target = arg
                // Null or blank text deletes the entry; otherwise "  News " is stored as "News".
                if (target.isNullOrBlank()) map.remove(nearActiveIndex) else map[nearActiveIndex] = target.trim()
                // Unlike ops 0 and 1, this branch passes the plain key rather than the prefKey
                // result, and it calls f instead of e.
                writer.f(key, LiveTvUserStore.encodeMap(receiver, map))
            }
            3 -> {
                val key = app.livetv.PrefKeys.channelAltTextKey
                val raw = writer.b(key) as kotlin.String?
                val map = LiveTvUserStore.decodeMap(raw).toMutableMap()
                val nearActiveIndex = channel
                val target = arg
                if (target.isNullOrBlank()) map.remove(nearActiveIndex) else map[nearActiveIndex] = target.trim()
                writer.f(key, LiveTvUserStore.encodeMap(receiver, map))
            }
            else -> nearActiveIndex(writer)
        }
    }

    // Updates the map stored under the key of the currently selected index.
    private fun nearActiveIndex(instance: b_2) {
        val baseIdx = (receiver.config.channelIndex.value)
        // The store is opened for the channel index read from config at the moment of the edit.
        val scope = LiveTvUserStore.openStore(receiver, instance, baseIdx)
        val isTv2 = app.livetv.PrefKeys.indexedChannelTextKey
        val map = LiveTvUserStore.decodeMap(scope.b(isTv2) as kotlin.String?).toMutableMap()
        val tName = arg
        // Unlike ops 2 and 3, only null removes the entry; a blank value is stored as it is,
        // without trimming.
        if (tName == null) map.remove(channel) else map[channel] = tName
        // The map was read through the opened store but is passed back through instance under the
        // prefKey form of the key.
        instance.e(
            LiveTvUserStore.prefKey(receiver, isTv2),
            LiveTvUserStore.encodeMap(receiver, map)
        )
    }
}
