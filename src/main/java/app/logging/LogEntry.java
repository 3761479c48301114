/*
 * Record of one LogBridge call: its numeric level and the logger config in effect when it was
 * made.
 */
package app.logging;

import app.logsupport.DelegatingLogger;

public final class LogEntry {
    public int level;
    public DelegatingLogger config;

    public final int getLevel() {
        return level;
    }

    public final DelegatingLogger getConfig() {
        return config;
    }
}
