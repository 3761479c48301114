/*
 * Checks that LauncherImageProvider reports PNG files as image/png and refuses three names in the
 * launcher_img cache folder: a plain name, an uppercase-hex name, and a well-formed name that has
 * no file.
 */
package com.sysalin.tv.livetv.home

import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherImageProviderTest {
    private val name = "0123456789abcdef0123456789abcdef01234567.png"

    @Test
    fun refusesAnythingButExistingHashNamedCacheImages() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "launcher_img").apply { mkdirs() }
        File(dir, name).writeBytes(byteArrayOf(1, 2, 3))
        File(dir, "poster.png").writeBytes(byteArrayOf(9))
        val provider = Robolectric.buildContentProvider(LauncherImageProvider::class.java).create().get()

        // (Serving an accepted file goes through ParcelFileDescriptor.open, which Robolectric on
        // Java 17 can only run with --add-opens java.base/java.io=ALL-UNNAMED.)
        assertEquals("image/png", provider.getType(Uri.parse("content://launcher/img/$name")))
        // poster.png does not have the hex-name form, the second name fails only on its uppercase
        // letters, and the third is well formed but was never written.
        for (bad in listOf("poster.png", "0123456789ABCDEF0123456789ABCDEF01234567.png", "ffffffffffffffffffffffffffffffffffffffff.png")) {
            try {
                provider.openFile(Uri.parse("content://launcher/img/$bad"), "r")
                fail("$bad was served")
            } catch (_: FileNotFoundException) {
            }
        }
    }
}
