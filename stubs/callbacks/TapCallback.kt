// Stand-in for the UI toolkit (the text field selection's tap callback under the renamed callbacks package), written
// for this project: kind 1 records the tap on the selection.
package callbacks

import androidx.compose.ui.geometry.Offset
import selection.TextFieldSelection

class TapCallback(private val selection: TextFieldSelection, private val kind: Int) : (Offset) -> Unit {
    override fun invoke(offset: Offset) { selection.tapPosition = offset }
}
