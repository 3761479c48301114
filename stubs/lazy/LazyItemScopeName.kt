// Stand-in for the UI toolkit (LazyItemScope) under the renamed package lazy, written for this project.
package lazy

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
