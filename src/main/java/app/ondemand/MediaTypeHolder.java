/*
 * Process-wide VodKind selection that starts at MOVIE. It is volatile, so any thread reads the
 * latest write.
 */
package app.ondemand;

public abstract class MediaTypeHolder {

    public static volatile VodKind currentType = VodKind.MOVIE;
}
