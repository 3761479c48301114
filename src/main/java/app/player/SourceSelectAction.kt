package app.player

/** A source chip's click (kind 0, the only one called): hands [key] to [onSelect] while [enabled]. */
internal class SourceSelectAction(
    private val kind: Int,
    private val onSelect: (String?) -> Unit,
    private val key: String,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (enabled) onSelect(key)
    }
}
