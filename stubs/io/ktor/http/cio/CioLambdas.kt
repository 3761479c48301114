// Stand-in for ktor http-cio lambdas under their shortened names, written for this project; the library's
// lambdas are private, so the caller imports these objects under the names it calls.
// CIOHeaders.a(headers, index): the name of the header at the index.
// MultipartEvent.MultipartPart.a(part, cause): a part whose headers failed to arrive is released.
package io.ktor.http.cio

object CIOHeadersLambdas {
    @JvmStatic
    fun a(headers: CIOHeaders, index: Int): String = headers.names().elementAt(index)
}

object MultipartPartLambdas {
    @JvmStatic
    fun a(part: MultipartEvent.MultipartPart, cause: Throwable?) = part.release()
}
