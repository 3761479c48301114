package app.progress;

/**
 * Callback for percentage updates while a task runs and for its completion.
 */
public interface ProgressListener {
    void onProgress(int percentage);
    void onComplete();

    /** Called before a profile's data is removed; profile-bound stores drop what they hold for it. */
    default void onProfileDeleted(int profileId) {
    }
}
