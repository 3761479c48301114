/*
 * Turns a value picked for the theme into a ThemeSettingsViewModel event and then sets
 * pendingState to false. Kind 0 expects CustomThemeColors and sends SaveCustomThemeAction. Any
 * other kind expects AppFont and sends SelectFont, so a value of the wrong type throws
 * ClassCastException before any event is sent.
 */
package app.ui

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.CustomThemeColors

class ThemeSelectionHandler(
    val themeViewModel: ThemeSettingsViewModel,
    val pendingState: g1.i1_2<Boolean>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val colors = o as CustomThemeColors
                val event = SaveCustomThemeAction(colors)
                themeViewModel.onEvent(event)
                // pendingState is cleared only after onEvent returns; if onEvent throws, it stays
                // true.
                pendingState.value = false
            }
            else -> {
                val font = o as AppFont
                val event = SelectFont(font)
                themeViewModel.onEvent(event)
                pendingState.value = false
            }
        }
    }
}
