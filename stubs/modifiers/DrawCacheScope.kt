// The toolkit's CacheDrawScope under its shortened name.
package modifiers

typealias DrawCacheScope = androidx.compose.ui.draw.CacheDrawScope
