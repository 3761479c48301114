// Stand-in for the UI toolkit (Compose ui-text FontFamily's companion under the renamed holder app.font.FontFamily),
// written for this project: i is the monospace family (the callers set "[x] "/"[ ] " markers in it so they line up).
package app.font

object FontFamily {
    @JvmField val i: androidx.compose.ui.text.font.FontFamily = androidx.compose.ui.text.font.FontFamily.Monospace
}
