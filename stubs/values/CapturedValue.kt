// Stand-in for a captured value under the name app.player.DispatchThunk imports, written for this project.
package values

class CapturedValue(val value: Any?)
