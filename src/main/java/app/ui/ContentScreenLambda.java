/*
 * Wraps a labelled clickable row as a two-argument Kotlin function that takes the composer and an
 * Integer. The kind fixed at construction chooses the call. It is either
 * SettingsScreensKt.SettingsButton, called with only the label and callback, or
 * HomeComposablesKt.SortHeader, which also receives the composer and the converted flags.
 */
package app.ui;

import app.ondemand.HomeComposablesKt;
import com.ui.runtime.ComposeHelpers;
import com.ui.runtime.UiComposer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentScreenLambda implements Function2 {
    public final Function0 onAction;
    public final String label;
    public final int modifierFlags;
    public final int kind;

    public ContentScreenLambda(String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.label = str;
        this.onAction = function0;
        this.modifierFlags = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        UiComposer composer = (UiComposer) obj;
        Integer num = (Integer) obj2;
        switch (kind) {
            case 0:
                num.getClass();
                int i = ComposeHelpers.changedFlagsOf(this.modifierFlags | 1);
                SettingsScreensKt.SettingsButton(this.label, this.onAction);
                return Unit.INSTANCE;
            default:
                num.intValue();
                // Bit 0 is set before conversion, so a stored modifierFlags of 2 becomes 3. Both
                // branches throw if the Integer argument is null.
                int i2 = ComposeHelpers.changedFlagsOf(this.modifierFlags | 1);
                HomeComposablesKt.SortHeader(this.label, this.onAction, composer, i2);
                return Unit.INSTANCE;
        }
    }
}
