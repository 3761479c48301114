package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A season tab's content ([EpisodeRowRenderer]) in its compiled form: the season's title card ([SeasonTitleCard]) of
 * [season], [isSelected] marking it, [accentColor] its colour otherwise, in [textStyle]; while [focusedState] holds
 * true the card takes the focused colour.
 */
class CatalogRowItemContent(
    val season: Int,
    val isSelected: Boolean,
    val accentColor: Long,
    val textStyle: h3.t0_2,
    val focusedState: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            Column {
                SeasonTitleCard(season, isSelected, Color(accentColor), textStyle as TextStyle,
                    focusedState as MutableState<Boolean>)(this)
            }
        }, composer as g1.n_2, (changed as Number).toInt())
    }
}
