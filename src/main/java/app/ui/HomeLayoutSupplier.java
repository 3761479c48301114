/*
 * By kind, supplies either a constant list that holds "HOME_LAYOUT" when the captured flag is true
 * and is empty otherwise, or the flag itself boxed as a Boolean.
 */
package app.ui;

import com.ui.runtime.ComposeHelpers;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class HomeLayoutSupplier implements Function0 {
    public final boolean enabled;
    public final int kind;

    public HomeLayoutSupplier(boolean z, int i) {
        this.kind = i;
        this.enabled = z;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposeHelpers.constantOf(this.enabled ? CollectionsKt.listOf("HOME_LAYOUT") : CollectionsKt.emptyList());
            default:
                return Boolean.valueOf(this.enabled);
        }
    }
}
