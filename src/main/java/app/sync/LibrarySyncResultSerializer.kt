/*
 * Converts a LibrarySyncResult to and from a six-element structure: the descriptor fixes each
 * field's index, serialize writes the fields by those indices, and deserialize reads them back
 * through decodeRequiredElements and casts each one by the same index. The descriptor and both
 * index lists must stay in step, since reordering only one would swap values or fail a cast.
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
 * The serializer [LibrarySyncResultCompanion] hands out: the six [LibrarySyncResult] values under
 * their names, in the constructor's order; each is required.
 */
object LibrarySyncResultSerializer : ed.b_2<LibrarySyncResult> {
    /**
     * Declaration order sets the indices used below, from 0 for appliedUpserts to 5 for
     * pushedDeletes.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.sync.LibrarySyncResult") {
        element<Int>("appliedUpserts")
        element<Int>("appliedDeletes")
        element<Int>("pushedUpserts")
        element<Boolean>("usedSnapshot")
        element<Boolean>("preservedLocalItems")
        element<Int>("pushedDeletes")
    }

    /**
     * Writes all six elements every time, zero counts and false flags included.
     */
    override fun serialize(encoder: Encoder, value: LibrarySyncResult) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.appliedUpserts)
        encodeIntElement(descriptor, 1, value.appliedDeletes)
        encodeIntElement(descriptor, 2, value.pushedUpserts)
        encodeBooleanElement(descriptor, 3, value.usedSnapshot)
        encodeBooleanElement(descriptor, 4, value.preservedLocalItems)
        encodeIntElement(descriptor, 5, value.pushedDeletes)
    }

    override fun deserialize(decoder: Decoder): LibrarySyncResult = decoder.decodeStructure(descriptor) {
        // Each required(i) result is cast to its field's type, so a value of the wrong type throws
        // ClassCastException.
        val required = decodeRequiredElements(descriptor, setOf(3, 4))
        LibrarySyncResult(
            required(0) as Int,
            required(1) as Int,
            required(2) as Int,
            required(3) as Boolean,
            required(4) as Boolean,
            required(5) as Int,
        )
    }
}
