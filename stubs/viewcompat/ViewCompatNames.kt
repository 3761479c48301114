// Stand-in for androidx.core's view names under the renamed package viewcompat: the differential fling target, the
// window-insets builders (handing on to the real WindowInsetsCompat.Builder), the menu provider, and appcompat's
// cascading-menu hover runnable.
package viewcompat

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import menuview.CascadingInfo
import menuview.MenuEntry
import menuview.MenuModel

typealias InsetsSnapshot = WindowInsetsCompat

interface FlingTarget {
    fun startDifferentialFling(velocity: Float): Boolean
    fun stopDifferentialFling()
    fun getScaledScrollFactor(): Float
}

interface MenuItemProvider {
    fun onMenuItemSelected(item: MenuEntry): Boolean
    fun onPrepareMenu(menu: MenuModel) {}
}

open class InsetsBuilderBase(insets: InsetsSnapshot?) {
    private val builder = if (insets != null) WindowInsetsCompat.Builder(insets) else WindowInsetsCompat.Builder()
    fun setSystemInsets(insets: Insets) { builder.setInsets(WindowInsetsCompat.Type.systemBars(), insets) }
    fun build(): InsetsSnapshot = builder.build()
}

class InsetsBuilder20(insets: InsetsSnapshot? = null) : InsetsBuilderBase(insets)
class InsetsBuilder29(insets: InsetsSnapshot? = null) : InsetsBuilderBase(insets)
class InsetsBuilder30(insets: InsetsSnapshot? = null) : InsetsBuilderBase(insets)
class InsetsBuilder34(insets: InsetsSnapshot? = null) : InsetsBuilderBase(insets)

/** Opens the hovered item's submenu after closing the next showing menu (FLAG_KEEP_OPEN_ON_SUBMENU_OPENED is 4). */
class HoverSubmenuRunnable(
    @JvmField val owner: Any?, @JvmField val next: CascadingInfo?, @JvmField val item: MenuEntry, @JvmField val menu: MenuModel
) : Runnable {
    override fun run() {
        next?.menu?.close()
        if (item.isEnabled && item.hasSubMenu()) menu.performIdentifierAction(item.itemId, 4)
    }
}
