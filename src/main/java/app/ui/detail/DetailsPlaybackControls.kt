package app.ui.detail

/**
 * The detail pages' playback controls under the name their restart lambdas call them by
 * ([DetailsPlaybackAction]): the main action button is [DetailsContent.PrimaryActionButton].
 */
object DetailsPlaybackControls {

    /** [DetailsContent.PrimaryActionButton], as its restart lambda calls it. */
    @JvmStatic
    fun renderActionButton(
        label: String, isLoading: Boolean, onClick: Function0<*>, modifier: w1.q_2?, onLongClick: Function0<*>?,
        focusRequester: b2.z_2?, focusKey: Int, icon: Any?, composer: g1.n_2, changed: Int, default: Int,
    ) = DetailsContent.PrimaryActionButton(label, isLoading, onClick, modifier, onLongClick, focusRequester, focusKey, icon, composer, changed, default)
}
