package app.ui3

import app.collections.TmdbCollectionPreset

/**
 * Click callback handing an item to [callback]: the cases of the left-out app.player.ActionCallback2
 * that [SwitchableContentLambda] builds (kind 16: the channel group itself; kind 26: the preset's
 * source).
 */
class ItemCallbackAction(
    private val callback: (Any?) -> Unit,
    private val item: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 26) callback((item as TmdbCollectionPreset).source) else callback(item)
    }
}
