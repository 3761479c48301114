/*
 * Stateless composables for the plugin settings screen: a success or error banner, a progress pill
 * with a spinner, placeholder decorations for text fields, and a title-and-subtitle repository
 * entry. Each one renders only from its arguments and from theme values. Colors come from
 * LocalAppColors, text styles from MaterialTheme typography, and sizes from the AppSpacing and
 * AppRadius tokens. The banner and the pill take an AnimatedVisibilityScope receiver, so callers
 * can place them only inside AnimatedVisibility content, though their bodies use none of its
 * members.
 */
package app.ui.actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import app.design.tokens.AppRadius
import app.design.tokens.AppSpacing
import app.design.tokens.LocalAppColors

import androidx.tv.material3.Text as LabelText

import app.util.combineText

// Green banner when a success message is present, red otherwise.
@Composable
internal fun AnimatedVisibilityScope.StatusMessageBanner(
    successMessage: String?,
    errorMessage: String?
) {
    // Success depends only on the success message being non-null, so passing both messages gives
    // the success styling and the success text.
    val isSuccess = successMessage != null
    // When both messages are null, the banner still draws, with error styling and no text.
    val message = successMessage ?: errorMessage ?: ""
    // The empty onClick selects the clickable Surface overload, which is why shape and colors come
    // from ClickableSurfaceDefaults.
    Surface(
        onClick = {},
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(AppRadius.Medium)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isSuccess) {
                Color(0xFF2E7D32).copy(alpha = 0.9f)
            } else {
                Color(0xFFC62828).copy(alpha = 0.9f)
            }
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (isSuccess) Icons.Filled.CheckCircle else Icons.Filled.Warning,
                contentDescription = null,
                tint = Color.White
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = message,
                color = Color.White
            )
        }
    }
}

@Composable
internal fun AnimatedVisibilityScope.ProgressPill(
    label: String?,
    detail: String?
) {
    // Modifier order matters here. The first padding sits outside the background and offsets the
    // pill from the end and bottom edges. The last padding, after the border, sets the space
    // inside the pill.
    Row(
        modifier = Modifier
            .padding(end = 28.dp, bottom = 22.dp)
            .background(Color.Black.copy(alpha = 0.78f), CircleShape)
            .border(1.dp, LocalAppColors.current.border, CircleShape)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            color = LocalAppColors.current.primary,
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(10.dp))
        // A null label is passed on as an empty string, while detail goes to combineText unchanged
        // and may be null.
        LabelText(
            text = combineText(label ?: "", detail),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}

// Text field decoration that shows the placeholder while the value is empty.
@Composable
internal fun PlaceholderDecoration(
    value: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {
    if (value.isEmpty()) {
        Text(
            text = placeholder,
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // The inner field is composed on every path, so typing and the cursor keep working while the
    // placeholder shows.
    innerTextField()
}

// Like PlaceholderDecoration, but skips an empty placeholder.
@Composable
internal fun OptionalPlaceholderDecoration(
    value: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {
    // With an empty placeholder, no Text is added at all, even when the value is empty.
    if (value.isEmpty() && placeholder.isNotEmpty()) {
        Text(
            text = placeholder,
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    innerTextField()
}

/**
 * The ColumnScope receiver limits use to Column content. The inner Column pads by AppSpacing.Large
 * and puts AppSpacing.Small between the title and the subtitle.
 */
@Composable
internal fun ColumnScope.RepoEntryContent(
    title: String,
    subtitle: String
) {
    Column(
        modifier = Modifier.padding(AppSpacing.Large),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.Small)
    ) {
        // The title uses textPrimary and the subtitle textSecondary to set them apart.
        Text(
            text = title,
            color = LocalAppColors.current.textPrimary,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            text = subtitle,
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
