/*
 * Keeps all nine arguments of one CollectionFolderCard call, so the composition can run the card
 * again later with the same values and a new composer.
 */
package cards

import app.home3.CollectionFolderCard
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CollectionFolder

/** CollectionFolderCard's restart: runs it again with the caller's values. */
@Suppress("UNCHECKED_CAST")
class CollectionFolderCardRestartLambda(
    private val folder: CollectionFolder, private val keyPrefix: String?, private val glowEnabled: Boolean,
    private val style: PosterCardStyle, private val onClick: Function0<Unit>, private val focusRequester: b2.z_2?,
    private val onFocused: Function0<Unit>, private val modifier: w1.q_2?, private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * The first argument is cast to the composer and the second is ignored; the low bit is set on
     * changed before it goes through g1.h_2.M, so 4 becomes 5.
     */
    override fun invoke(c: Any?, f: Any?) =
        CollectionFolderCard(folder, keyPrefix, glowEnabled, style, onClick, focusRequester, onFocused, modifier, c as g1.n_2?, g1.h_2.M(changed or 1))
}
