package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** The check mark a selected settings card shows (the home layout cards): [app.home3.checkIcon]. */
fun checkIcon(): ImageVector = app.home3.checkIcon
