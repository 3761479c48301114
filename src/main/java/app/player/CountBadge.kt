package app.player

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/**
 * A list card's count badge (CardContent): the [count]. No file tells the use of the second
 * argument or of [showSubtitle]: they are kept unused.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun CountBadge(count: Int, variant: Int, showSubtitle: Boolean) {
    Text(count.toString())
}
