/*
 * Tests how ProfileManager from the app's ServiceComponent handles creating, deleting, updating
 * and resetting profiles, under Robolectric. Each test starts from a manager that has already read
 * its store and lists only profile 1. Some writes go through the manager and some go straight into
 * ChannelOrderStore's DataStore. Results arrive through the profiles and activeProfileId flows, so
 * the tests wait on those flows instead of reading them right away.
 */
package app.progress

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Profiles through the graph's ProfileManager: at most six, profile 1 stays, ids are reused. */
@RunWith(RobolectricTestRunner::class)
class ProfileManagerTest {
    /**
     * The store and the manager come from this one graph, so a value the test writes into the
     * store is the value the manager reads.
     */
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store = component.provider65.get() as ChannelOrderStore
    private lateinit var manager: ProfileManager

    /** The manager has read its store before a test writes it (see readyProfileManager). */
    @Before
    fun storeRead() { manager = readyProfileManager(component) }

    /**
     * This reads the current value without waiting, so it is used only after awaitIds or a create
     * that has already landed.
     */
    private fun ids() = manager.profiles.value.map { it.id }

    /**
     * The order of ids matters: a list of 3, 1 does not match an expected 1, 3. The wait ends with
     * a timeout exception after 5 s.
     */
    private fun awaitIds(expected: List<Int>) = runBlocking {
        withTimeout(5_000) { manager.profiles.first { list -> list.map { it.id } == expected } }
    }

    @Test
    fun profileOneStaysAndDeletedIdsAreReused() = runBlocking {
        // Profile 1 can't be deleted, and id 4 doesn't exist yet, so both calls return false and
        // leave the list unchanged.
        assertFalse(manager.deleteProfile(1))
        assertFalse(manager.deleteProfile(4))
        manager.createProfile("A", "#111111", "")
        // A name of only spaces comes back as "Profile 3", the name for this third profile. The
        // non-empty PIN turns pinEnabled on.
        manager.createProfile("   ", "#222222", "1234")
        assertEquals("Profile 3", manager.profiles.value.last().name)
        assertTrue(manager.profiles.value.last().pinEnabled)

        // The deleted profile's own stores are dropped with it.
        val perProfile = component.provider66.get() as PreferenceStore
        val key = stringPreferencesKey("k")
        // This plants a value in profile 2's own store so its removal on delete can be checked at
        // the end of the test.
        perProfile.getDataStore(2, "binge_group_cache").edit { it[key] = "kept?" }
        // This makes profile 2 active by writing the store directly, without the manager, and the
        // next line waits for the manager to see it.
        store.dataStore.edit { it[store.activeProfileKey] = 2 }
        withTimeout(5_000) { manager.activeProfileId.first { it == 2 } }
        assertEquals("A", manager.getActiveProfile()?.name)

        assertTrue(manager.deleteProfile(2))
        awaitIds(listOf(1, 3))
        // The deleted profile was active: profile 1 takes over.
        assertEquals(1, store.activeProfileId.first())

        // The smallest free id, 2, is given out again rather than 4.
        val reused = manager.createProfile("B", "#333333", "")
        assertEquals(2, reused!!.id)
        // The reused id goes to the end of the list, not back to its old place.
        assertEquals(listOf(1, 3, 2), ids())
        // The new profile 2 does not inherit the value written under the old profile 2's store.
        assertNull(perProfile.getDataStore(2, "binge_group_cache").data.first()[key])
    }

    @Test
    fun updatesAndResetsTouchOnlyKnownProfiles() = runBlocking {
        val created = manager.createProfile("C", "#444444", "9999")!!
        // Id 5 is not in the list, so nothing is changed.
        assertFalse(manager.updateProfile(UserProfile(5, "ghost")))
        // copy keeps id 2 and the PIN and changes only the name and the avatar.
        assertTrue(manager.updateProfile(created.copy(name = "C2", avatarId = "fox")))
        awaitIds(listOf(1, 2))
        withTimeout(5_000) { manager.profiles.first { it.last().name == "C2" } }
        assertEquals("fox", manager.profiles.value.last().avatarId)

        manager.resetProfileData(2)
        // Waits until the reset clears avatarId. The name survives the reset while the PIN does
        // not.
        val reset = withTimeout(5_000) { manager.profiles.first { it.last().avatarId == null } }.last()
        assertEquals("C2", reset.name)
        assertFalse(reset.pinEnabled)
        assertNotNull(manager.getActiveProfile())
    }
}
