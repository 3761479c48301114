package app.features;

/** Entry point the application component implements. No member is called. */
public interface FeatureEntryPoint {
}
