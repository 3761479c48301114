// Stand-in for the UI toolkit (LocalViewConfiguration under a platform name), written for this project.
package platform

object PlatformLocals {
    @JvmField val viewSettings = androidx.compose.ui.platform.LocalViewConfiguration
}
