/*
 * Handles a chosen index in the upcoming or continue-watching section. It records the index and a
 * section label in the SelectionState holder, sets sectionKey to that label, passes the index to
 * scrollTarget.i and invokes onSelected with null. When settings.itemsReady is true, it also
 * stores artwork for the item at that index in selectedItem. The two branches differ only in the
 * label string and the list they read.
 */
package app.home3;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SectionSelector implements Function1 {
   // 0: upcoming section; otherwise: continue watching section.
   public final int index;
   public final SelectionState holder;
   public final g1.i1_2 sectionKey;
   public final g1.p1_2 scrollTarget;
   public final Function1 onSelected;
   public final HomeUiState settings;
   public final g1.i1_2 selectedItem;

   public SectionSelector(SelectionState holder, g1.i1_2 sectionKey, g1.p1_2 scrollTarget, Function1 onSelected, HomeUiState settings, g1.i1_2 selectedItem, int index) {
      this.index = index;
      this.holder = holder;
      this.sectionKey = sectionKey;
      this.scrollTarget = scrollTarget;
      this.onSelected = onSelected;
      this.settings = settings;
      this.selectedItem = selectedItem;
   }

   @Override
   public final Object invoke(Object arg) {
      // A null argument throws NullPointerException on unboxing, before any state changes.
      int position = (Integer)arg;
      switch(this.index) {
      case 0:
         SelectionState upcomingHolder = this.holder;
         // position is reset to -1 while the chosen index is kept in total. The same label string
         // goes to holder.label and sectionKey, so the two agree.
         upcomingHolder.position = -1;
         upcomingHolder.total = position;
         upcomingHolder.label = "upcoming_section";
         this.sectionKey.setValue("upcoming_section");
         this.scrollTarget.i(position);
         this.onSelected.invoke(null);
         HomeUiState upcomingSettings = this.settings;
         // If items are not ready, selectedItem keeps its previous value. If they are, an index
         // past the end, such as 4 in a four-item list, stores null.
         if(upcomingSettings.itemsReady) {
            ContentItem upcomingItem = (ContentItem)CollectionsKt.getOrNull(upcomingSettings.upcomingItems, position);
            ClassicFocusArtwork upcomingArtwork = upcomingItem != null ? HomeSectionsKtKt.toProgressImage(upcomingItem, upcomingSettings.showProgress) : null;
            this.selectedItem.setValue(upcomingArtwork);
         }

         return Unit.INSTANCE;
      default:
         SelectionState watchingHolder = this.holder;
         watchingHolder.position = -1;
         watchingHolder.total = position;
         watchingHolder.label = "continue_watching";
         this.sectionKey.setValue("continue_watching");
         this.scrollTarget.i(position);
         this.onSelected.invoke(null);
         HomeUiState watchingSettings = this.settings;
         if(watchingSettings.itemsReady) {
            ContentItem watchingItem = (ContentItem)CollectionsKt.getOrNull(watchingSettings.getContinueWatchingItems(), position);
            ClassicFocusArtwork watchingArtwork = watchingItem != null ? HomeSectionsKtKt.toProgressImage(watchingItem, watchingSettings.showProgress) : null;
            this.selectedItem.setValue(watchingArtwork);
         }

         return Unit.INSTANCE;
      }
   }
}
