// Stand-in for ktor http lambdas under their shortened names, written for this project; Kotlin cannot name
// the library's file facades, so the caller imports these objects under those names.
// CodecsKt.d(builder, byte): appends the byte percent-encoded ("%" and two upper-case hex digits).
// MimesKt.b(contentType, pattern): whether the content type matches the pattern ("text/*" ...).
package io.ktor.http

object CodecsLambdas {
    @JvmStatic
    fun d(builder: StringBuilder, byte: Byte): StringBuilder =
        builder.append('%').append(String.format("%02X", byte.toInt() and 0xFF))
}

object MimesLambdas {
    @JvmStatic
    fun b(contentType: ContentType, pattern: String): Boolean = contentType.match(pattern)
}
