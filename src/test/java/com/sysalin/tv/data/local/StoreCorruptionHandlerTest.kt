/*
 * Checks that the corruption handler from storage.DataStoreSerializer answers a
 * CorruptionException with empty preferences, so a damaged store starts over instead of failing.
 */
package com.sysalin.tv.data.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import app.coroutines.PrivaViaActivities
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreCorruptionHandlerTest {
    @Test
    fun aCorruptProfileStoreStartsOverEmpty() = runBlocking {
        // The handler is called directly with a constructed exception; no file is read.
        val handler = storage.DataStoreSerializer(PrivaViaActivities(21)).handler
        assertEquals(emptyPreferences(), handler.handleCorruption(CorruptionException("bad")))
    }
}
