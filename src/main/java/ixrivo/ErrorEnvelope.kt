package ixrivo

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of these keys decodes.
 */
@Serializable(with = IxrivoErrorEnvelopeSerializer::class)
data class ErrorEnvelope(
    val error: String? = null,
    val code: Int? = null,
    val message: String? = null,
    val errorDescription: String? = null,
) {
    /** The error description, under the name the error text reads it by. */
    val description: String? get() = errorDescription

    override fun toString(): String =
        "IxrivoErrorEnvelope(error=$error, code=$code, message=$message, errorDescription=$errorDescription)"
}
