// Stand-in for the UI toolkit (Compose foundation KeyboardOptions / KeyboardActions under the shortened
// names of package app.dispatch2), written for this project. The compiled callers construct them with
// the $default mask of the real constructors: y0_2(keyboardType, imeAction, mask) (bit 2: no keyboard
// type, bit 3: no IME action) and x0_2(onDone, onGo, mask) (bit 0: no onDone, bit 1: no onGo).
package app.dispatch2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

class y0_2(keyboardType: Int, imeAction: Int, mask: Int) : KeyboardOptions(
    keyboardType = if (mask and 4 != 0) KeyboardType.Unspecified else KeyboardType(keyboardType),
    imeAction = if (mask and 8 != 0) ImeAction.Unspecified else ImeAction(imeAction),
)

@Suppress("UNCHECKED_CAST")
class x0_2(onDone: Function1<*, *>?, onGo: Function1<*, *>?, mask: Int) : KeyboardActions(
    onDone = if (mask and 1 != 0) null else onDone as (KeyboardActionScope.() -> Unit)?,
    onGo = if (mask and 2 != 0) null else onGo as (KeyboardActionScope.() -> Unit)?,
)
