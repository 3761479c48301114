// Stand-in for coil 3's disk cache (coil3.disk.RealDiskCache) under its shortened name app.dispatch.DiskCache,
// written for this project: built from the size, directory, file system and cleanup context its caller passes,
// it hands every call on to the disk cache coil's builder makes from them.
package app.dispatch

import kotlin.coroutines.CoroutineContext
import okio.FileSystem
import okio.Path

class DiskCache(
    maxSize: Long,
    directory: Path,
    fileSystem: FileSystem,
    cleanupCoroutineContext: CoroutineContext,
) : coil3.disk.DiskCache by coil3.disk.DiskCache.Builder()
    .directory(directory)
    .fileSystem(fileSystem)
    .maxSizeBytes(maxSize)
    .cleanupCoroutineContext(cleanupCoroutineContext)
    .build()
