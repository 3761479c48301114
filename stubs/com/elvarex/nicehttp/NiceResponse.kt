// Stand-in for the NiceHttp library's NiceResponse (not served from Maven Central): an okhttp response, with
// the lazy-value bodies NiceResponseThunk calls (a-h), each handing on to the okhttp response.
package com.elvarex.nicehttp

import okhttp3.Response

class NiceResponse(val okhttpResponse: Response) {
    companion object {
        @JvmStatic fun g(r: NiceResponse): Any? = r.okhttpResponse.body.string()
        @JvmStatic fun d(r: NiceResponse): Any? = r.okhttpResponse.request.url.toString()
        @JvmStatic fun h(r: NiceResponse): Any? = r.okhttpResponse.headers.toMap()
        @JvmStatic fun b(r: NiceResponse): Any? = r.okhttpResponse.body
        @JvmStatic fun e(r: NiceResponse): Any? = r.okhttpResponse.body.contentLength()
        @JvmStatic fun c(r: NiceResponse): Any? = r.okhttpResponse.isSuccessful
        @JvmStatic fun f(r: NiceResponse): Any? = r.okhttpResponse.code
        @JvmStatic fun a(r: NiceResponse): Any? = r.okhttpResponse.headers("set-cookie")
    }
}
