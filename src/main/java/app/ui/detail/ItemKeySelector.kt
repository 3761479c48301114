package app.ui.detail

/**
 * A lazy list's item key by [kind]; kind 28, a genre of the collection editor's genre list: the genre itself;
 * kind 29, a privacy option of the list editor (SwitchLambda2's last branch, through IndexedItemInvoker): its API value.
 */
class ItemKeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = if (kind == 29) (item as com.sysalin.tv.domain.model.LibraryListPrivacy).apiValue else item as String
}
