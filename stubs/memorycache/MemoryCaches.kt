// Stand-ins for the image loader's strong and two-level memory caches under the names
// app.player.DispatchThunk imports, written for this project: the sizes and levels the caller builds.
package memorycache

import cachestore.WeakValueStore

class StrongCache(val maxSize: Long, val weak: WeakValueStore)

class TwoLevelCache(val strong: StrongCache, val weak: WeakValueStore)
