// Stand-in for androidx.lifecycle.SavedStateHandleSupport under its shortened name (lifecycle-viewmodel-savedstate),
// written for this project: c(extras) is createSavedStateHandle(extras).
package androidx.lifecycle;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class s0_2 {
    private s0_2() {
    }

    /**
     * createSavedStateHandle(extras). An owner that gives no saved-state registry in its extras (a
     * plain test owner) gets a handle over the default arguments only.
     */
    public static SavedStateHandle c(g5.c_2 extras) {
        if (extras.get(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY) != null
                && extras.get(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY) != null) {
            return SavedStateHandleSupport.createSavedStateHandle(extras.base);
        }
        Map<String, Object> values = new HashMap<>();
        Bundle args = extras.get(SavedStateHandleSupport.DEFAULT_ARGS_KEY);
        if (args != null) {
            for (String key : args.keySet()) {
                values.put(key, args.get(key));
            }
        }
        return new SavedStateHandle(values);
    }

    /** savedStateHandlesVM: the owner's view model that keeps the saved-state handles. */
    public static ViewModel h(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }

    /** viewModelScope (ViewModelKt.getViewModelScope) under its shortened name. */
    public static kotlinx.coroutines.CoroutineScope i(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** ViewTreeLifecycleOwner.set(view, owner): the lifecycle owner a view tree reports. */
    public static void j(android.view.View view, LifecycleOwner owner) {
        ViewTreeLifecycleOwner.set(view, owner);
    }
}
