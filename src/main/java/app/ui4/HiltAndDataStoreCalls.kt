package app.ui4

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.EntryPointAccessors

/** Short names the compiled files call: the entry-point lookup and the preferences edit. */
object HiltAndDataStoreCalls {
    /** The application component as the given entry point (the app's own component holder first). */
    @JvmStatic
    fun <T : Any> A(context: Context, entryPoint: Class<T>): T =
        (context.applicationContext as? app.sidebar.BaseApplication)?.let { entryPoint.cast(it.b()) }
            ?: EntryPointAccessors.fromApplication(context, entryPoint)

    /** Edits the preferences in one transaction and returns what was written. */
    @JvmStatic
    suspend fun x(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        dataStore.edit(transform)
}
