package app.search

/**
 * The open menu of a library filter dropdown (app.library2 FilterDropdown): the discover filter's
 * menu ([FilterMenuContent]) over the library's entries, handing the chosen entry's key to
 * [onSelect].
 */
class DropdownMenuContent(
    options: List<DiscoverOption>,
    selectedKey: String?,
    focusRequester: b2.z_2,
    bringIntoViewRequester: j0.c_2,
    highlightedKey: g1.i1_2<*>,
    onSelect: (String) -> Unit,
    id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    private val menu = FilterMenuContent(
        options, selectedKey, focusRequester, bringIntoViewRequester, highlightedKey,
        { key -> onSelect(key as String) }, id,
    )

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = menu.invoke(scope, composer, changed)
}
