// Stand-in for the UI toolkit (Compose ui semantics under the renamed package app.semantics), written for
// this project: the receiver of a semantics block under the name the callers cast it to.
package app.semantics

typealias SemanticsScope = androidx.compose.ui.semantics.SemanticsPropertyReceiver
