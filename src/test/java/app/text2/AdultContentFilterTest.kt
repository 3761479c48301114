/*
 * Checks AdultContentFilter.shouldBlock, which takes a group key, a display name, the live TV
 * settings and the set of user-locked keys. Name-based blocking applies only while
 * lockAdultContent is on. User-locked keys block whatever the setting, until the key is in the
 * filter's opened selection. That selection is a shared global, so it is reset after every test.
 */
package app.text2

import app.livetv2.LiveTvSettings
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdultContentFilterTest {
    private val locked = LiveTvSettings(lockAdultContent = true)
    private val unlocked = LiveTvSettings(lockAdultContent = false)

    @After
    fun clearOpenedGroups() {
        AdultContentFilter.selection.value = emptySet()
    }

    @Test
    fun adultNamesAreBlockedOnlyWhileTheSettingIsOn() {
        // Each of these names is blocked while locked and shown while unlocked, whatever their
        // spacing around 18 +.
        for (name in listOf("Adult Movies", "XXX Channels", "VOD 18+", "18 + Night")) {
            assertTrue(name, AdultContentFilter.shouldBlock("vod:$name", name, locked, emptySet()))
            assertFalse(name, AdultContentFilter.shouldBlock("vod:$name", name, unlocked, emptySet()))
        }
        // Other names stay visible even with the setting on.
        assertFalse(AdultContentFilter.shouldBlock("vod:kids", "Kids", locked, emptySet()))
        // A name containing 180 is not taken as 18+.
        assertFalse(AdultContentFilter.shouldBlock("vod:top", "Top 180 hits", locked, emptySet()))
    }

    @Test
    fun userLockedGroupsAreBlockedUntilOpenedWithThePin() {
        val lockedGroups = setOf("vod:news")
        assertTrue(AdultContentFilter.shouldBlock("vod:news", "News", unlocked, lockedGroups))
        // The key must match exactly, with its "vod:" prefix.
        assertFalse(AdultContentFilter.shouldBlock("news", "News", unlocked, lockedGroups))

        AdultContentFilter.selection.value = setOf("vod:news", "vod:xxx")
        assertFalse(AdultContentFilter.shouldBlock("vod:news", "News", unlocked, lockedGroups))
        // An opened key also lifts the name-based block while lockAdultContent is on.
        assertFalse(AdultContentFilter.shouldBlock("vod:xxx", "XXX", locked, emptySet()))
    }

    @Test
    fun aGroupOpenedByTheGroupPinCheckIsOpenInTheFilter() {
        // The group PIN check (MultiStateLambda) keeps an opened group in PinLock.unlockedIds: the same set.
        lock.PinLock.unlockedIds.value = lock.PinLock.unlockedIds.value + "vod:news"
        assertFalse(AdultContentFilter.shouldBlock("vod:news", "News", unlocked, setOf("vod:news")))
    }
}
