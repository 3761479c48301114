// Stand-in for the UI toolkit (Compose foundation's TextFieldSelectionManager under the renamed selection package),
// written for this project: the last tap's position.
package selection

import androidx.compose.ui.geometry.Offset

class TextFieldSelection {
    var tapPosition: Offset? = null
}
