package util

import androidx.compose.ui.text.style.TextDirection
import text.textDirectionFor as directionOf

/** [text.textDirectionFor] under the name the account screen imports. */
fun textDirectionFor(text: String?): TextDirection = directionOf(text)
