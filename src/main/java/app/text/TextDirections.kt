package app.text

import java.text.Bidi

/** Text directions in the compiled form (TextDirection values as Int). */
object TextDirections {
    /** The direction of [text] itself: Rtl (2) when its first strong character is right-to-left, else Ltr (1). */
    @JvmStatic
    fun of(text: String): Int = if (Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()) 1 else 2
}
