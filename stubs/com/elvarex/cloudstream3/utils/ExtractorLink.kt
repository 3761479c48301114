// Stand-in for com.elvarex.cloudstream3.utils.ExtractorLink of the extension API library (not served from Maven
// Central): a playable link an extension found, as the extension runner collects it.
package com.elvarex.cloudstream3.utils

open class ExtractorLink(
    open val source: String,
    open val name: String,
    open val url: String,
    open val referer: String = "",
    open val quality: Int = 0,
    open val headers: Map<String, String> = emptyMap(),
)
