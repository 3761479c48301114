// Stand-in for the UI toolkit's ViewConfiguration under its shortened name (x2.v2_2), written for this project.
package x2

typealias v2_2 = androidx.compose.ui.platform.ViewConfiguration
