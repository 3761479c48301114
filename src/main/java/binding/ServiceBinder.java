package binding;

import app.sidebar.Container;
import app.sidebar.ServiceComponent;

/**
 * What a ScreenComponent is built from: the application's component and the activity-retained
 * container. HiltViewModelFactory makes a new ScreenComponent from these for every view model.
 */
public final class ServiceBinder {
    public final ServiceComponent serviceComponent;
    public final Container container;

    public ServiceBinder(ServiceComponent serviceComponent, Container container) {
        this.serviceComponent = serviceComponent;
        this.container = container;
    }
}
