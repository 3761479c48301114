/*
 * Wraps one of two composable calls as a two-argument Kotlin function. The constructor captures
 * two values, a changed-flags word, a defaults word and a kind. invoke later receives the composer
 * and an Integer, casts the captured values to the types the chosen kind needs, and returns Unit.
 * It forwards them to SettingsComponentsKt.SettingsColumn for kind 0, or to
 * ContinueWatchingSection.renderMetaPreview for any other kind.
 */
package app.ui;

import com.ui.lambda.ContentBlock;
import com.ui.layout.SectionScope;
import com.ui.runtime.ComposeHelpers;
import com.ui.runtime.UiComposer;
import retry.FocusRequester2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableBridgeLambda implements Function2 {
    public final Object first;
    public final Object second;
    /**
     * Stored as given; bit 0 is added only when invoke passes it on, so a stored 4 reaches
     * changedFlagsOf as 5.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int kind;

    public ComposableBridgeLambda(Object obj, Object obj2, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                SectionScope scope = (SectionScope) this.first;
                ContentBlock lambda = (ContentBlock) this.second;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int i = this.changedFlags;
                SettingsComponentsKt.SettingsColumn(scope, lambda, composer, ComposeHelpers.changedFlagsOf(i | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                SupportersUiState state = (SupportersUiState) this.first;
                FocusRequester2 requester = (FocusRequester2) this.second;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int i = this.changedFlags;
                ContinueWatchingSection.renderMetaPreview(state, requester, composer, ComposeHelpers.changedFlagsOf(i | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
