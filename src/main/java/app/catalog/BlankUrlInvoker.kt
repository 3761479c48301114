package app.catalog

/**
 * Adapts an action whose URL may be null to a three-string callback; the mode decides whether a
 * blank URL becomes null.
 */
class BlankUrlInvoker(
    private val mode: Int,
    private val action: (String, String, String?) -> Unit,
) : (String, String, String) -> Unit {
    // Modes 1 and 3 pass the addon URL through unchanged; the others turn a blank URL into null.
    override fun invoke(id: String, type: String, addonBaseUrl: String) =
        when (mode) {
            1, 3 -> action(id, type, addonBaseUrl)
            else -> action(id, type, addonBaseUrl.ifBlank { null })
        }
}
