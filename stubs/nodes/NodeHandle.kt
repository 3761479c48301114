// Stand-in for the UI toolkit (a scroll node's handle under the renamed nodes package), written for this project.
package nodes

/** A node that scrolls through [scrollLogic]. */
class NodeHandle(val scrollLogic: app.coroutines.SeriesFetchJob)
