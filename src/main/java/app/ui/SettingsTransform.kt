package app.ui

/** An item's key or type for app.player.IndexedItemMapper 20 and 22; kind 29 is a collapsible section's name. */
class SettingsTransform(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        29 -> (item as SettingKey).name
        else -> throw IllegalStateException("SettingsTransform kind $kind is not in the build yet")
    }
}
