/*
 * Repeats a call to one layout settings section of ContinueWatchingSection when invoked. Each call
 * gets the stored owner state and action, the first invoke argument cast to g1.n_2, and g1.h_2.M
 * applied to flags with bit 0 set. kind picks the section: 0 poster layout, 1 card size, 2 row
 * layout, 3 focus behavior, 4 hero layout, 5 labels, 6 continue watching options.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Restart lambda for the layout settings sections; {@code kind} selects the section.
 */
public final class PairedActionLambda implements kotlin.jvm.functions.Function2 {
    public final int flags;
    public final int kind;
    public final Function1 action;
    public final LayoutSettingsUiState owner;
    
    public PairedActionLambda(LayoutSettingsUiState owner, Function1 action, int flags, int pr) {
        this.owner = owner;
    	   this.action = action;
        this.flags = flags;
        kind=pr;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        g1.n_2 p11 = (g1.n_2) p;
        switch (kind) {
        case 0:
        	     // Setting bit 0 leaves odd flags unchanged and raises even ones by one, for
        	     // example 0 becomes 1 and 4 becomes 5.
        	     ContinueWatchingSection.PosterLayoutSection(owner, action, p11, g1.h_2.M(flags | 1));
        	     return Unit.INSTANCE;
         case 1:
        	     ContinueWatchingSection.CardSizeSection(owner, action, p11, g1.h_2.M(flags | 1));
        	     return Unit.INSTANCE;
         case 2:
            ContinueWatchingSection.RowLayoutSection(owner, action, p11, g1.h_2.M(flags | 1));
     	     return Unit.INSTANCE;
        case 3:
      	     ContinueWatchingSection.FocusBehaviorSection(owner, action, p11, g1.h_2.M(flags | 1));
      	     return Unit.INSTANCE;
        case 4:
      	     ContinueWatchingSection.HeroLayoutSection(owner, action, p11, g1.h_2.M(flags | 1));
      	     return Unit.INSTANCE;
        case 5:
	         ContinueWatchingSection.LabelsSection(owner, action, p11, g1.h_2.M(flags | 1));
	         return Unit.INSTANCE;
        case 6:
	         ContinueWatchingSection.ContinueWatchingOptionsSection(owner, action, p11, g1.h_2.M(flags | 1));
	         return Unit.INSTANCE;
        // Kind 7 lands here, but so does any unmatched value such as 8 or -1, which therefore also
        // renders SidebarSection.
        default:
         ContinueWatchingSection.SidebarSection(owner, action, p11, g1.h_2.M(flags | 1));
    	     return Unit.INSTANCE;
        }
    }


}
