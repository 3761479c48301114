package viewmodel;

/**
 * The activity component seen by DelegatingViewModelFactory.from: it names which view-model classes the
 * graph builds and which component builds them.
 */
public interface DiscoverOption {
}
