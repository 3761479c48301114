package rows

import com.sysalin.tv.domain.model.MetaPreview

/** The key of a row's item ([app.ui.detail.LazyRowContent2] takes kind 27): a title's id, any other item itself. */
class ItemKeyFunctions(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = (item as? MetaPreview)?.id ?: item
}
