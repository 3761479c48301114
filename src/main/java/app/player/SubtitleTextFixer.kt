/*
 * Replaces known broken character sequences in subtitle text, using a fixed table of pairs. fixCue
 * hands a cue's text to fixMojibake. That method keeps styling spans when the text is Spanned, and
 * in either case returns the same instance when nothing matched. fixCue relies on that to rebuild
 * a cue only when its text really changed.
 */
package app.player

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.media3.common.text.Cue
import androidx.media3.common.util.UnstableApi

/**
 * Repairs common mojibake sequences in subtitle text.
 */
object SubtitleTextFixer {
    /**
     * Pairs are applied from top to bottom. The three-character keys therefore run before the
     * shorter keys that share their opening characters, and those shorter keys only catch what is
     * left.
     */
    val mojibakeReplacements = listOf(
        "\u00e2\u2122\u00aa" to "\u266a",
        "\u00e2\u2122\u00ab" to "\u266b",
        "\u00e2\u20ac\u2122" to "\u2019",
        "\u00e2\u20ac\u02dc" to "\u2018",
        "\u00e2\u20ac\u0153" to "\u201c",
        "\u00e2\u20ac\u009d" to "\u201d",
        "\u00e2\u20ac\u009c" to "\u201c",
        "\u00e2\u20ac\u0098" to "\u2018",
        "\u00e2\u20ac\u0099" to "\u2019",
        "\u00e2\u20ac\u201c" to "\u2013",
        "\u00e2\u20ac\u201d" to "\u2014",
        "\u00e2\u20ac\u00a6" to "\u2026",
        "\u00c2\u00a0" to " ",
        "\u00c2\u00bf" to "\u00bf",
        "\u00c2\u00a1" to "\u00a1",
        "\u00c2\u00ab" to "\u00ab",
        "\u00c2\u00bb" to "\u00bb",
        "\u00c2 " to " ",
        "\u00e2\u2122" to "\u266a",
        "\u00e2\u20ac" to "\u201d",
        "\ufffd" to "",
    )

    /**
     * Every key in the table starts with one of the three characters checked below, so text
     * without them cannot match and is returned untouched.
     */
    fun fixMojibake(text: CharSequence): CharSequence {
        // Only scan for replacements when a suspicious lead character is present.
        val maybe = (0 until text.length).any { i ->
            val c = text[i]
            c == '\u00e2' || c == '\u00c2' || c == '\uFFFD'
        }
        if (!maybe) return text

        // Replacing inside a SpannableStringBuilder moves the existing spans along with the edited
        // text, which a plain String replace would lose.
        if (text is Spanned) {
            var out: SpannableStringBuilder? = null
            for ((bad, good) in mojibakeReplacements) {
                var idx = -1
                while (true) {
                    // Until the first match, the search runs on the original text. After that it
                    // runs on the builder, so later pairs see earlier replacements.
                    val next = if (out != null) {
                        out.indexOf(bad, startIndex = if (idx == -1) 0 else idx, ignoreCase = false)
                    } else {
                        text.indexOf(bad, startIndex = if (idx == -1) 0 else idx, ignoreCase = false)
                    }
                    if (next == -1) break
                    idx = next
                    if (out == null) out = SpannableStringBuilder(text)
                    out.replace(idx, idx + bad.length, good)
                    // The search resumes just after the inserted text. For example, a
                    // three-character key at index 5 replaced by one character resumes at 6. With
                    // an empty replacement it resumes at 5.
                    idx += good.length
                }
            }
            return out ?: text
        } else {
            var s: String = text.toString()
            var changed = false
            for ((bad, good) in mojibakeReplacements) {
                if (s.contains(bad)) {
                    s = s.replace(bad, good)
                    changed = true
                }
            }
            // Returning the original instance when nothing changed is what lets fixCue skip the
            // rebuild.
            return if (changed) s else text
        }
    }

    @UnstableApi
    fun fixCue(cue: Cue): Cue {
        // A cue with no text, such as a bitmap cue, is returned as it is.
        val txt = cue.text ?: return cue
        val fixedCharSeq = fixMojibake(txt)
        // The identity test cheaply catches the unchanged case, and the content test also keeps
        // the cue when a new object holds equal text.
        if (fixedCharSeq !== txt && !fixedCharSeq.contentEquals(txt)) {
            return cue.buildUpon().setText(fixedCharSeq).build()
        }
        return cue
    }
}
