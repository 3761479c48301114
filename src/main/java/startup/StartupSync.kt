package startup

import android.content.Context
import app.library.StartupSyncCoordinator
import app.library.TrackingProviderRegistry
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.first

/**
 * The library and watched source check of the app's start: the active profile's stored choices
 * are checked against the sources available now (the device, the app account once signed in, and
 * the connected tracking services), and a choice whose source is gone falls back to the device
 * and is synced (the graph's StartupSyncCoordinator).
 */
object StartupSync {

    suspend fun run(context: Context) {
        val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
        // The account counts once the stored session has been read.
        val auth = (component.provider69.get() as AuthManager).authState.first { it !is AuthState.Loading }
        val available = HashSet<LibrarySyncSource>()
        available.add(LibrarySyncSource.LOCAL)
        if (auth is AuthState.FullAccount) available.add(LibrarySyncSource.SYSALIN_SYNC)
        for (provider in (component.provider119.get() as TrackingProviderRegistry).all()) {
            if (provider.isConnected.first()) available.add(LibrarySyncSource.valueOf(provider.sourceKey.name))
        }
        (component.provider84.get() as StartupSyncCoordinator).syncAll(available)
    }
}
