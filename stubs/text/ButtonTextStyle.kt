// Stand-in for the UI toolkit's text weights under the compiled-form name text.ButtonTextStyle, written for
// this project: the weight the callers pass as StyledText's font weight. title is Bold, the weight l3.t_2
// gives titles.
package text

import androidx.compose.ui.text.font.FontWeight

object ButtonTextStyle {
    @JvmField val title: FontWeight = FontWeight.Bold
}
