// Stand-in for the UI toolkit (Compose foundation lazy list under the renamed package lazylist), written for
// this project: the item scope under the name these callers import.
package lazylist

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
