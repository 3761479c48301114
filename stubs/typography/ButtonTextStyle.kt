// Stand-in for the UI toolkit's text weights under the compiled-form name typography.ButtonTextStyle, written
// for this project: the weight the callers pass as StyledText's font weight. labelStyle is SemiBold, the weight
// l3.t_2 gives labels.
package typography

import androidx.compose.ui.text.font.FontWeight

object ButtonTextStyle {
    @JvmField val labelStyle: FontWeight = FontWeight.SemiBold
    @JvmField val titleStyle: FontWeight = FontWeight.Bold
}
