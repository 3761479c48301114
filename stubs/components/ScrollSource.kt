// Stand-in for the UI toolkit's scrollable state under the name app.player.DispatchThunk imports, written
// for this project.
package components

interface ScrollSource
