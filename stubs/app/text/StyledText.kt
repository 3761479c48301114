// Stand-in for the UI toolkit (ui-text AnnotatedString under the name app.text.StyledText that compiled callers cast to),
// written for this project: androidx.compose.ui.text.AnnotatedString implements it.
package app.text

interface StyledText
