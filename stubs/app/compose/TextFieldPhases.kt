// Stand-in for the UI toolkit (material3 text-field internals under the renamed package app.compose), written
// for this project: the text-field kinds (filled / outlined) and the input phases a text field's decoration
// switches over (focused, unfocused and empty, unfocused with text).
package app.compose

enum class TextFieldKind { Filled, Outlined }

enum class InteractionPhase { Focused, UnfocusedEmpty, UnfocusedNotEmpty }
