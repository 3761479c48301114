package app.home3

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The check mark a selected option shows (selection indicators, collection pickers): the same
 * icon the card renderers draw for a selected card (ya.g0_2.c()).
 */
val checkIcon: ImageVector
    get() = ya.g0_2.c()
