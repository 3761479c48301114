package app.ui4

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Helpers shared by the screens and stores: preference writes, context switches, small checks,
 * and the drawing pieces of the cards and placeholders.
 */
object SharedHelpers {

    // ---- preference writes and context switches ----

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun executeSuspend(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Runs [block] in [context] and returns its result. */
    @JvmStatic
    suspend fun <T> executeSuspend(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun runOn(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun runIn(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun edit(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun editPreferences(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    // ---- checks ----

    /** Null-checks the lambda parameter [value] (named [name]) and returns [text] trimmed. */
    @JvmStatic
    fun checkedText(value: Any?, name: String, text: String): String {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return text.trim()
    }
}
