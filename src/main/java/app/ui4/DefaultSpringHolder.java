/*
 * Holds one shared SpringOffsetProvider, created when this class is initialized.
 */
package app.ui4;

public abstract class DefaultSpringHolder {
    public static final SpringOffsetProvider DEFAULT_SPRING = new SpringOffsetProvider();
}
