/*
 * Renders the source-entry part of a collection import item, choosing its controls from
 * sourceType. TEXT shows paste and clear buttons above a 200 dp bordered text field. FILE shows a
 * description, a file-pick button and a loaded-size note. Any other mode shows a repository URL
 * field with a preview button. Every value arrives as a parameter and every edit or click goes
 * back through a callback, so the caller owns the text, URL and loading flag.
 */
package app.collections

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import app.design.tokens.AppColorsLocal
import theme.AppRadius
import app.design.tokens.AppSpacing
import components.LoadingIndicator

/**
 * It is declared on LazyItemScope, so it can only be called inside a lazy list item, though the
 * body uses nothing from that receiver.
 */
@Composable
fun LazyItemScope.CollectionItemContent(
    sourceType: ImportMode,
    textError: String?,
    onM3uFileClick: () -> Unit,
    value: String,
    onPreviewClick: () -> Unit,
    isLoading: Boolean,
    onPasteClick: () -> Unit,
    onClearClick: () -> Unit,
    onChange: (String) -> Unit,
    repoUrl: String,
    onRepoUrlChange: (String) -> Unit
) {
    val spacing = AppSpacing
    val colors = AppColorsLocal.current
    // The else branch covers every ImportMode other than TEXT and FILE, and all of them get the
    // URL form.
    when (sourceType) {
        ImportMode.TEXT -> {
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                CollectionUi.Button(
                    onClick = onPasteClick,
                    label = CollectionUi.PasteLabel
                )
                // The clear action only makes sense once there is text
                if (value.isNotBlank()) {
                    CollectionUi.Button(
                        onClick = onClearClick,
                        label = CollectionUi.ClearLabel
                    )
                }
            }
            Spacer(modifier = Modifier.height(spacing.medium))
            // The border switches to the error colour whenever textError is non-null. The error
            // text itself is not drawn here.
            Surface(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                shape = RoundedCornerShape(AppRadius.medium),
                colors = SurfaceDefaults.colors(containerColor = colors.cardBackground),
                border = Border(
                    border = BorderStroke(
                        spacing.borderWidth,
                        if (textError != null) colors.error else colors.accentDark
                    ),
                    shape = RoundedCornerShape(AppRadius.medium)
                )
            ) {
                // The field is controlled: it shows new text only once the caller feeds back what
                // onChange received.
                BasicTextField(
                    value = value,
                    onValueChange = onChange,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        ImportMode.FILE -> {
            Text(
                text = stringResource(R.string.collections_file_description),
                color = colors.textMuted,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.height(spacing.small))
            CollectionUi.Button(
                onClick = onM3uFileClick,
                label = CollectionUi.PickFileLabel
            )
            // The note uses value.length, so a 1200-character file shows 1200. A blank value hides
            // the note.
            if (value.isNotBlank()) {
                Spacer(modifier = Modifier.height(spacing.medium))
                Text(
                    text = stringResource(R.string.collections_file_loaded, value.length),
                    color = colors.textVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        else -> {
            // Height comes from the spacing.large token instead of the fixed 200 dp used by the
            // text box.
            Surface(
                modifier = Modifier.fillMaxWidth().height(spacing.large),
                shape = RoundedCornerShape(AppRadius.medium),
                colors = SurfaceDefaults.colors(containerColor = colors.cardBackground),
                border = Border(
                    border = BorderStroke(spacing.borderWidth, colors.accentDark),
                    shape = RoundedCornerShape(AppRadius.medium)
                )
            ) {
                BasicTextField(
                    value = repoUrl,
                    onValueChange = onRepoUrlChange,
                    modifier = Modifier.fillMaxSize()
                )
            }
            Spacer(modifier = Modifier.height(spacing.medium))
            // Only the label reflects isLoading. The same onPreviewClick is passed in both states.
            CollectionUi.Button(
                onClick = onPreviewClick,
                label = {
                    if (isLoading) CollectionUi.LoadingLabel() else CollectionUi.PreviewLabel()
                }
            )
            // The indicator appears below the button only while isLoading is true, together with
            // the label swap.
            if (isLoading) {
                Spacer(modifier = Modifier.height(spacing.medium))
                LoadingIndicator()
            }
        }
    }
}
