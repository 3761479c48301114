package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/*
 * The frame of the playback settings' diagnostics section (DiagnosticsSection): its cards and the
 * title over a group of rows.
 */

/** A diagnostics card: a full-width settings card holding [content]. */
@Composable
fun DiagnosticsSectionCard(content: @Composable () -> Unit) {
    SettingsGroupCard(modifier = Modifier.fillMaxWidth()) { content() }
}

/** The title over a group of diagnostics rows. */
@Composable
fun SectionTitle(text: String) = SettingsSectionTitle(text)
