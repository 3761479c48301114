// Stand-in for the UI toolkit (Material icons under renamed packages), written for this project: success/error
// icons (a check mark and a cross in the real icon set). Nothing is drawn: Icon records the name.
package app.ui.icons

import androidx.compose.ui.graphics.vector.ImageVector

fun successIcon(): ImageVector = icons.successIcon()
fun errorIcon(): ImageVector = icons.errorIcon()
fun actionIcon(): ImageVector = androidx.compose.material.icons.namedIcon("app.ui.icons.action")
