// Stand-in for appcompat's AppCompatDelegateImpl panel handling (appcompat is not on the class path): the panels, the
// window and the close calls DelegateHolder's menu-presenter callback makes.
package appdelegate

import android.view.Window
import menuview.MenuModel

class PanelState(@JvmField val featureId: Int) {
    @JvmField var menu: MenuModel? = null
    @JvmField var isOpen = false
}

open class DelegateImpl(@JvmField val window: Window) {
    @JvmField var panels: Array<PanelState?>? = null
    @JvmField var hasActionBar = false
    @JvmField var isDestroyed = false

    fun callOnPanelClosed(featureId: Int, panel: PanelState?, menu: MenuModel?) {
        if (!isDestroyed && menu != null) window.callback?.onPanelClosed(featureId, menu)
    }

    fun closePanel(panel: PanelState, callback: Boolean) {
        if (callback && panel.isOpen) callOnPanelClosed(panel.featureId, panel, panel.menu)
        panel.isOpen = false
    }
}
