// Stand-in for the UI toolkit names of the text-direction rule (renamed package app.text), written for this
// project: getTextDirection(text) is the layout direction of text by its first strong character, the
// rule text.textDirectionFor keeps (Rtl for right-to-left scripts, else Ltr).
package app.text

import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import text.textDirectionFor

fun getTextDirection(text: String?): LayoutDirection =
    if (textDirectionFor(text) == TextDirection.Rtl) LayoutDirection.Rtl else LayoutDirection.Ltr
