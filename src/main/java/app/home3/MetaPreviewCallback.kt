/*
 * Wraps onSelect as an untyped one-argument function: the argument is cast to MetaPreview, its id
 * and apiType are passed with an empty third argument, and Unit is returned.
 */
package app.home3

import com.sysalin.tv.domain.model.MetaPreview

class MetaPreviewCallback(
    val kind: Int,
    val onSelect: (String, String, String?) -> Unit,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val m: MetaPreview = p1 as MetaPreview
                (onSelect)(m.id, m.apiType, "")
                Unit
            }
            else -> {
                val m: MetaPreview = p1 as MetaPreview
                (onSelect)(m.id, m.apiType, "")
                Unit
            }
        }
    }

}
