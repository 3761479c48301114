package app.logsupport;

/**
 * The logger a queued LogEntry came from; LogBridge attaches its current one to every entry so
 * the queued records can later be told apart by source.
 */
public class DelegatingLogger {
}
