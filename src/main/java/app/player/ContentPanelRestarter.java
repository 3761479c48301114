/*
 * Stores the ten arguments of a content panel. When invoked as a two-argument function with a
 * composer (g1.n_2) and an integer, it forwards all of them plus that composer to
 * CombineHelper.Content and returns Unit. The integer argument is only unboxed; the flags value
 * handed on is built from a fixed constant instead.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentPanelRestarter implements Function2 {
    public final String description;
    public final String format;
    public final String label;
    public final List items;
    public final Integer maxValue;
    public final Integer minValue;
    public final Function1 onChange;
    public final String subtitle;
    public final String title;
    public final String url;

    public ContentPanelRestarter(String title, String subtitle, String description, Integer minValue, Integer maxValue, String format, String url, String label, List items, Function1 onChange, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.url = url;
        this.label = label;
        this.items = items;
        this.onChange = onChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        // Derived from the constant 805306369 on every call, so it does not vary with the second
        // invoke argument.
        int changed = g1.h_2.M(805306369);
        CombineHelper.Content(this.title, this.subtitle, this.description, this.minValue, this.maxValue, this.format, this.url, this.label, this.items, this.onChange, composer, changed);
        return Unit.INSTANCE;
    }
}
