/*
 * Defers one of two composables until the object is invoked with a composer:
 * StreamSelectionKt.StreamItem for kind 0 or SidebarKt.LegacySidebarItem for kind 1. Both
 * constructors share the same five Object slots, three booleans and one click callback, so what
 * each slot holds depends on kind.
 */
package app.autoplay;

import com.sysalin.tv.domain.model.Stream;

import app.sidebar.SidebarKt;
import app.stream.BadgePlacement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StreamActionContent implements Function2 {
    public final int kind;
    /**
     * For kind 0, first to fifth hold stream, badgePlacement, scrollToTopIfFirstItem,
     * focusRequester and updateSelectedFocusIndex. For kind 1 they hold label, badge, icon,
     * modifier and trailingIcon.
     */
    public final Object first;
    public final boolean flagA;
    public final boolean flagB;
    public final Object second;
    public final boolean flagC;
    public final Function0 onClick;
    public final Object fourth;
    public final Object fifth;
    public final Object third;

    public StreamActionContent(String label, Integer badge, j2.e_2 icon, boolean selected, boolean compact, w1.q_2 modifier, boolean enabled, j2.e_2 trailingIcon, Function0 onClick, int i) {
        this.kind = 1;
        this.first = label;
        this.second = badge;
        this.third = icon;
        this.flagA = selected;
        this.flagB = compact;
        this.fourth = modifier;
        this.flagC = enabled;
        this.fifth = trailingIcon;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        switch (this.kind) {
            // Kind 0 casts param2 to Integer without using its value, and its reads pass the
            // arguments in the kind 0 constructor's order.
            case 0:
                Stream stream = (Stream) this.first;
                BadgePlacement badgePlacement = (BadgePlacement) this.second;
                b2.z_2 focusRequester = (b2.z_2) this.fourth;
                Function1 function1 = (Function1) this.fifth;
                Function0 function0 = (Function0) this.third;
                g1.n_2 composer = (g1.n_2) param1;
                ((Integer) param2).getClass();
                StreamSelectionKt.StreamItem(stream, this.flagA, this.flagB, badgePlacement, this.flagC, this.onClick, focusRequester, function1, function0, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 lands here. param2 is not read at all, and the casts
                // assume the kind 1 constructor filled the slots.
                SidebarKt.LegacySidebarItem((String) this.first, (Integer) this.second, (j2.e_2) this.third, this.flagA, this.flagB, (w1.q_2) this.fourth, this.flagC, (j2.e_2) this.fifth, this.onClick, (g1.n_2) param1, g1.h_2.M(1));
                return Unit.INSTANCE;
        }
    }

    public StreamActionContent(Stream stream, boolean instantVideo, boolean hideBadgeForThisStream, BadgePlacement badgePlacement, boolean skipFocus, Function0 onStreamClick, b2.z_2 focusRequester2, Function1 updateSelectedFocusIndex, Function0 scrollToTopIfFirstItem, int i) {
        this.kind = 0;
        this.first = stream;
        this.flagA = instantVideo;
        this.flagB = hideBadgeForThisStream;
        this.second = badgePlacement;
        this.flagC = skipFocus;
        this.onClick = onStreamClick;
        this.fourth = focusRequester2;
        this.fifth = updateSelectedFocusIndex;
        this.third = scrollToTopIfFirstItem;
    }
}
