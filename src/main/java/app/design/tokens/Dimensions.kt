package app.design.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Single dp values of the card rows. */
object Dimensions {
    /** Padding round the text under a card (the release line of a preview card). */
    val itemPadding: Dp = 8.dp
}
