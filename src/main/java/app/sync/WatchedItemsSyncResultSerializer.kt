/*
 * Converts a watched-items sync result to and from a serial structure of four elements. The
 * descriptor fixes each value's name and index, and both methods address values by those indices,
 * so all three must keep one order: 0 and 1 are the counts, 2 and 3 the flags.
 */
package app.sync

import com.sysalin.tv.data.local.decodeRequiredElements
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The serializer [WatchedItemsSyncResultCompanion] hands out: the watched-items sync result
 * ([WatchedItemsRemoteSyncResult]), its four values under their names in the constructor's order;
 * each is required.
 */
object WatchedItemsSyncResultSerializer : ed.b_2<WatchedItemsRemoteSyncResult> {
    /**
     * Element order here sets the indices 0 to 3 that both methods use; reordering shifts every
     * value.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.sync.WatchedItemsRemoteSyncResult") {
        element<Int>("upsertedItems")
        element<Int>("deletedItems")
        element<Boolean>("usedSnapshot")
        element<Boolean>("preservedLocalItems")
    }

    override fun serialize(encoder: Encoder, value: WatchedItemsRemoteSyncResult) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.upsertedItems)
        encodeIntElement(descriptor, 1, value.deletedItems)
        encodeBooleanElement(descriptor, 2, value.usedSnapshot)
        encodeBooleanElement(descriptor, 3, value.preservedLocalItems)
    }

    /**
     * Values come back by index and are cast to the types the descriptor declares.
     */
    override fun deserialize(decoder: Decoder): WatchedItemsRemoteSyncResult = decoder.decodeStructure(descriptor) {
        val required = decodeRequiredElements(descriptor, setOf(2, 3))
        WatchedItemsRemoteSyncResult(required(0) as Int, required(1) as Int, required(2) as Boolean, required(3) as Boolean)
    }
}
