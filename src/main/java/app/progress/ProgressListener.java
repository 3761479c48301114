package app.progress;

/**
 * Callback for percentage updates while a task runs and for its completion.
 */
public interface ProgressListener {
    void onProgress(int percentage);
    void onComplete();
}
