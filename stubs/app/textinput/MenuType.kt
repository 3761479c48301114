// Stand-in for the UI toolkit (Jetpack Compose foundation's text context menu item kinds, under the renamed package
// app.textinput), written for this project: the autofill item with its key, label and icon.
package app.textinput

import app.contextmenu.MenuItem

enum class MenuType(@JvmField val key: Any, @JvmField val labelRes: Int, @JvmField val iconRes: Int) {
    Autofill(MenuItem.AUTOFILL, android.R.string.autofill, 0),
}
