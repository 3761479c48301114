package app.ui

import com.sysalin.tv.domain.model.TmdbCollectionMediaType

/**
 * An option's click, telling [onSelect] the value its [kind] stands for. Kind 29 is the collection
 * editor's movie option (MediaTypeOptionsLambda): it gives [TmdbCollectionMediaType.MOVIE], as the
 * other variant's movie option (ChangeCallback 4) does.
 */
class OptionSelectAction(private val kind: Int, private val onSelect: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        when (kind) {
            29 -> onSelect(TmdbCollectionMediaType.MOVIE)
        }
    }
}
