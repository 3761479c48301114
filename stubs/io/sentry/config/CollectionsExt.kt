// Stands in for the UI toolkit (material-icons' cached Icons.Rounded.Refresh, the backing field its getter fills once,
// under the shortened holder io.sentry.config.CollectionsExt), written for this project.
package io.sentry.config

import androidx.compose.ui.graphics.vector.ImageVector

object CollectionsExt {
    @JvmField var refreshIcon: ImageVector? = null
}
