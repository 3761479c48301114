package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that passes the captured section spec to the captured function and
 * returns Unit.
 */
public final class InvokeWithArgument implements Function0 {
    public final Function1 callback;
    public final SettingsSectionSpec argument;
    public final int $id;

    public InvokeWithArgument(Function1 function1, SettingsSectionSpec settingsSectionSpec, int i) {
        this.$id = i;
        this.callback = function1;
        this.argument = settingsSectionSpec;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every id, including unknown ones, makes the same call, so $id does not change what
        // happens here.
        switch (this.$id) {
            case 0:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
