// Stand-in for the image loader's weak memory cache under the name app.player.DispatchThunk imports,
// written for this project: made with its [kind] and [flag] as the caller passes them.
package cachestore

class WeakValueStore(val kind: Int, val flag: Byte)
