// Stand-in for the UI toolkit (lifecycle-viewmodel-compose's viewModel(modelClass, owner, factory,
// extras) in compiled form, shortened name gd.n_2.F0), written for this project: the ViewModel of the
// owner's store, made by the given factory (else the owner's default one).
package gd

import androidx.compose.runtime.internal.SlotComposer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object n_2 {
    @JvmStatic fun F0(modelClass: Class<*>, owner: Any, factory: ViewModelProvider.Factory?, extras: CreationExtras,
                      composer: SlotComposer): ViewModel {
        @Suppress("UNCHECKED_CAST")
        val cls = modelClass as Class<ViewModel>
        val provider = if (factory != null) ViewModelProvider.create((owner as ViewModelStoreOwner).viewModelStore, factory, extras)
            else ViewModelProvider.create(owner as ViewModelStoreOwner)
        return provider[cls]
    }
}
