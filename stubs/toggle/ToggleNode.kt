// Stand-in for the UI toolkit's toggleable modifier node under the name app.player.DispatchThunk uses,
// written for this project.
package toggle

class ToggleNode(var checked: Boolean, val onToggle: (Boolean) -> Unit)
