// Stand-in for androidx.core's accessibility node info and node providers (API 26 and legacy), written for this project.
package accessibility

typealias NodeInfo = android.view.accessibility.AccessibilityNodeInfo

class NodeProviderApi26(@JvmField val owner: Any) : android.view.accessibility.AccessibilityNodeProvider()
class NodeProviderLegacy(@JvmField val owner: Any) : android.view.accessibility.AccessibilityNodeProvider()
