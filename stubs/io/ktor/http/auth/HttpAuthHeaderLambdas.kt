// Stand-in for ktor's HttpAuthHeader unescape lambda under its shortened name (io.ktor.http.auth.a(match));
// the library's lambda is private, so the caller imports this object's member under that name. An escaped
// character ("\x") matched in a quoted header value gives the character itself.
package io.ktor.http.auth

object HttpAuthHeaderLambdas {
    @JvmStatic
    fun a(match: MatchResult): String = match.value.takeLast(1)
}
