/*
 * Supplier that returns a b2.z_2 style from the styles map, keyed by the current valueState value,
 * and falls back to b2.z_2.b when no style is found.
 */
package app.home3;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class StyleLookupProvider implements Function0 {
    public final int kind;
    public final g1.d3_2 valueState;
    public final Map styles;

    public StyleLookupProvider(g1.d3_2 valueState, Map styles, int kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.styles = styles;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                b2.z_2 style2;
                // Kind 0 reads the state as a number and looks it up as an Integer key. A missing
                // entry falls back to key 0, then to b2.z_2.b; for example, value 3 with keys 0
                // and 1 returns the style under 0.
                Integer index = ((Number) valueState.getValue()).intValue();
                style2 = (b2.z_2) styles.get(index);
                if (style2 == null) {
                    style2 = (b2.z_2) styles.get(0);
                    if (style2 == null) {
                        style2 = b2.z_2.b;
                    }
                }
                return style2;
            }
            default: {
                // Other kinds read the state as a String name. A null or unknown name returns
                // b2.z_2.b directly, with no key-0 fallback.
                String name = (String) valueState.getValue();
                if (name != null) {
                    b2.z_2 style3 = (b2.z_2) styles.get(name);
                    if (style3 != null) {
                        return style3;
                    }
                }
                return b2.z_2.b;
            }
        }
    }
}
