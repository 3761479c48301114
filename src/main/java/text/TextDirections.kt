package text

import androidx.compose.ui.text.style.TextDirection

/**
 * The text direction for [text] by its first strong directional character: right-to-left for
 * Hebrew/Arabic script, left-to-right otherwise (also for text with no strong character), so a
 * user-typed name is laid out in its own script's direction.
 */
fun textDirectionFor(text: String?): TextDirection {
    if (text != null) {
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            when (Character.getDirectionality(cp)) {
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return TextDirection.Rtl
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return TextDirection.Ltr
            }
            i += Character.charCount(cp)
        }
    }
    return TextDirection.Ltr
}
