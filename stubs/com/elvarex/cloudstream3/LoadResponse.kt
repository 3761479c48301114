// Stand-in for the extension API library's LoadResponse (not served from Maven Central): a loaded title with
// its name and url; LoadResponseThunk's companion lambda bodies b and c read them.
package com.elvarex.cloudstream3

interface LoadResponse {
    val name: String
    val url: String

    companion object {
        fun b(response: LoadResponse): Any? = response.name
        fun c(response: LoadResponse): Any? = response.url
    }
}
