/*
 * Turns a one-argument Boolean callback into a keyed two-argument one: invoke unboxes the value,
 * passes it to onChange together with a filter name fixed by $kind, then returns Unit.
 */
package app.library2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterChangeHandler implements Function1 {
    public final int $kind;
    public final Function2 onChange;

    public FilterChangeHandler(int $kind, Function2 onChange) {
        this.$kind = $kind;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a Boolean; any other type fails the cast, and null fails the unboxing.
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        // Reports which filter changed, keyed by name.
        switch (this.$kind) {
            case 0:
                this.onChange.invoke("list", Boolean.valueOf(zBooleanValue));
                break;
            case 1:
                this.onChange.invoke("watched", Boolean.valueOf(zBooleanValue));
                break;
            case 2:
                this.onChange.invoke("type", Boolean.valueOf(zBooleanValue));
                break;
            case 3:
                this.onChange.invoke("sort", Boolean.valueOf(zBooleanValue));
                break;
            case 4:
                this.onChange.invoke("genre", Boolean.valueOf(zBooleanValue));
                break;
            case 5:
                this.onChange.invoke("year", Boolean.valueOf(zBooleanValue));
                break;
            case 6:
                this.onChange.invoke("cloud_provider", Boolean.valueOf(zBooleanValue));
                break;
            // Kind 7 and every value outside 0 to 6, negative ones included, report as cloud_type;
            // for example, kind 4 with true calls onChange("genre", true).
            default:
                this.onChange.invoke("cloud_type", Boolean.valueOf(zBooleanValue));
                break;
        }
        return Unit.INSTANCE;
    }
}
