package app.home

/** The feature switches the home screen reads from [featureFlags]; the live row is on by default. */
class FeatureFlags(val liveRowEnabled: Boolean = true)
