// Stand-in for the extension API library's episode (not served from Maven Central): the poster its mappers fill in.
package com.elvarex.cloudstream3

class Episode(val data: String) {
    var posterUrl: String? = null
}
