/*
 * Streams an XMLTV guide with a pull parser, keeping every channel element that has an id and the
 * programmes of wanted channel ids that overlap a time window. parse walks start tags. Each
 * channel element goes to readChannel, and also to onChannel when the filter is the matcher from
 * buildXmltvConsumer. Each programme's id is judged by the filter once; its body is read by
 * readProgramme or passed over by skip. The matcher sees only display names from channel elements
 * read before a programme of that id, so the file's element order can change which channels match.
 */
package app.livetv

import android.util.Xml
import app.livetv2.EpgAssignment
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.ui.helpers.TextNormalizer
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser

/**
 * Streams an XMLTV guide: every <channel> (id, display names, icon) and the <programme> blocks of
 * the channel ids [parse]'s filter accepts that overlap [windowStart, windowEnd).
 */
object EpgParser {

    fun parse(input: InputStream, windowStart: Long, windowEnd: Long, consumer: (String) -> Boolean): XmltvResult {
        val channels = LinkedHashMap<String, XmltvChannel>()
        val programs = LinkedHashMap<String, List<EpgProgram>>()
        // Caches the filter's answer per id, so the filter and anything it records run once per
        // distinct channel id, however many programmes that id has.
        val accepted = HashMap<String, Boolean>()
        val parser = Xml.newPullParser()
        // With namespaces off, parser.name is the tag name exactly as written, which the string
        // cases below compare against.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "channel" -> readChannel(parser)?.let {
                        channels[it.id] = it
                        if (consumer is XmltvMatcher) consumer.onChannel(it)
                    }
                    "programme" -> {
                        val id = parser.getAttributeValue(null, "channel")?.trim().orEmpty()
                        val start = parseTime(parser.getAttributeValue(null, "start"))
                        val stop = parseTime(parser.getAttributeValue(null, "stop"))
                        val wanted = id.isNotEmpty() && accepted.getOrPut(id) { consumer(id) }
                        // The window is half-open. With a window of [100, 200), a programme from
                        // 50 to 100 fails stop > windowStart, and one from 199 to 250 is kept.
                        if (wanted && start != null && stop != null && stop > start &&
                            stop > windowStart && start < windowEnd
                        ) {
                            // A programme without a title comes back null and is dropped, but its
                            // element has still been read through to its end tag.
                            readProgramme(parser, start, stop)?.let {
                                (programs.getOrPut(id) { ArrayList() } as MutableList<EpgProgram>) += it
                            }
                        } else {
                            // The parser is on the programme's start tag here, so skip begins at
                            // depth 1 and stops after the matching end tag.
                            skip(parser)
                        }
                    }
                }
            }
            // After each reader or skip, the parser sits on that element's end tag, so next()
            // moves on to the following sibling.
            event = parser.next()
        }
        // Programmes are kept in file order while reading and are ordered by start only here.
        for ((id, list) in programs) programs[id] = list.sortedBy { it.startMs }
        return XmltvResult(channels, programs)
    }

    /**
     * A filter that keeps the programmes of XMLTV ids pinned by a user override ([done]) or
     * matching a channel, and records the matches: by tvg-id ([byEpgId], lower-case) into
     * [exactTvgIds], by normalised id or display name ([byName]) into [fuzzyNames].
     */
    fun buildXmltvConsumer(
        exactTvgIds: HashMap<String, LinkedHashSet<LiveChannel>>,
        fuzzyNames: HashMap<String, LinkedHashSet<LiveChannel>>,
        done: Map<String, EpgAssignment>,
        byEpgId: Map<String, List<LiveChannel>>,
        byName: Map<String, List<LiveChannel>>,
    ): (String) -> Boolean = XmltvMatcher(exactTvgIds, fuzzyNames, done.values.map { it.xmltvId }.toSet(), byEpgId, byName)

    private class XmltvMatcher(
        val exactTvgIds: HashMap<String, LinkedHashSet<LiveChannel>>,
        val fuzzyNames: HashMap<String, LinkedHashSet<LiveChannel>>,
        val pinnedIds: Set<String>,
        val byEpgId: Map<String, List<LiveChannel>>,
        val byName: Map<String, List<LiveChannel>>,
    ) : (String) -> Boolean {
        // Filled by onChannel; an id with no earlier channel element is matched by its own text
        // alone.
        private val displayNames = HashMap<String, List<String>>()

        fun onChannel(channel: XmltvChannel) {
            displayNames[channel.id] = channel.displayNames
        }

        override fun invoke(id: String): Boolean {
            var matched = false
            // The tvg-id lookup is lower-cased, but the recorded key keeps the id as the file
            // spells it.
            byEpgId[id.lowercase()]?.let {
                exactTvgIds.getOrPut(id) { LinkedHashSet() }.addAll(it)
                matched = true
            }
            // A channel already matched to this id by tvg-id is not matched again by name.
            val exact = exactTvgIds[id].orEmpty()
            // The id itself and each display name are normalised and looked up in turn. Several
            // names can add to one set, and LinkedHashSet drops the repeats.
            for (name in listOf(id) + displayNames[id].orEmpty()) {
                val key = TextNormalizer.normalizeTitle(name)
                if (key.isEmpty()) continue
                val byThisName = byName[key].orEmpty().filter { it !in exact }
                if (byThisName.isNotEmpty()) {
                    fuzzyNames.getOrPut(id) { LinkedHashSet() }.addAll(byThisName)
                    matched = true
                }
            }
            // A pinned id is accepted even when nothing matched, so a user override still gets its
            // programmes.
            return matched || id in pinnedIds
        }
    }

    private fun readChannel(parser: XmlPullParser): XmltvChannel? {
        val id = parser.getAttributeValue(null, "id")?.trim()
        val names = ArrayList<String>()
        var icon: String? = null
        val depth = parser.depth
        // An end tag at the start tag's depth is this element's own end. END_DOCUMENT stops the
        // loop on a truncated file.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) break
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "display-name" -> parser.nextText().trim().takeIf { it.isNotEmpty() }?.let { names += it }
                "icon" -> icon = parser.getAttributeValue(null, "src")?.trim()?.ifEmpty { null }
            }
        }
        // A channel without an id is dropped, but its children have already been consumed.
        return if (id.isNullOrEmpty()) null else XmltvChannel(id, names, icon)
    }

    private fun readProgramme(parser: XmlPullParser, start: Long, stop: Long): EpgProgram? {
        var title: String? = null
        var desc: String? = null
        var category: String? = null
        var episode: String? = null
        var icon: String? = null
        var year: Int? = null
        val people = ArrayList<String>()
        val depth = parser.depth
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) break
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "title" -> { val t = parser.nextText().trim(); if (title == null && t.isNotEmpty()) title = t }
                "desc" -> { val t = parser.nextText().trim(); if (desc == null && t.isNotEmpty()) desc = t }
                "category" -> { val t = parser.nextText().trim(); if (category == null && t.isNotEmpty()) category = t }
                "episode-num" -> {
                    val system = parser.getAttributeValue(null, "system")
                    val t = parser.nextText().trim()
                    // The first non-empty value wins, except that an "onscreen" one replaces any
                    // earlier value. An xmltv_ns value that can't be converted is kept as written.
                    if (t.isNotEmpty() && (episode == null || system == "onscreen")) episode = if (system == "xmltv_ns") xmltvNs(t) ?: t else t
                }
                "icon" -> icon = parser.getAttributeValue(null, "src")?.trim()?.ifEmpty { null }
                "date" -> year = parser.nextText().trim().take(4).toIntOrNull()
                "actor", "director", "presenter", "writer" -> parser.nextText().trim().takeIf { it.isNotEmpty() }?.let { people += it }
            }
        }
        // The title is the one field a programme requires; every other field may stay null or
        // empty.
        return title?.let { EpgProgram(start, stop, it, desc, category, episode, icon, year, people) }
    }

    /** "1.4.0/1" (zero-based season.episode.part) becomes "S2E5". */
    private fun xmltvNs(value: String): String? {
        val parts = value.split('.')
        // substringBefore drops the "/total" form. For "1.4.0/1" the parts are "1", "4" and "0/1",
        // which gives season 1 and episode 4, shown as S2E5.
        val season = parts.getOrNull(0)?.substringBefore('/')?.trim()?.toIntOrNull()
        val ep = parts.getOrNull(1)?.substringBefore('/')?.trim()?.toIntOrNull()
        return when {
            season != null && ep != null -> "S${season + 1}E${ep + 1}"
            // With no season, " . 3 . " gives episode 3, shown as E4.
            ep != null -> "E${ep + 1}"
            else -> null
        }
    }

    private fun skip(parser: XmlPullParser) {
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_DOCUMENT -> return
            }
        }
    }

    /** XMLTV time "yyyyMMddHHmmss +hhmm"; a missing offset means UTC, missing seconds are 0. */
    internal fun parseTime(value: String?): Long? {
        val v = value?.trim() ?: return null
        val digits = v.takeWhile { it.isDigit() }
        if (digits.length < 12) return null
        // Twelve digits gain "00" as seconds; digits past the fourteenth are ignored.
        val base = digits.take(14).padEnd(14, '0')
        // Only a sign and four digits count as an offset; any other form, such as "+01:00", falls
        // back to UTC.
        val offset = v.substring(digits.length).trim().takeIf { it.matches(Regex("[+-]\\d{4}")) } ?: "+0000"
        // Text the format rejects is returned as null instead of throwing.
        return runCatching {
            SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse("$base $offset")?.time
        }.getOrNull()
    }
}
