package app.common

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import app.player.SourcesSidePanel
import app.ui4.SourceChipItem

/**
 * The stream source panel as compiled callers call it: show(addons, chips, selected filter, loading, onBack, onSelect,
 * items, footer items, onShown, name, composer, changed, default), [SourcesSidePanel].
 */
object StreamSourcePanel {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun show(
        availableAddons: List<*>, sourceChips: List<*>, selectedAddonFilter: String?, isLoading: Boolean, onBack: Function0<*>,
        onSelect: Function1<*, *>, items: List<*>, footerItems: List<*>, onShown: Function0<*>?, name: String,
        composer: SlotComposer, changed: Int, default: Int,
    ) {
        invokeComposable({
            SourcesSidePanel(
                availableAddons as List<String>, sourceChips as List<SourceChipItem>, selectedAddonFilter, isLoading, { onBack.invoke() },
                { (onSelect as Function1<Any?, Any?>).invoke(it) }, items as List<Any>, footerItems as List<Any>, { onShown?.invoke() }, name,
            )
        }, composer, changed)
    }
}
