package app.sidebar;

/**
 * The activity component's entry points: ReflectionConfig implements it, so the activity's view-model
 * factory can find the view-model keys and the component that builds them.
 */
public interface Bindable extends viewmodel.DiscoverOption {
}
