/*
 * Draws the body of one layout-choice card: a fixed-height preview of the given HomeLayout above a
 * centred label row. The preview renderer and the label string are picked by two separate whens
 * over the same three layouts, so a new HomeLayout value needs a branch in each. The focused flag
 * reaches only the preview. The label colour reads focusState, and selected adds a check icon
 * before the label.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.tokens.LayoutTokens
import app.design.tokens.AppColorsLocal
import app.timeline.CardScope
import app.ui.theme2.AppTypographyLocal
import app.ui.theme2.Icon
import app.ui.theme2.Text
import app.ui4.CardRenderers
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.HomeLayout

/**
 * Declared as an extension on CardScope, so it can only be called inside that scope; the body
 * never uses the receiver itself.
 */
@Composable
fun CardScope.HomeLayoutCardContent(
    layout: HomeLayout,
    focused: Boolean,
    selected: Boolean,
    focusState: MutableState<Boolean>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The fixed 112 dp height makes every card's preview take the same box, whichever renderer
        // draws into it.
        Box(modifier = Modifier.fillMaxWidth().height(112.dp)) {
            when (layout) {
                HomeLayout.CLASSIC -> CardRenderers.classicPreview(Modifier.fillMaxWidth(), focused = focused)
                HomeLayout.GRID -> CardRenderers.gridPreview(Modifier.fillMaxWidth(), focused = focused)
                HomeLayout.MODERN -> CardRenderers.modernPreview(Modifier.fillMaxWidth(), focused = focused)
            }
        }
        Spacer(Modifier.height(6.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The icon is composed only when selected, so unselected labels stay centred on their
            // own. Its size comes from the spacing token, and the 6 dp end padding is taken out of
            // that size because it is applied after size.
            if (selected) {
                Icon(
                    imageVector = checkIcon(),
                    contentDescription = stringResource(R.string.cd_selected),
                    tint = AppColorsLocal.current.accent,
                    modifier = Modifier.size(LayoutTokens.defaults.spacing).padding(end = 6.dp),
                )
            }
            // The label uses the full text colour when the card is selected or focusState is true,
            // and the variant colour otherwise. For example, selected = false with
            // focusState.value = true still gives the full colour.
            Text(
                text = stringResource(
                    when (layout) {
                        HomeLayout.CLASSIC -> R.string.layout_classic
                        HomeLayout.GRID -> R.string.layout_grid
                        HomeLayout.MODERN -> R.string.layout_modern
                    }
                ),
                style = AppTypographyLocal.current.labelLarge,
                color = if (selected || focusState.value) AppColorsLocal.current.text else AppColorsLocal.current.textVariant,
            )
        }
    }
}
