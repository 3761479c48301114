/*
 * Mutable level and writer list, marked volatile so writes are seen across threads without
 * locking.
 */
package app.logging2;

import java.util.List;

public final class LoggerConfig {
    public volatile LogLevel level;
    public volatile List<LogWriter> handlers;
}
