// Stand-in for the UI toolkit (Jetpack Compose foundation's text context menu: its item keys, separator and text
// items, under the renamed package app.contextmenu), written for this project.
package app.contextmenu

/** The keys of the text field menu's items. */
enum class MenuItem { CUT, COPY, PASTE, SELECT_ALL, AUTOFILL }

/** The separator between groups of menu items. */
enum class MenuMarker { MENU_SHOWN }

/** A text item of the menu: its key, label, icon (a theme attribute) and click. */
class TextMenuItem(
    @JvmField val key: Any,
    @JvmField val label: String,
    @JvmField val icon: Int,
    @JvmField val onClick: () -> Any?,
)
