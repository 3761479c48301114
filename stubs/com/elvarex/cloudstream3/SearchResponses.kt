// Stand-in for the extension API library's movie and series search results (not served from Maven Central):
// name, url and the poster the metaproviders' mapping lambdas fill in.
package com.elvarex.cloudstream3

class MovieSearchResponse(val name: String, val url: String) {
    var posterUrl: String? = null
}

class TvSeriesSearchResponse(val name: String, val url: String) {
    var posterUrl: String? = null
}
