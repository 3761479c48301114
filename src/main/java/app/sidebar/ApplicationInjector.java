package app.sidebar;

/** The application component's injector for the Application (BaseApplication sets the Application's fields from the component). No member is called. */
public interface ApplicationInjector {
}
