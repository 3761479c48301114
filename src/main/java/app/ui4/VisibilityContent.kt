/*
 * Renders content in one of two forms picked by kind. For kind 0, content is a composable shown in
 * a row after a spacer as wide as padding dp, inside an AnimatedVisibilityScope. Otherwise,
 * content is a String shown as a themed label that is padding dp tall, with its max lines taken
 * from the argument.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import u2.TextStyles.SubtitleStyle

class VisibilityContent(
    private val padding: Float,
    private val kind: Int,
    private val content: Any,
) {

    @Composable
    operator fun invoke(arg: Any) {
        when (kind) {
            // The argument must match kind, a scope for 0 and an Int otherwise, or the cast
            // throws.
            0 -> (arg as AnimatedVisibilityScope).Show()
            else -> Label(arg as Int)
        }
    }

    @Composable
    private fun AnimatedVisibilityScope.Show() {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(padding.dp))
            @Suppress("UNCHECKED_CAST")
            (content as @Composable () -> Unit)()
        }
    }

    @Composable
    private fun Label(maxLines: Int) = ThemedLabel(
        text = content as String,
        modifier = Modifier.height(padding.dp),
        textStyle = SubtitleStyle,
        maxLines = maxLines
    )

}
