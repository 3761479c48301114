/*
 * Checks that CanvasTranslator, given a c_2 and a breadcrumb filter that drops everything, returns
 * that filter's null for a breadcrumb.
 */
package app.coroutines

import org.junit.Assert.assertNull
import org.junit.Test

class CanvasTranslatorTest {
    @Test
    fun replayBreadcrumbFilter_handsBreadcrumbsToTheUsersCallback() {
        val dropAll = object : io.sentry.e6_2 {
            override fun filterBreadcrumb(breadcrumb: io.sentry.g_2, hint: io.sentry.i0_2): io.sentry.g_2? = null
        }
        val filter = CanvasTranslator(io.sentry.android.replay.c_2(), dropAll)
        assertNull(filter.filterBreadcrumb(io.sentry.g_2().apply { m = "http" }, io.sentry.i0_2()))
    }
}
