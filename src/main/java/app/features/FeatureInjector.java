package app.features;

/** Injector interface the application component implements. No member is called. */
public interface FeatureInjector {
}
