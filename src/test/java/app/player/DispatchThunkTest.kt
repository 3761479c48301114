package app.player

import okio.FileSystem
import org.junit.Assert.assertTrue
import org.junit.Test

class DispatchThunkTest {
    /** Kind 19 reads okio's class-path roots (okio keeps the member private; the kind reaches it by reflection). */
    @Test
    fun kind19GivesTheResourceFileSystemsRoots() {
        val roots = DispatchThunk(FileSystem.RESOURCES, 19)() as List<*>
        assertTrue(roots.isNotEmpty() && roots.all { it is Pair<*, *> })
    }
}
