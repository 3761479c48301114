/*
 * Composes one channel group row and passes the result to ChannelComposables.ChannelRow. The row's
 * checked, focused and selected states come from the given keys. Selection follows the focused key
 * when there is one, then the multi-selection fallback, and otherwise the selected key. Click
 * actions are stored through the composer and rebuilt only when their inputs change. Special items
 * get no secondary click action.
 */
package app.ui3

import app.livetv2.ChannelGroup

/**
 * Item row
 */
class SelectableListItem2(
    val item: ChannelGroup,
    val selectedKey: String?,
    val focusedKey: String?,
    val selectedKeys: Set<String?>?,
    val items: List<ChannelGroup>,
    val weight: Float,
    val enabled: Boolean,
    val style: b2.z_2,
    val onClick: (ChannelGroup) -> Unit,
    val onLongClick: (ChannelGroup) -> Unit,
    val onSecondaryClick: (ChannelGroup) -> Unit,
    val modifier: g1.i1_2<*>
) : Function3<g0.b_2, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.b_2, composer: g1.n_2, changed: Int) {
        val composerImpl = composer as g1.k0_2
        // The row is built only when U returns true for these change bits; otherwise X is called
        // instead.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {

            val checked = item.id == selectedKey

            val focused = item.id == focusedKey

            val selected =
                if (focusedKey != null) {
                    focused
                } else if (selectedKeys != null) {
                    // With a selection set but no focus, the selected key counts if some item has
                    // it; otherwise the first item is selected. For example, selectedKey "b" with
                    // items [a, c] selects a.
                    item.id == (if (items.any { entry -> entry.id == selectedKey }) selectedKey
                    else items.firstOrNull()?.id)
                } else {
                    checked
                }

            val checked_ = checked || focused

            // null when there is no multi-selection
            val unCheckedR = selectedKeys?.run { !contains(item.id) }

            // A selected row gets b2.d_2.d applied to the base value and style; other rows keep
            // the base value.
            val background: w1.q_2 = w1.n_2.b
                .let { if (selected) b2.d_2.d(it, style) else it }

            // Click handlers are kept in the composition and recreated when their inputs change
            val clickChanged = composerImpl.f(item) or composerImpl.f(focusedKey) or
                    composerImpl.f(selectedKeys) or composerImpl.f(onClick)
            var rememberedClick = composerImpl.R()
            val empty = g1.m_2.a
            // The action is rebuilt when any input changed or nothing is stored yet, so it keeps
            // pointing at the current item and callback.
            if (clickChanged || rememberedClick == empty) {
                val action: () -> Unit = { onClick(item) }
                composerImpl.o0(action)
                rememberedClick = action
            }
            val onClickAction = rememberedClick as () -> Unit

            val longClickChanged = composerImpl.f(onLongClick) or composerImpl.f(item)
            var rememberedLongClick = composerImpl.R()
            if (longClickChanged || rememberedLongClick == empty) {
                val action: () -> Unit = { onLongClick(item) }
                composerImpl.o0(action)
                rememberedLongClick = action
            }
            val onLongClickAction = rememberedLongClick as () -> Unit

            var onSecondaryClickAction: (() -> Unit)? = null
            if (item.special) {
                // Each branch passes its own key to d0, and p(false) follows either branch, so the
                // calls stay paired.
                composerImpl.d0(2043880286)
            } else {
                composerImpl.d0(2043891633)
                val secondaryChanged = composerImpl.f(onSecondaryClick) or composerImpl.f(item)
                var rememberedSecondary = composerImpl.R()
                if (secondaryChanged || rememberedSecondary == empty) {
                    val action: () -> Unit = { onSecondaryClick(item) }
                    composerImpl.o0(action)
                    rememberedSecondary = action
                }
                onSecondaryClickAction = rememberedSecondary as () -> Unit
            }
            composerImpl.p(false)

            ChannelComposables.ChannelRow(
                weight,
                item,
                checked_,
                enabled,
                focused,
                unCheckedR,
                background,
                onClickAction,
                onLongClickAction,
                onSecondaryClickAction,
                composer,
                0
            )
        } else {
            composerImpl.X()
        }
    }

}
