// Stand-in for emoji2's text view helper base (not on the class path): input filters pass as given, and the enabled
// and active flags are kept.
package textview

import android.text.InputFilter

open class TextHelper {
    @JvmField var isOn = true
    @JvmField var isActive = true
    open fun applyInputFilters(filters: Array<InputFilter>?): Array<InputFilter>? = filters
    open fun setEnabled(enabled: Boolean) { isOn = enabled }
    open fun setActive(active: Boolean) { isActive = active }
}
