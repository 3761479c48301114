/*
 * Renders one cast member per lazy-list item: invoke looks up the member at the item index,
 * remembers a click callback bound to that member, and hands both to
 * AddonSettingsSheetKt.CastMemberRow. Change bits for the item scope and the index decide whether
 * the item is recomposed or skipped, so an unchanged item keeps its previous output.
 */
package app.player;

import com.sysalin.tv.domain.model.MetaCastMember;

import java.util.List;

import app.lazylayout.MeasureRange;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class CastMemberItemContent implements Function4 {
    public final List castMembers;
    public final Function1 onMemberClick;

    public CastMemberItemContent(List castMembers, Function1 onMemberClick) {
        this.castMembers = castMembers;
        this.onMemberClick = onMemberClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        MeasureRange measureRange = (MeasureRange) itemScope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Compose change flags for the item scope and the index
        if ((changed & 6) == 0) {
            // When the caller left the bits in 6 unset, the composer is asked instead: 4 marks the
            // scope as changed and 2 as unchanged.
            dirty = (((ComposerImpl) composer).changed(measureRange) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // The index is handled the same way in the bits of 48: 32 if it changed and 16 if not.
            dirty |= ((ComposerImpl) composer).changedInt(index) ? 32 : 16;
        }
        // Skips only when dirty masked with 147 is exactly 146 (scope 2, index 16, bit 128 set,
        // low bit clear); for example a changed index adds 32, the mask then gives 130, and the
        // row renders.
        boolean shouldRender = (dirty & 147) != 146;
        int forceFlag = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
            // index must lie within castMembers, or List.get throws.
            MetaCastMember metaCastMember = (MetaCastMember) this.castMembers.get(index);
            composerImpl.startReplaceGroup(-1371074057);
            Function1 onClick = this.onMemberClick;
            // The callback is rebuilt when either onMemberClick or the member changes; | instead
            // of || makes both changed calls run every time.
            boolean invalid = composerImpl.changed(onClick) | composerImpl.changed(metaCastMember);
            Object remembered = composerImpl.rememberedValue();
            if (invalid || remembered == ComposerEmpty.empty) {
                remembered = new CastMemberCallback(onClick, metaCastMember, 0);
                composerImpl.updateRememberedValue(remembered);
            }
            AddonSettingsSheetKt.CastMemberRow(metaCastMember, (Function0) remembered, composer, 0);
            // Closes the replace group opened above; skipToGroupEnd in the other branch keeps the
            // last composed row.
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
