/*
 * Reads and writes PrivaViaTokenResponse, mapping the snake_case keys access_token, refresh_token,
 * token_type, expires_in and scope to nullable properties. Every element is optional, so any
 * subset of keys, including none, decodes without error, and missing keys stay null. Decoding
 * records which keys appeared in a bit mask that is handed to the constructor with the values.
 * Encoding writes each property only when it is non-null or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PrivaViaTokenResponseSerializer : GeneratedSerializer<PrivaViaTokenResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaTokenResponse", this, 5).also {
            // The index order here, from 0 for access_token to 4 for scope, must match
            // childSerializers and the when branches in deserialize.
            it.addElement("access_token", isOptional = true)
            it.addElement("refresh_token", isOptional = true)
            it.addElement("token_type", isOptional = true)
            it.addElement("expires_in", isOptional = true)
            it.addElement("scope", isOptional = true)
        }

    /**
     * expires_in is the only numeric element, a nullable Long; the other four are nullable
     * strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer.nullable,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): PrivaViaTokenResponse {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input
        var i = 0
        var decodeElementIndex: Int
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var expiresIn: Long? = null
        var scope: String? = null
        while (true) {
            // Keys can arrive in any order, and -1 ends the loop.
            decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) break
            // Any index beyond 4 throws UnknownFieldException instead of being ignored.
            when (decodeElementIndex) {
                0 -> {
                    accessToken = beginStructure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, accessToken)
                    // The bits follow the indices. Input holding only access_token and expires_in
                    // yields 1 or 8 = 9, and refreshToken, tokenType and scope are left null.
                    i = i or 1
                }

                1 -> {
                    refreshToken = beginStructure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, refreshToken)
                    i = i or 2
                }

                2 -> {
                    tokenType = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, tokenType)
                    i = i or 4
                }

                3 -> {
                    expiresIn = beginStructure.decodeNullableSerializableElement(descriptor, 3, LongSerializer, expiresIn)
                    i = i or 8
                }

                4 -> {
                    scope = beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, scope)
                    i = i or 16
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor)
        // The mask goes first, ahead of the five decoded values in declaration order.
        return PrivaViaTokenResponse(i, accessToken, refreshToken, tokenType, expiresIn, scope)
    }

    override fun serialize(encoder: Encoder, value: PrivaViaTokenResponse) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // With defaults turned off, a response whose only non-null property is accessToken
        // serializes as a single access_token key, and the four null fields are skipped.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) ||
            value.accessToken != null
        ) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.accessToken)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) ||
            value.refreshToken != null
        ) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.refreshToken)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) ||
            value.tokenType != null
        ) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.tokenType)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) ||
            value.expiresIn != null
        ) {
            // expires_in uses LongSerializer to match its descriptor slot at index 3.
            beginStructure.encodeNullableSerializableElement(descriptor, 3, LongSerializer, value.expiresIn)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) ||
            value.scope != null
        ) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.scope)
        }
        // endStructure closes the object after all five checks, even when none of them wrote
        // anything, which produces an empty structure.
        beginStructure.endStructure(descriptor)
    }
}
