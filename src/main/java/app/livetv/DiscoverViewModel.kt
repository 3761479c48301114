package app.livetv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.livetv2.LiveUserState
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The Live TV user state (reminders, favourites, channel order, EPG overrides) the application
 * component hands out as id 116 (ServiceComponent.currentScope), kept as JSON in a preferences
 * DataStore ([workContext]).
 */
class DiscoverViewModel(context: Context) {
    val workContext: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { File(context.filesDir, "datastore/livetv_user.preferences_pb") }
    )

    val userState: Flow<LiveUserState> = workContext.data.map { decode(it[USER_STATE]) }

    /** The same state under the name the guide code reads. */
    val state: Flow<LiveUserState> get() = userState

    /** Applies [transform] in one transaction; an unchanged state is not written. */
    suspend fun update(transform: (LiveUserState) -> LiveUserState) {
        workContext.edit { prefs ->
            val current = decode(prefs[USER_STATE])
            val next = transform(current)
            if (next != current) prefs[USER_STATE] = gson.toJson(next)
        }
    }

    private companion object {
        val USER_STATE = stringPreferencesKey("livetv_user_state")
        val gson = Gson()

        /** A missing or unreadable value gives the empty state. */
        fun decode(raw: String?): LiveUserState =
            raw?.let { runCatching { gson.fromJson(it, LiveUserState::class.java) }.getOrNull() } ?: LiveUserState()
    }
}
