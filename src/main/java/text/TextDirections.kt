package text

import androidx.compose.ui.text.style.TextDirection
import app.livetv.util.AppHelpers

/**
 * The text direction for [text] by its first strong directional character, so a user-typed name is
 * laid out in its own script's direction: [AppHelpers.detectDirectionality] under the name the
 * screens import.
 */
fun textDirectionFor(text: String?): TextDirection = AppHelpers.detectDirectionality(text)
