/*
 * Passes each value from a Boolean flow to one of three owners, chosen by kind. Kind 0 stores the
 * value and pushes it to a CastCardKt. Kind 1 writes the enabled flag fixed at construction into
 * the active profile's "animeskip_settings" store, and any other kind writes it into a layout
 * preference store. If the owner's type does not match the kind, the cast in emit throws
 * ClassCastException.
 */
package app.profile

import androidx.lifecycle.ViewModel
import app.addons.ui.HomeCatalogOrderViewModel
import app.player.ProfileSideEffect
import app.ui.AnimeSkipViewModel
import app.ui4.HiltAndDataStoreCalls
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LayoutPreferenceEditLambda
import kotlinx.coroutines.flow.FlowCollector

public class AutoSyncCollector(
    private val owner: ViewModel,
    private var enabled: Boolean,
    private val kind: Int,
) : FlowCollector<Boolean> {
    /**
     * This builds kind 0 with enabled starting false, and kind 0 is the only kind that reads
     * emitted values.
     */
    public constructor(owner: CastCardKt) : this(owner, false, 0)

    public override suspend fun emit(value: Boolean) {
        when (kind) {
            0 -> {
                enabled = value
                (owner as CastCardKt).setAutoSync(enabled)
            }

            1 -> {
                // The emitted value is not read in this branch or the next, so the stored flag
                // stays as it was constructed.
                val dataStore = (owner as AnimeSkipViewModel).dataStore
                HiltAndDataStoreCalls.x(
                    dataStore.factory.forProfile(
                        (dataStore.profileManager.activeProfileId.value as Number).toInt(),
                        "animeskip_settings",
                    ),
                    ProfileSideEffect(dataStore, enabled, null, 1),
                )
            }

            else -> {
                val store = (owner as HomeCatalogOrderViewModel).layoutPreferenceDataStore
                HiltAndDataStoreCalls.x(
                    LayoutPreferenceDataStore.dataStoreOf(store),
                    LayoutPreferenceEditLambda(store, enabled, null, 14),
                )
            }
        }
    }
}
