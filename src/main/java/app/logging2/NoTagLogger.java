/*
 * BaseLogger subclass whose getTag always returns an empty string, whatever tag the constructor
 * receives.
 */
package app.logging2;

public final class NoTagLogger extends BaseLogger {
    @Override
    public final String getTag() {
        return "";
    }

    public NoTagLogger(LoggerConfig config, String tag) {
        super(config, tag);
    }
}
