/*
 * Exposes one shared default LogLevel, fixed at Verbose.
 */
package app.logging2;

public abstract class LogSettings {
    public static final LogLevel defaultLevel = LogLevel.Verbose;
}
