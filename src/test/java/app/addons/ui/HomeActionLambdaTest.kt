package app.addons.ui

import app.init.CatalogRows
import app.lazylayout.LazyListState
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeActionLambdaTest {
    /** Kind 21: the last row counts as shown once it ends within the list's viewport. */
    @Test
    fun lastRowShown_whenItEndsWithinTheViewport() {
        val state = LazyListState().apply { keys = listOf("a", "b", "c") }
        assertTrue(HomeActionLambda(state, CatalogRows(listOf("a", "b", "c")), 21)() as Boolean)
    }
}
