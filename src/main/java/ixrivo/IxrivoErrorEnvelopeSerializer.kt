/*
 * Serializes ErrorEnvelope by hand with kotlinx.serialization, reading and writing four optional
 * nullable fields: error, code, message and error_description. The descriptor fixes their indices
 * as 0 to 3, and childSerializers, deserialize and serialize all depend on that same order.
 * Decoding loops over whatever elements the format reports and fills local variables. Encoding
 * writes a field only when it is non-null or when the format asks for defaults. The file-level
 * suppression permits implementing the internal GeneratedSerializer interface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package ixrivo

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object IxrivoErrorEnvelopeSerializer: GeneratedSerializer<ErrorEnvelope> {
    /**
     * Formats match input keys against these element names, so the wire key error_description
     * fills the errorDescription property.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sysalin.tv.data.ixrivo.IxrivoErrorEnvelope") {
        element("error", String.serializer().nullable.descriptor, isOptional = true)
        element("code", Int.serializer().nullable.descriptor, isOptional = true)
        element("message", String.serializer().nullable.descriptor, isOptional = true)
        element("error_description", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Entries must follow the same index order as the descriptor elements above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): ErrorEnvelope {
        var error: String? = null
        var code: Int? = null
        var message: String? = null
        var errorDescription: String? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                // Input order does not matter, because each reported index routes to its own
                // variable.
                when (val index = decodeElementIndex(descriptor)) {
                    // DECODE_DONE is the only way out of the loop.
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> error = decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, error)
                    1 -> code = decodeNullableSerializableElement(descriptor, 1, Int.serializer().nullable, code)
                    2 -> message = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, message)
                    3 -> errorDescription = decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, errorDescription)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Fields that were absent from the input stay null
        return ErrorEnvelope(
            error = error,
            code = code,
            message = message,
            errorDescription = errorDescription,
        )
    }

    override fun serialize(encoder: Encoder, value: ErrorEnvelope) {
        encoder.encodeStructure(descriptor) {
            // A null field is skipped unless the encoder is set to encode defaults. For example,
            // with code = null and defaults off, the code key is left out of the output.
            if (shouldEncodeElementDefault(descriptor, 0) || value.error != null) encodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, value.error)
            if (shouldEncodeElementDefault(descriptor, 1) || value.code != null) encodeNullableSerializableElement(descriptor, 1, Int.serializer().nullable, value.code)
            if (shouldEncodeElementDefault(descriptor, 2) || value.message != null) encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.message)
            if (shouldEncodeElementDefault(descriptor, 3) || value.errorDescription != null) encodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, value.errorDescription)
        }
    }
}
