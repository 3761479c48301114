package com.sysalin.tv.data.local

import android.content.Context
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The main activity's collectors by kind: 7 shows the waiting Trakt session-ended notice on [first] (a context) and
 * clears it; 8 takes the account's session changes (nothing in the build acts on them).
 */
class ValueCollector(private val first: Any?, private val second: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 7 && value == true) {
            val store = (second as MainActivity).authSessionNoticeDataStore
            Toast.makeText(first as Context, R.string.auth_notice_trakt_logged_out, Toast.LENGTH_LONG).show()
            store.dataStore.edit { it[store.pendingKey] = false }
        }
    }
}
