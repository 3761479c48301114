// Stand-in for appcompat's menu view names (MenuBuilder, MenuItemImpl, the cascading popup and the menu callbacks;
// appcompat is not on the class path).
package menuview

import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem

interface MenuModel : Menu { fun getRootMenu(): MenuModel }

interface MenuEntry : MenuItem

class CascadingInfo(@JvmField val menu: MenuModel)

class CascadingPopup {
    @JvmField val subMenuHoverHandler = Handler(Looper.getMainLooper())
    @JvmField val showingMenus = ArrayList<CascadingInfo>()
}

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuEntry): Boolean
    fun onMenuModeChange(menu: MenuModel)
}

interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(subMenu: MenuModel): Boolean
}
