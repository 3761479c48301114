// Stand-in for the UI toolkit (LocalViewConfiguration and ViewConfiguration under platform names), written for this project.
package platform

typealias ViewSettings = androidx.compose.ui.platform.ViewConfiguration

object PlatformLocals {
    @JvmField val viewSettings = androidx.compose.ui.platform.LocalViewConfiguration
}
