package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/** The small accent dot beside the continue-watching row's title; [modifier] null is the plain one. */
@Composable
fun ContinueWatchingHeaderIndicator(modifier: Modifier?) {
    Box(
        modifier = (modifier ?: Modifier)
            .padding(start = 8.dp)
            .size(6.dp)
            .background(LocalAppColors.current.accent, CircleShape)
    )
}
