package com.sysalin.tv

import app.core.AppCoordinator
import app.sidebar.BaseApplication
import com.sysalin.tv.data.local.PreferencesDataStore
import com.sysalin.tv.data.local.SettingsDataStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The app's Application (the manifest names it). BaseApplication builds the dependency component
 * and sets the fields below from it before onCreate runs.
 */
class SysalinApplication : BaseApplication() {

    lateinit var appCoordinator: AppCoordinator

    lateinit var settingsDataStore: SettingsDataStore

    lateinit var preferencesDataStore: PreferencesDataStore

    override fun onCreate() {
        super.onCreate()
        // A crash of this run is saved, so the next start can offer its report.
        app.crash.CrashReporter.install(this)
        val images = (b() as app.sidebar.ServiceComponent).provider28
        coil3.SingletonImageLoader.setSafe { (images.get() as app.sidebar.ImageLoaderProvider).get() }
    }

    companion object {
        /** The companion itself, read before the shared HTTP clients are built. */
        @JvmStatic
        val holder: Companion
            get() = this

        /** Cookie jar shared by the player's HTTP clients, so a stream's cookies go with its later requests. */
        @JvmStatic
        val logger: CookieJar = MemoryCookieJar()
    }

    /** Keeps cookies in memory for the app's run: the newest cookie per name, domain and path, until it expires. */
    private class MemoryCookieJar : CookieJar {
        private val cookies = ArrayList<Cookie>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            for (cookie in cookies) {
                this.cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
                this.cookies.add(cookie)
            }
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            cookies.removeAll { it.expiresAt < now }
            return cookies.filter { it.matches(url) }
        }
    }
}
