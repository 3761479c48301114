/*
 * Abstract sink that receives each log record's level, tag, message and throwable.
 */
package app.logging2;

public abstract class LogWriter {

    public abstract void write(LogLevel level, String tag, String message, Throwable cause);
}
