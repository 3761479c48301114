package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LocalPlayerPreferences
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.HomeLayout
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The owner of the advanced settings the playback list's performance and issue report items belong
 * to: the device's player switches, the home layout, the profile store and the app account. Each of
 * its six flows is collected by its own [StateCollectLambda]; the handlers put the values in [state].
 */
class ContentItem(
    val settingsStore: LocalPlayerPreferences,
    val layoutStore: LayoutPreferenceDataStore,
    val profileStore: ChannelOrderStore,
    val accountStore: AuthManager,
) : ViewModel() {

    val state = MutableStateFlow(ContentItemState())

    init {
        for (index in 0..5) viewModelScope.launch(block = StateCollectLambda(this, index))
    }

    /** Builds the owner from the application's component (the playback settings route asks for it). */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val graph = EntryPointAccessors.fromApplication(context.applicationContext, ServiceComponent::class.java)
            return ContentItem(
                graph.provider45.get() as LocalPlayerPreferences,
                graph.provider197.get() as LayoutPreferenceDataStore,
                graph.provider65.get() as ChannelOrderStore,
                graph.provider69.get() as AuthManager,
            ) as T
        }
    }
}

/** What [ContentItem]'s flows last gave. */
data class ContentItemState(
    val transparentLetterbox: Boolean = false,
    val tunneledSurfaceFill: Boolean = false,
    val playerStatsHud: Boolean = false,
    val homeLayout: HomeLayout? = null,
    val activeProfileId: Int? = null,
    val account: AuthState? = null,
)
