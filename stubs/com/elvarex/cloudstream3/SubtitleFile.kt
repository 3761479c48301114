// Stand-in for com.elvarex.cloudstream3.SubtitleFile of the extension API library (not served from Maven Central):
// a subtitle an extension found, as the extension runner collects it.
package com.elvarex.cloudstream3

data class SubtitleFile(val lang: String, val url: String)
