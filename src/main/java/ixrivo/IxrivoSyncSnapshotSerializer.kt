/*
 * Reads and writes IxrivoSyncSnapshot with kotlinx.serialization as an eight-field structure in
 * which every field is optional. deserialize collects each field by its index into local variables
 * and sets a matching presence bit, then passes the mask and the values to the snapshot
 * constructor. serialize writes a field only when it differs from its skip value (schemaVersion 1,
 * isInitialized false, null, or an empty list) or when the encoder asks for defaults. The
 * descriptor order, the decode branches, the encode indices and the mask bits must all stay
 * aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package ixrivo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object IxrivoSyncSnapshotSerializer : GeneratedSerializer<IxrivoSyncSnapshot> {
    /**
     * The position of each addElement call is its index, and true marks every element as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.ixrivo.IxrivoSyncSnapshot", this, 8).apply { addElement("schemaVersion", true); addElement("isInitialized", true); addElement("watermark", true); addElement("activities", true); addElement("entries", true); addElement("playback", true); addElement("lastSyncedAtEpochMs", true); addElement("lastCheckedAtEpochMs", true) }
    /**
     * Child serializers follow descriptor order; the nullable wrappers on watermark, activities
     * and both timestamps allow explicit nulls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Boolean.serializer(), String.serializer().nullable, IxrivoActivities.serializer().nullable, ListSerializer(IxrivoEntry.serializer()), ListSerializer(IxrivoPlaybackEntry.serializer()), Long.serializer().nullable, Long.serializer().nullable)
    override fun deserialize(decoder: Decoder): IxrivoSyncSnapshot {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)

        // These are the starting values for the read loop; a field that never appears keeps its
        // value here, and its mask bit stays clear.
        var schemaVersion = 0
        var isInitialized = false
        var watermark: Any? = null
        var activities: Any? = null
        var entries: Any? = null
        var playback: Any? = null
        var lastSyncedAtEpochMs: Any? = null
        var lastCheckedAtEpochMs: Any? = null
        var readNext = true
        // Bit n is set when element n is read; for example, input holding only schemaVersion and
        // entries gives 0x01 or 0x10 = 0x11, which is 17.
        var mask = 0
        while (readNext) {
            val index = input.decodeElementIndex(descriptor)
            when {
                // -1 is the decoder's end-of-structure marker.
                index == -1 -> readNext = false
                index == 0 -> { schemaVersion = input.decodeIntElement(descriptor, 0); mask = mask or 0x00000001 }
                index == 1 -> { isInitialized = input.decodeBooleanElement(descriptor, 1); mask = mask or 0x00000002 }
                // The earlier value is passed back as the previous value, so a repeated key goes
                // through the decoder's own handling.
                index == 2 -> { watermark = input.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, watermark); mask = mask or 0x00000004 }
                index == 3 -> { activities = input.decodeNullableSerializableElement(descriptor, 3, IxrivoActivities.serializer().nullable, activities); mask = mask or 0x00000008 }
                index == 4 -> { entries = input.decodeSerializableElement(descriptor, 4, ListSerializer(IxrivoEntry.serializer()), entries); mask = mask or 0x00000010 }
                index == 5 -> { playback = input.decodeSerializableElement(descriptor, 5, ListSerializer(IxrivoPlaybackEntry.serializer()), playback); mask = mask or 0x00000020 }
                index == 6 -> { lastSyncedAtEpochMs = input.decodeNullableSerializableElement(descriptor, 6, Long.serializer().nullable, lastSyncedAtEpochMs); mask = mask or 0x00000040 }
                index == 7 -> { lastCheckedAtEpochMs = input.decodeNullableSerializableElement(descriptor, 7, Long.serializer().nullable, lastCheckedAtEpochMs); mask = mask or 0x00000080 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        
        @Suppress("UNCHECKED_CAST")
        return IxrivoSyncSnapshot(mask, schemaVersion, isInitialized, watermark as String?, activities as IxrivoActivities?, entries as List<IxrivoEntry>?, playback as List<IxrivoPlaybackEntry>?, lastSyncedAtEpochMs as Long?, lastCheckedAtEpochMs as Long?)
    }
    override fun serialize(encoder: Encoder, value: IxrivoSyncSnapshot) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)

        // schemaVersion is omitted when it equals 1 unless defaults are forced; for example, 1 is
        // skipped and 2 is written.
        val forceSchemaVersion = output.shouldEncodeElementDefault(descriptor, 0)
        if (forceSchemaVersion || value.schemaVersion != 1) {
            output.encodeIntElement(descriptor, 0, value.schemaVersion)
        }

        val forceInitialized = output.shouldEncodeElementDefault(descriptor, 1)
        // isInitialized is written only when it is true or when defaults are forced.
        if (forceInitialized || value.isInitialized) {
            output.encodeBooleanElement(descriptor, 1, value.isInitialized)
        }

        val forceWatermark = output.shouldEncodeElementDefault(descriptor, 2)
        // A null watermark is left out unless defaults are forced, in which case an explicit null
        // is written.
        if (forceWatermark || value.watermark != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.watermark)
        }

        val forceActivities = output.shouldEncodeElementDefault(descriptor, 3)
        if (forceActivities || value.activities != null) {
            output.encodeNullableSerializableElement(descriptor, 3, IxrivoActivities.serializer().nullable, value.activities)
        }

        val forceEntries = output.shouldEncodeElementDefault(descriptor, 4)
        // The comparison uses list equality, so any empty entries list is omitted, not only one
        // particular instance.
        if (forceEntries || value.entries != emptyList<IxrivoEntry>()) {
            output.encodeSerializableElement(descriptor, 4, ListSerializer(IxrivoEntry.serializer()), value.entries)
        }

        val forcePlayback = output.shouldEncodeElementDefault(descriptor, 5)
        // playback follows the same empty-list rule as entries.
        if (forcePlayback || value.playback != emptyList<IxrivoPlaybackEntry>()) {
            output.encodeSerializableElement(descriptor, 5, ListSerializer(IxrivoPlaybackEntry.serializer()), value.playback)
        }

        val forceLastSynced = output.shouldEncodeElementDefault(descriptor, 6)
        // Each timestamp is skipped when it is null, so a snapshot that has never synced or been
        // checked writes neither field.
        if (forceLastSynced || value.lastSyncedAtEpochMs != null) {
            output.encodeNullableSerializableElement(descriptor, 6, Long.serializer().nullable, value.lastSyncedAtEpochMs)
        }

        val forceLastChecked = output.shouldEncodeElementDefault(descriptor, 7)
        if (forceLastChecked || value.lastCheckedAtEpochMs != null) {
            output.encodeNullableSerializableElement(descriptor, 7, Long.serializer().nullable, value.lastCheckedAtEpochMs)
        }

        // endStructure closes the object only after all eight optional writes have been decided.
        output.endStructure(descriptor)
    }
}
