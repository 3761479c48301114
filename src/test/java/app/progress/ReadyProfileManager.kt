package app.progress

import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.data.local.ChannelOrderStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * The graph's profile manager, once its list has read the store. DataStore 1.1.7: a collector whose first (unlocked)
 * read meets a write can miss that write until the next one, and createProfile waits on the manager's list. So profile 1
 * is stored (a marked colour) before the manager starts, and its list shows it before a test writes.
 */
fun readyProfileManager(component: ServiceComponent): ProfileManager = runBlocking {
    val store = component.provider65.get() as ChannelOrderStore
    val one = store.defaultProfile(1).copy(avatarColorHex = "#000001")
    store.dataStore.edit { it[store.key] = ChannelOrderStore.encodeOrder(store, listOf(one)) }
    val manager = component.provider64.get() as ProfileManager
    withTimeout(5_000) { manager.profiles.first { it == listOf(one) } }
    manager
}
