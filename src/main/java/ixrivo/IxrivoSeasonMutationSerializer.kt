/*
 * Reads and writes IxrivoSeasonMutationDto with kotlinx.serialization as a two-field structure: a
 * required number and an optional episodes list. deserialize loops over element indices and tracks
 * which fields appeared in a bit mask. It passes that mask to the DTO constructor together with
 * the decoded values. serialize always writes number, and writes episodes only when it is
 * non-empty or when the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package ixrivo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object IxrivoSeasonMutationSerializer : GeneratedSerializer<IxrivoSeasonMutationDto> {
    /**
     * The position of each addElement call fixes the indices 0 and 1 used below; false marks
     * number as required and true marks episodes as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.ixrivo.IxrivoSeasonMutationDto", this, 2).apply { addElement("number", false); addElement("episodes", true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), ListSerializer(IxrivoEpisode.serializer()))
    override fun deserialize(decoder: Decoder): IxrivoSeasonMutationDto {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var number = 0
        var episodes: Any? = null
        // The loop runs until the decoder reports the end of the structure.
        var readNext = true
        // Bit 0 (value 1) is set once number is read and bit 1 (value 2) once episodes is; for
        // example, input holding only number gives a mask of 1.
        var mask = 0
        while (readNext) {
            val index = input.decodeElementIndex(descriptor)
            when {
                // -1 is the decoder's end-of-structure marker.
                index == -1 -> readNext = false
                index == 0 -> { number = input.decodeIntElement(descriptor, 0); mask = mask or 0x00000001 }
                // The episodes already read are passed in as the previous value, so a repeated key
                // is handled by the decoder rather than failing here.
                index == 1 -> { episodes = input.decodeSerializableElement(descriptor, 1, ListSerializer(IxrivoEpisode.serializer()), episodes); mask = mask or 0x00000002 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        return IxrivoSeasonMutationDto(mask, number, episodes as List<IxrivoEpisode>?)
    }
    override fun serialize(encoder: Encoder, value: IxrivoSeasonMutationDto) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.number)
        val shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 1)
        // The comparison uses list equality, so any empty list is omitted unless defaults are
        // forced; for example, [] is skipped and [e1] is written.
        if (shouldEncodeElementDefault || value.episodes != emptyList<IxrivoEpisode>()) {
            output.encodeSerializableElement(descriptor, 1, ListSerializer(IxrivoEpisode.serializer()), value.episodes)
        }
        output.endStructure(descriptor)
    }
}
