// Stand-in for the UI toolkit (ui semantics' CollectionInfo, under the renamed name app.semantics.DiscoverOption),
// written for this project: a collection's row and column counts.
package app.semantics

class DiscoverOption(val rowCount: Int, val columnCount: Int)
