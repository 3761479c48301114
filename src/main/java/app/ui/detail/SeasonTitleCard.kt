/*
 * Renders a season heading as padded Text inside a column. Season 0 uses the specials string and
 * any other number uses the formatted season string. The color depends on loadingState first, then
 * on isHighlighted, and otherwise falls back to fallbackColor. The parameter named modifier
 * supplies the text style.
 */
package app.ui.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import app.design.tokens.AppColorsLocal

import com.sysalin.livetv.R

public class SeasonTitleCard(
    public val seasonNumber: Int,
    public val isHighlighted: Boolean,
    public val fallbackColor: Color,
    public val modifier: TextStyle,
    public val loadingState: MutableState<Boolean>,
) {
    /**
     * Reading loadingState.value during composition makes the label recompose whenever that state
     * changes.
     */
    @Composable
    public operator fun invoke(card: ColumnScope) {
        // Color precedence example: with loading true the card color is used even if highlighted,
        // and with loading false and highlighted true the theme text color is used.
        Text(
                text =
                        if (seasonNumber == 0) {
                            stringResource(R.string.episodes_specials)
                        } else {
                            // Negative numbers also land here, and for example seasonNumber 3
                            // fills the season format string with 3.
                            stringResource(R.string.episodes_season, seasonNumber)
                        },
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                color =
                        if (loadingState.value) AppColorsLocal.current.card
                        else if (isHighlighted) AppColorsLocal.current.text else fallbackColor,
                style = modifier
        )
    }
}
