/*
 * Turns the lines of an M3U playlist into an M3uPlaylist holding the #EXTM3U attributes and one
 * M3uEntry per stream URL line. parse reads each line once and keeps the state of the entry being
 * built: its attributes, name, group, request options and DRM properties. The #EXTINF, #EXTGRP,
 * #EXTVLCOPT and #KODIPROP lines fill that state, and the next non-comment line turns it into an
 * entry and resets it. The helpers split attributes and commas, give header names a standard
 * spelling, and build catch-up and DRM settings from the collected maps, using the #EXTM3U
 * attributes as catch-up defaults.
 */
package app.livetv

import app.livetv2.CatchupInfo
import app.livetv2.DrmInfo
import java.io.BufferedReader

/**
 * Reads an M3U/M3U8 playlist (#EXTM3U header, #EXTINF entries with tvg-* attributes, #EXTGRP,
 * #EXTVLCOPT and #KODIPROP options, and "url|Header=value&..." request headers).
 */
object PlaylistParser {
    /**
     * Matches key="value" pairs. A value can't contain a double quote, and unquoted values such as
     * tvg-id=x are not matched.
     */
    private val attributePattern = Regex("([A-Za-z0-9_-]+)=\"([^\"]*)\"")

    fun parse(reader: BufferedReader): M3uPlaylist {
        val header = LinkedHashMap<String, String>()
        val entries = ArrayList<M3uEntry>()
        // This state is filled by directive lines and cleared both when an #EXTINF starts a new
        // entry and after a URL line becomes an entry, so any option lines placed before an
        // #EXTINF are dropped.
        var info: Map<String, String>? = null
        var name = ""
        var groupLine: String? = null
        val options = LinkedHashMap<String, String>()
        val drmProps = LinkedHashMap<String, String>()
        var sawHeader = false
        reader.lineSequence().forEach { raw ->
            val line = raw.trim().removePrefix("\uFEFF")
            when {
                line.isEmpty() -> Unit
                line.startsWith("#EXTM3U") -> {
                    sawHeader = true
                    attributesOf(line).forEach { (k, v) -> header[k] = v }
                }
                line.startsWith("#EXTINF:") -> {
                    val body = line.substringAfter("#EXTINF:")
                    // The display name follows the last comma outside quoted attribute values.
                    val commaAt = lastCommaOutsideQuotes(body)
                    // With no unquoted comma, the whole body is scanned for attributes and the
                    // name stays empty, so it is later taken from tvg-name or the URL.
                    info = attributesOf(if (commaAt >= 0) body.substring(0, commaAt) else body)
                    name = if (commaAt >= 0) body.substring(commaAt + 1).trim() else ""
                    groupLine = null
                    options.clear()
                    drmProps.clear()
                }
                line.startsWith("#EXTGRP:") -> groupLine = line.substringAfter("#EXTGRP:").trim()
                line.startsWith("#EXTVLCOPT:") -> {
                    val opt = line.substringAfter("#EXTVLCOPT:")
                    val key = opt.substringBefore('=').trim().lowercase()
                    val value = opt.substringAfter('=', "").trim()
                    // Only these three options become request headers; any other #EXTVLCOPT key is
                    // ignored.
                    when (key) {
                        "http-user-agent" -> options["User-Agent"] = value
                        "http-referrer", "http-referer" -> options["Referer"] = value
                        "http-origin" -> options["Origin"] = value
                    }
                }
                line.startsWith("#KODIPROP:") -> {
                    val prop = line.substringAfter("#KODIPROP:")
                    // Keys are lowercased here, which is what lets drmOf look them up by lowercase
                    // names; a repeated property keeps its last value.
                    drmProps[prop.substringBefore('=').trim().lowercase()] = prop.substringAfter('=', "").trim()
                }
                // This branch must come after the known directives, since any other line starting
                // with # is skipped.
                line.startsWith("#") -> Unit
                else -> {
                    // A URL line with no #EXTINF before it still becomes an entry, with no
                    // attributes and the URL as its name.
                    val attrs = info ?: emptyMap()
                    // This is a copy, because options is cleared for the next entry.
                    val headers = LinkedHashMap(options)
                    var url = line
                    // Kodi-style request headers after a '|'.
                    val pipe = line.indexOf('|')
                    // The test is pipe > 0, so a line beginning with '|' is kept whole as the URL.
                    if (pipe > 0) {
                        url = line.substring(0, pipe).trim()
                        line.substring(pipe + 1).split('&').forEach { pair ->
                            val k = pair.substringBefore('=').trim()
                            val rawValue = pair.substringAfter('=', "")
                            // A bad percent escape makes decode throw, and the raw text is kept
                            // instead; a '+' decodes to a space.
                            val v = runCatching { java.net.URLDecoder.decode(rawValue, "UTF-8") }.getOrDefault(rawValue)
                            // Pipe headers replace #EXTVLCOPT headers with the same name:
                            // http-user-agent=A together with url|user-agent=B gives User-Agent=B.
                            // Pairs with an empty key or value are dropped.
                            if (k.isNotEmpty() && v.isNotEmpty()) headers[canonicalHeader(k)] = v
                        }
                    }
                    val entryName = name.ifBlank { attrs["tvg-name"].orEmpty() }.ifBlank { url }
                    entries += M3uEntry(
                        name = entryName,
                        tvgId = attrs["tvg-id"]?.trim()?.ifEmpty { null },
                        tvgName = attrs["tvg-name"]?.trim()?.ifEmpty { null },
                        logo = (attrs["tvg-logo"] ?: attrs["logo"])?.trim()?.ifEmpty { null },
                        group = (attrs["group-title"] ?: groupLine)?.trim()?.ifEmpty { null },
                        chno = (attrs["tvg-chno"] ?: attrs["channel-number"] ?: attrs["tvg-num"])?.trim()?.toIntOrNull(),
                        url = url,
                        headers = headers,
                        catchup = catchupOf(attrs, header),
                        drm = drmOf(drmProps),
                    )
                    info = null
                    name = ""
                    groupLine = null
                    options.clear()
                    drmProps.clear()
                }
            }
        }
        // Anything without an #EXTM3U line (an HTML error page, say) is not a playlist.
        if (!sawHeader) error("Not an M3U playlist")
        return M3uPlaylist(header, entries)
    }

    /**
     * Keys are lowercased and values kept as written; when a key repeats, its last value wins.
     */
    private fun attributesOf(text: String): Map<String, String> =
        attributePattern.findAll(text).associate { it.groupValues[1].lowercase() to it.groupValues[2] }

    /**
     * Returns the index of the first comma outside double quotes, or -1 if there is none. For
     * tvg-name="A, B",News, Sport the quoted comma is skipped and the result is the comma before
     * News, so the name is "News, Sport".
     */
    private fun lastCommaOutsideQuotes(text: String): Int {
        var inQuotes = false
        var found = -1
        for ((i, c) in text.withIndex()) {
            if (c == '"') inQuotes = !inQuotes
            else if (c == ',' && !inQuotes) { found = i; break }
        }
        return found
    }

    /**
     * Matches header names without regard to case and returns these spellings; any other name is
     * returned as written.
     */
    private fun canonicalHeader(key: String): String = when (key.lowercase()) {
        "user-agent" -> "User-Agent"
        "referer", "referrer" -> "Referer"
        "origin" -> "Origin"
        "cookie" -> "Cookie"
        else -> key
    }

    /** Catch-up settings of an entry; the #EXTM3U line gives the defaults. */
    private fun catchupOf(attrs: Map<String, String>, header: Map<String, String>): CatchupInfo? {
        // Entry attributes take priority over the #EXTM3U defaults, and catchup takes priority
        // over catchup-type.
        val type = (attrs["catchup"] ?: attrs["catchup-type"] ?: header["catchup"] ?: header["catchup-type"])
            ?.trim()?.ifEmpty { null }
        val days = (attrs["catchup-days"] ?: attrs["tvg-rec"] ?: attrs["timeshift"] ?: header["catchup-days"])
            ?.trim()?.toIntOrNull()
        // Returns no settings unless a type is given or days is positive, so a catchup type on the
        // #EXTM3U line gives every entry catch-up. With a type but no days, days becomes 1, while
        // an explicit 0 is kept.
        if (type == null && (days == null || days <= 0)) return null
        return CatchupInfo(
            type = type ?: "default",
            source = (attrs["catchup-source"] ?: header["catchup-source"])?.ifEmpty { null },
            days = days ?: 1,
            correctionHours = (attrs["catchup-correction"] ?: header["catchup-correction"])?.toDoubleOrNull() ?: 0.0,
        )
    }

    /** DRM of an entry from its #KODIPROP inputstream.adaptive.* lines. */
    private fun drmOf(props: Map<String, String>): DrmInfo? {
        // Without a license type the entry has no DRM, whatever other properties were given.
        val scheme = props["inputstream.adaptive.license_type"]?.ifEmpty { null } ?: return null
        val rawKey = props["inputstream.adaptive.license_key"].orEmpty()
        // license_key is "url|Header=v&Header2=v2|..." for license servers.
        val parts = rawKey.split('|')
        val licenseHeaders = HashMap<String, String>()
        parts.getOrNull(1)?.split('&')?.forEach { pair ->
            val k = pair.substringBefore('=').trim()
            // License header names and values are kept as written: they are neither decoded nor
            // given standard spellings.
            if (k.isNotEmpty()) licenseHeaders[k] = pair.substringAfter('=', "")
        }
        return DrmInfo(scheme, parts[0], licenseHeaders, props["inputstream.adaptive.manifest_type"]?.ifEmpty { null })
    }
}
