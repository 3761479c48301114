/*
 * Captures every argument of PlayerDefaults.CollectionContent so the call can be handed around as
 * a two-argument content lambda. Each invoke replays the call with the stored values and the
 * composer it is given, with g1.h_2.M(3073) as the last argument.
 */
package app.ui3;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CollectionContentLambda implements Function2<g1.n_2, Integer, Unit> {
    public final List $channels;
    public final Map $extras;
    public final boolean $isEnabled;
    public final boolean $isFocused;
    public final boolean $isSelected;
    public final int $position;
    public final String $subtitle;
    public final List $tags;
    public final String $title;
    public final long $updatedAt;

    public CollectionContentLambda(String title, List channels, int position, boolean isEnabled, String subtitle, Map extras, long updatedAt, List tags, boolean isFocused, boolean isSelected, int changed) {
        this.$title = title;
        this.$channels = channels;
        this.$position = position;
        this.$isEnabled = isEnabled;
        this.$subtitle = subtitle;
        this.$extras = extras;
        this.$updatedAt = updatedAt;
        this.$tags = tags;
        this.$isFocused = isFocused;
        this.$isSelected = isSelected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(g1.n_2 composer, Integer num) {
        // Calling getClass only forces a null check: a null num throws NullPointerException, and
        // its value is otherwise not read.
        num.getClass();
        // Arguments are forwarded in the same order the constructor received them.
        PlayerDefaults.CollectionContent(this.$title, this.$channels, this.$position, this.$isEnabled, this.$subtitle, this.$extras, this.$updatedAt, this.$tags, this.$isFocused, this.$isSelected, composer, g1.h_2.M(3073));
        return Unit.INSTANCE;
    }
}
