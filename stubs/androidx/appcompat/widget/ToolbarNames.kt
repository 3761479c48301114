// Stand-in for appcompat's Toolbar and ActionMenuView (appcompat is not on the class path), with the shortened
// fields DelegateHolder reads: the menu host's providers (O.b), the menu view (c), its presenter (B), its item
// click listener (H) and its menu-builder callback (C).
package androidx.appcompat.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.util.concurrent.CopyOnWriteArrayList
import menuview.MenuCallback
import viewcompat.MenuItemProvider

open class ActionMenuView(context: Context) : LinearLayout(context) {
    @JvmField var H: Any? = null
    @JvmField var C: MenuCallback? = null
    @JvmField var B: OverflowPresenter? = null
}

/** The action menu presenter: whether its overflow menu shows. */
class OverflowPresenter { @JvmField var showing = false; fun isOverflowMenuShowing() = showing }

/** The menu host's provider list. */
class MenuProviders { @JvmField val b = CopyOnWriteArrayList<MenuItemProvider>() }

open class Toolbar(context: Context) : FrameLayout(context) {
    @JvmField val O = MenuProviders()
    @JvmField var c: ActionMenuView = ActionMenuView(context)
}
