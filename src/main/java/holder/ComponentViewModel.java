package holder;

import androidx.lifecycle.ViewModel;

import app.coroutines.ExtrasState;
import app.sidebar.Container;

/**
 * Keeps an activity-retained container alive across configuration changes; when the view model is
 * cleared, the container's retained lifecycle is told.
 */
public final class ComponentViewModel extends ViewModel {
    public final Container container;
    public final ExtrasState extras;

    public ComponentViewModel(Container container, ExtrasState extras) {
        this.container = container;
        this.extras = extras;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ((viewmodel.RetainedLifecycleImpl) this.container.provider.get()).dispatchOnCleared();
    }
}
