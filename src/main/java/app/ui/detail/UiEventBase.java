/*
 * An empty abstract base class that adds no fields or behavior.
 */
package app.ui.detail;

public abstract class UiEventBase {
}
