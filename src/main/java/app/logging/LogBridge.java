/*
 * EventLogger that reports all five levels as enabled and turns each log call into a LogEntry
 * appended to queue. Error, warning, debug and trace map to levels 1, 2, 4 and 5.
 */
package app.logging;

import app.logapi.EventLogger;
import app.logsupport.DelegatingLogger;

import java.io.Serializable;
import java.util.Queue;

public final class LogBridge implements EventLogger, Serializable {
    public DelegatingLogger config;
    /**
     * Must be set before any log call, because log adds to it without a null check.
     */
    public Queue queue;

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final void logDebug(Throwable throwable) {
        // The throwable is dropped; this overload records the same level 4 as logDebug(String).
        log(4);
    }

    @Override
    public final void logError(String message, Throwable throwable) {
        log(1);
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final void logDebug(String message) {
        log(4);
    }

    @Override
    public final void logWarning(String message) {
        log(2);
    }

    @Override
    public final void logTrace(String message) {
        log(5);
    }

    // Only the level and the logger are recorded; the message is not kept.
    public final void log(int level) {
        LogEntry entry = new LogEntry();
        System.currentTimeMillis();
        entry.level = level;
        entry.config = config;
        Thread.currentThread().getName();
        queue.add(entry);
    }
}
