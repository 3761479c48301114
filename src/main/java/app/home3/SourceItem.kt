package app.home3

/**
 * Where a title on the home screen came from: the addon whose catalog row listed it. The
 * continue-watching cards ask this addon first for the title's meta.
 */
data class SourceItem(
    val addonBaseUrl: String?,
    val type: String,
)
