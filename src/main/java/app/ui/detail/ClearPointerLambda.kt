package app.ui.detail

/**
 * The focus properties of a season tab ([EpisodeRowRenderer]): on the tab of the last season, moving right goes to
 * [next]; on the tab of the first season, moving left goes to [previous]. [animate] and [isSelected] keep the form of
 * the call.
 */
class ClearPointerLambda(
    val animate: Boolean,
    val atLastSeason: Boolean,
    val atFirstSeason: Boolean,
    val isSelected: Boolean,
    val next: b2.z_2?,
    val previous: b2.z_2?,
) : Function1<Any?, Unit> {
    override fun invoke(properties: Any?) {
        val scope = properties as b2.s_2
        if (atLastSeason && next != null) scope.h(next)
        if (atFirstSeason && previous != null) scope.d(previous)
    }
}
