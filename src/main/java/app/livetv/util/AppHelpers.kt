package app.livetv.util

import androidx.compose.ui.text.style.TextDirection

/**
 * The text helpers the screens call under this name: the layout direction a string asks for, so
 * titles and descriptions in right-to-left scripts are laid out right to left.
 */
object AppHelpers {

    /**
     * Rtl when the first character with a strong direction is right-to-left (Hebrew, Arabic, ...),
     * Ltr otherwise, including for null, blank or neutral-only text (digits, punctuation).
     */
    @JvmStatic
    @JvmName("detectDirectionality")
    fun detectDirectionality(text: String?): TextDirection {
        if (text != null) {
            var i = 0
            while (i < text.length) {
                val cp = text.codePointAt(i)
                when (Character.getDirectionality(cp)) {
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> return TextDirection.Rtl
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> return TextDirection.Ltr
                }
                i += Character.charCount(cp)
            }
        }
        return TextDirection.Ltr
    }

    /** The same as [detectDirectionality]. */
    @JvmStatic
    @JvmName("textDirectionOf")
    fun textDirectionOf(text: String?): TextDirection = detectDirectionality(text)

    /** The same as [detectDirectionality]. */
    @JvmStatic
    @JvmName("textDirection")
    fun textDirection(text: String?): TextDirection = detectDirectionality(text)

    /** The same as [detectDirectionality]. */
    @JvmStatic
    @JvmName("forText")
    fun forText(text: String?): TextDirection = detectDirectionality(text)

    /**
     * True when [program] repeats [channel]'s own name (ignoring case, spaces and punctuation),
     * as on channels that show one title around the clock; false with no programme.
     */
    @JvmStatic
    fun isProgramDuplicate(program: app.livetv2.EpgProgram?, channel: app.livetv2.LiveChannel): Boolean {
        if (program == null) return false
        fun norm(s: String) = s.lowercase().filter { it.isLetterOrDigit() }
        val title = norm(program.title)
        return title.isNotEmpty() && (title == norm(channel.name) || title == channel.tvgName?.let { norm(it) })
    }
}
