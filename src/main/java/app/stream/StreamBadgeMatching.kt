package app.stream

import com.sysalin.tv.domain.model.Stream

/**
 * Badge matching as the stream badge filter calls it: the same rules as [StreamTextUtils] (the
 * texts of a stream a badge pattern is tried on, and whether a compiled badge matches one of them).
 */
object StreamBadgeMatching {
    /** The stream's file names, titles, parsed fields and addon name, distinct, plus all of them joined. */
    @JvmStatic
    fun searchTexts(stream: Stream): List<String> = StreamTextUtils.collectStreamTexts(stream).map { it.toString() }

    /** True when [badge]'s pattern (after its quick literal check) matches one of [texts]. */
    @JvmStatic
    fun matches(badge: CompiledBadge, texts: List<String>): Boolean = StreamTextUtils.containsFilterMatch(badge, texts)
}
