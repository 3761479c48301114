// The image loader's disk cache under the name app.player.DispatchThunk imports, written for this project.
package diskcache

typealias DiskStore = coil3.disk.DiskCache
