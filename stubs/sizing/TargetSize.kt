// The image loader's target size under the name app.player.DispatchThunk imports, written for this project.
package sizing

typealias TargetSize = coil3.size.Size
