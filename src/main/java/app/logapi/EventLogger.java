package app.logapi;

/**
 * A logger as LogBridge implements it: one method per level and message form, plus the
 * level checks callers use to skip building messages.
 */
public interface EventLogger {
    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void logTrace(String message);

    void logDebug(String message);

    void logDebug(Throwable throwable);

    void logWarning(String message);

    void logError(String message, Throwable throwable);
}
