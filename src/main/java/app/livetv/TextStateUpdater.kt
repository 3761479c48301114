package app.livetv

import androidx.compose.runtime.MutableState

/** A form field's edit: puts the text into the field's value state at [index]. The kind keeps the form of the call. */
class TextStateUpdater(
    @JvmField val values: List<MutableState<String>>,
    @JvmField val index: Int,
    @JvmField val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        values[index].value = text
    }
}
