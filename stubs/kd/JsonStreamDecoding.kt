// Stand-in for kotlinx.serialization json's stream decoding parts under shortened names, written for this project:
// kd.h_2.c is the char buffer pool (z(size) takes a buffer), kd.m0_2 the write mode, ReaderLexer the lexer over a
// reader (b6.a_2.j makes it; p() expects the end of input, E() gives the buffer back) and kd.g0_2 the streaming
// decoder (C(deserializer) decodes the reader's whole text with the served Json).
package kd

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

class h_2 {
    fun z(size: Int) = CharArray(size)

    companion object {
        @JvmField val c = h_2()
    }
}

enum class m0_2 { OBJ }

class ReaderLexer(val json: jd.d_2, val reader: io.sentry.internal.debugmeta.c_2, var buffer: CharArray?) {
    fun text(): String = reader.s!!.readUtf8()
    fun p() { if (reader.s?.exhausted() == false) throw SerializationException("Expected end of input") }
    fun E() { buffer = null }
}

@Suppress("UNUSED_PARAMETER")
class g0_2(val json: jd.d_2, mode: m0_2, val lexer: ReaderLexer, descriptor: SerialDescriptor, discriminator: Any?) {
    fun <T> C(deserializer: DeserializationStrategy<T>): T = json.json.decodeFromString(deserializer, lexer.text())
}
