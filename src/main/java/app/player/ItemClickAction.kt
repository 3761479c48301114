package app.player

import app.home3.CatalogEntry
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A home poster card's actions (app.home3.CatalogRowItemContent): the card's click hands its title's id and the
 * addon it came from to [callback] (kind 0); kind 7 hands the ids of the card's neighbours in the row (previous,
 * then next, where there is one) to [callback].
 */
@Suppress("UNCHECKED_CAST")
class ItemClickAction private constructor(
    private val kind: Int,
    private val callback: Function<*>,
    private val meta: MetaPreview?,
    private val other: Any?,
) : () -> Unit {
    constructor(callback: (String, String) -> Unit, meta: MetaPreview, entry: CatalogEntry) : this(0, callback, meta, entry)

    constructor(next: MetaPreview?, callback: (String) -> Unit, previous: MetaPreview?, kind: Int) : this(kind, callback, next, previous)

    override fun invoke() {
        if (kind == 0) {
            (callback as (String, String) -> Unit).invoke(meta!!.id, (other as CatalogEntry).addonBaseUrl)
        } else {
            listOfNotNull(other as MetaPreview?, meta).forEach { (callback as (String) -> Unit).invoke(it.id) }
        }
    }
}
