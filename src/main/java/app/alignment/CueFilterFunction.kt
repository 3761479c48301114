/*
 * Acts as one callback whose meaning depends on kind, and it reads data, extra and trackId
 * differently in each branch. Kind 2 moves a channel key inside the matching custom group and
 * returns the mapped group list. Kinds 1 and 0 are per-child visitors for
 * MatroskaReader.forEachChild and add results to a list or map passed in as extra. Every other
 * kind updates a Compose state from a paged lookup. The visitor kinds return Unit and add to their
 * collections, so the caller owns those collections and reads them after the walk.
 */
package app.alignment

import app.library.support.ChannelSource
import app.library.support.PagedItem
import app.livetv2.CustomGroup
import app.media.EntryFieldCollector
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class CueFilterFunction(
    val trackId: Int,
    val data: Any?,
    val extra: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * The secondary constructors set kind to 3 for the page lookup and to 2 for the channel move.
     * Kinds 0 and 1 can only be built with the primary constructor.
     */
    constructor(source: ChannelSource, trackId: Int, state: MutableState<Int?>) : this(trackId, source, state, 3)
    constructor(name: String, group: String, trackId: Int) : this(trackId, name, group, 2)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            2 -> {
            val id = data as String
            val key = extra as String
            val groups = o as List<CustomGroup>
            return groups.map { group ->
                if (group.id != id) return@map group
                val ids = group.channelKeys.toMutableList()
                val index = ids.indexOf(key)
                // If the key is not in the group, the group is returned unchanged. Other groups
                // are also passed through as they are.
                if (index < 0) return@map group
                ids.removeAt(index)
                // Here trackId is a signed offset. With keys [a,b,c,d], moving b by +2 removes it
                // to leave [a,c,d], and the target 3 is coerced into 0..3, giving [a,c,d,b]. An
                // offset of -5 clamps to 0, which puts the key first.
                val targetIndex = (index + trackId).coerceIn(0, ids.size)
                ids.add(targetIndex, key)
                group.copy(channelKeys = ids)
            }
            }
            1 -> {
            val data = data as ByteArray
            val tracks = extra as ArrayList<Any?>
            val entry = o as AtomNode
            if (entry.id != 0xAEL) return Unit
            val size = entry.readInt(trackId) ?: return Unit
            val numberRef = Ref.ObjectRef<Any?>()
            val typeRef = Ref.ObjectRef<Any?>()
            val codecRef = Ref.ObjectRef<Any?>()
            val languageRef = Ref.ObjectRef<Any?>()
            val nameRef = Ref.ObjectRef<Any?>()
            val languageTagRef = Ref.ObjectRef<Any?>()
            val enabledRef = Ref.BooleanRef()
            // enabled starts true, so if the child is missing the track stays enabled. The other
            // flags start false.
            enabledRef.element = true
            val defaultRef = Ref.BooleanRef()
            val forcedRef = Ref.BooleanRef()
            val hearingImpairedRef = Ref.BooleanRef()
            val visualImpairedRef = Ref.BooleanRef()
            val originalRef = Ref.BooleanRef()
            // forEachChild passes each child in the entry's range to the collector, which fills
            // these references.
            MatroskaReader.forEachChild(
                data, entry.dataOffset, size,
                EntryFieldCollector(
                    numberRef, data, typeRef, codecRef, languageRef, nameRef, languageTagRef, enabledRef,
                    defaultRef, forcedRef, hearingImpairedRef, visualImpairedRef, originalRef, 4,
                ),
            )
            val number = numberRef.element as Int?
            if (number != null) {
                val type = typeRef.element as Long?
                if (type != null && type == 17L) {
                    tracks.add(
                        TrackEntryInfo(
                            number, codecRef.element as String?, languageRef.element as String?,
                            nameRef.element as String?, languageTagRef.element as String?, enabledRef.element,
                            defaultRef.element, forcedRef.element, hearingImpairedRef.element,
                            visualImpairedRef.element, originalRef.element,
                        ),
                    )
                }
            }
            return Unit
            }
            0 -> {
            val data = data as ByteArray
            val values = extra as LinkedHashMap<Long, Long>
            val seek = o as AtomNode
            if (seek.id != 0x4DBBL) return Unit
            val positionSize = seek.readInt(trackId) ?: return Unit
            val idRef = Ref.ObjectRef<Any?>()
            val positionRef = Ref.ObjectRef<Any?>()
            MatroskaReader.forEachChild(data, seek.dataOffset, positionSize, BoxValueReader(idRef, data, positionRef, 1))
            val key = idRef.element as Long?
            val value = positionRef.element as Long?
            if (key != null && value != null) values.putIfAbsent(key, value)
            return Unit
            }
            else -> {
            val source = data as ChannelSource
            val state = extra as MutableState<Int?>
            // A false argument leaves the state as it is. A true argument with no page whose id
            // equals trackId sets the state to null.
            if (o as Boolean) {
                val page = source.pages().items.firstOrNull { (it as PagedItem).id == trackId } as PagedItem?
                state.value = page?.index
            }
            return Unit
            }
        }
    }
}
