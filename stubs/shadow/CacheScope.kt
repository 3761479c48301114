// Stand-in for the UI toolkit's CacheDrawScope under the name shadow.CacheScope.
package shadow

typealias CacheScope = androidx.compose.ui.draw.CacheDrawScope
