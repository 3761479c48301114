package app.player

/**
 * Focus rules of the post-play trailer button (kind 3): left goes to [left] and right to [right];
 * while the trailer plays, or once the button has had focus ([focused]), they are left to the
 * default order.
 */
class FocusOrderLambda(
    private val left: b2.z_2,
    private val state: PostPlayRecommendationUiState,
    private val right: b2.z_2,
    private val focused: g1.i1_2<Any?>,
    private val kind: Int,
) : (b2.s_2) -> Unit {
    override fun invoke(scope: b2.s_2) {
        val properties = scope as androidx.compose.ui.focus.FocusProperties
        if (kind == 3 && !state.isTrailerPlaying && focused.value != true) {
            properties.left = left
            properties.right = right
        }
    }
}
