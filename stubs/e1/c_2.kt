// Stand-in for the UI toolkit (a shrunk focus-properties lambda of Compose, compiled-form name e1.c_2),
// written for this project: c_2(id) is the FocusProperties block passed to focusProperties (b2.d_2.b);
// id 3 makes the node unfocusable (canFocus = false); other ids leave the properties as they are.
package e1

import androidx.compose.ui.focus.FocusProperties

class c_2(@JvmField val id: Int) : Function1<Any?, Unit> {
    override fun invoke(properties: Any?) {
        if (id == 3) (properties as FocusProperties).canFocus = false
    }
}
