package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The post-play card's buttons, called in compiled form as RecommendationRow.X(..., composer,
 * changed[, default]) (PostPlayRecommendationContent, TrailerPostPlayLambda and their restart
 * lambdas DeferredScreenContent / ScreenLambda2). The composer passed is the one composition
 * composer, so the bodies are written in source form. The icons are drawn by the card's theme;
 * the buttons show their labels.
 */
object RecommendationRow {
    /** The primary button (play or details): [onClick], [onLongClick] if given; [focusRequester] on it. */
    @JvmStatic
    @Composable
    fun Item(
        label: String, icon: i2.a_2?, enabled: Boolean, onClick: Function0<*>, onLongClick: Function0<*>?,
        focusRequester: b2.z_2, modifier: w1.q_2?, composer: g1.n_2?, changed: Int, default: Int,
    ) = LabelButton(label, enabled, onClick, onLongClick, focusRequester, modifier)

    /** The trailer button, as [Item]. */
    @JvmStatic
    @Composable
    fun TrailerButton(
        label: String, icon: i2.a_2?, enabled: Boolean, onClick: Function0<*>, onLongClick: Function0<*>?,
        focusRequester: b2.z_2, modifier: w1.q_2?, composer: g1.n_2?, changed: Int, default: Int,
    ) = LabelButton(label, enabled, onClick, onLongClick, focusRequester, modifier)

    /** The previous/next buttons: an icon button labelled [label], greyed while not [enabled]. */
    @JvmStatic
    @Composable
    fun IconActionButton(
        icon: j2.e_2?, label: String, enabled: Boolean, focusRequester: b2.z_2, onClick: Function0<*>,
        modifier: w1.q_2?, composer: g1.n_2?, changed: Int,
    ) = LabelButton(label, enabled, onClick, null, focusRequester, modifier)

    @Composable
    private fun LabelButton(
        label: String, enabled: Boolean, onClick: Function0<*>, onLongClick: Function0<*>?,
        focusRequester: b2.z_2, modifier: w1.q_2?,
    ) {
        Button(
            onClick = { onClick.invoke() },
            modifier = ((modifier as? Modifier) ?: Modifier).focusRequester(focusRequester),
            onLongClick = onLongClick?.let { { it.invoke(); Unit } },
            enabled = enabled,
        ) { Text(label) }
    }
}
