/*
 * Supplies a default value chosen by a stored kind number each time invoke is called. Kinds 0 to 6
 * and 11 yield Unit. Several kinds wrap a constant false, zero, Boolean.FALSE or null through
 * ComposeHelpers.constantOf, and others build a fresh object per call. Kinds 19 and 21 to 26 yield
 * nothing and throw IllegalStateException instead.
 */
package app.ui;

import app.ass.Ass;

import app.ui.model.StyleConfig;
import app.ui.model.StyleDefaults;
import app.privavia.AppHelpers;
import com.ui.runtime.ComposeHelpers;
import list.format.ListPrefixFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompositionLocalDefaults implements Function0 {
    public final int kind;

    public CompositionLocalDefaults(int i) {
        this.kind = i;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return ComposeHelpers.constantOf(false);
            case 8:
                return ComposeHelpers.constantOf(false);
            case 9:
                return ComposeHelpers.constantOf(false);
            case 10:
                // Kinds 10, 15 to 18 and 20 construct a new object on every call, so two calls
                // give two distinct instances.
                return new Ass();
            case 11:
                return Unit.INSTANCE;
            case 12:
                return ComposeHelpers.constantOf(false);
            case 13:
                return ComposeHelpers.constantOf(0);
            case 14:
                return ComposeHelpers.constantOf(Boolean.FALSE);
            case 15:
                // Kinds 15 and 20 build the same formatter type and differ only in the argument: 0
                // here and 1 for kind 20.
                return new ListPrefixFormatter(0);
            case 16:
                return new StyleConfig(new androidx.datastore.preferences.protobuf.f_2(21));
            case 17:
                return new StyleDefaults();
            case 18:
                return AppHelpers.defaultMarkdownComponents(4194303);
            case 19:
                // Kinds 19 and 21 to 26 have no default at all; invoking the supplier for any of
                // them fails with the message shown.
                throw new IllegalStateException("No local MarkdownAnimations");
            case 20:
                return new ListPrefixFormatter(1);
            case 21:
                throw new IllegalStateException("CompositionLocal ReferenceLinkHandler not present");
            case 22:
                throw new IllegalStateException("No local MarkdownColors");
            case 23:
                throw new IllegalStateException("No local MarkdownTypography");
            case 24:
                throw new IllegalStateException("No local Padding");
            case 25:
                throw new IllegalStateException("No local MarkdownDimens");
            case 26:
                throw new IllegalStateException("No local ImageTransformer");
            case 27:
                return ComposeHelpers.constantOf(false);
            case 28:
                return ComposeHelpers.constantOf(null);
            // Any kind not listed, including negative values and values above 28, gets the same
            // null constant as kind 28.
            default:
                return ComposeHelpers.constantOf(null);
        }
    }
}
