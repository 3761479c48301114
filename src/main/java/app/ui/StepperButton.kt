package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface

/** The side padding of a settings card's content (the stepper card's column). */
val CardHorizontalPadding: Dp = 16.dp

/**
 * One of the stepper card's -/+ buttons ([StepperCard]): a click steps the value once, a long
 * click runs [onLongClick]; a disabled button takes no clicks.
 */
@Composable
fun StepperButton(
    icon: ImageVector,
    contentDescription: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        onLongClick = if (enabled) onLongClick else null,
        enabled = enabled,
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription, modifier = Modifier.padding(8.dp))
    }
}
