/*
 * Holds an observable visibility flag that starts as false.
 */
package app.navigation;

import runtime.MutableBooleanState;
import runtime.Updater;

public final class VisibilityHolder {
    public final MutableBooleanState visible = Updater.mutableStateOf(Boolean.FALSE);
}
