package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * A list kept at PrivaVia: its [id] and [name] (both required), where it comes from, the kind of
 * item it holds and when it last changed. Read and written by [PrivaViaExternalListSerializer].
 */
@Serializable(with = PrivaViaExternalListSerializer::class)
data class PrivaViaExternalList(
    val id: Long,
    val name: String,
    val source: String? = null,
    val mediaType: MediaType? = null,
    val updatedAt: String? = null,
) {
    /** The serializer's constructor: id and name (bits 0 and 1 of [seen]) must have been read. */
    constructor(seen: Int, id: Long, name: String?, source: String?, mediaType: MediaType?, updatedAt: String?) : this(
        id = if (seen and 0x01 != 0) id else throw MissingFieldException("id", SERIAL_NAME),
        name = if (seen and 0x02 != 0 && name != null) name else throw MissingFieldException("name", SERIAL_NAME),
        source = if (seen and 0x04 != 0) source else null,
        mediaType = if (seen and 0x08 != 0) mediaType else null,
        updatedAt = if (seen and 0x10 != 0) updatedAt else null,
    )

    companion object {
        private const val SERIAL_NAME = "com.sysalin.tv.data.privavia.PrivaViaExternalList"

        /** Element serializers made on first use; slot 3 is the [MediaType] enum's. */
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { Long.serializer() },
            lazy { String.serializer() },
            lazy { String.serializer().nullable },
            lazy { MediaType.serializer() },
            lazy { String.serializer().nullable },
        )
    }
}
