/*
 * Derives a value from two holders read through getValue(). Nothing is cached, so each invoke
 * reads the holders again.
 */
package app.home3;

import com.sysalin.tv.domain.model.CatalogRow;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ItemTitleResolver implements Function0 {
   // 0: title of the item at the selected index (falling back to the first item); otherwise: either state is true.
   public final int kind;
   public final g1.d3_2 firstState;
   public final g1.d3_2 secondState;

   public ItemTitleResolver(g1.d3_2 firstState, g1.d3_2 secondState, int kind) {
      this.kind = kind;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         CatalogRow row = (CatalogRow)this.firstState.getValue();
         if(row != null) {
            java.util.List items = row.getItems();
            // getOrNull yields null for an index past the end, such as 3 in a three-item row, so
            // that case falls back to the first item instead of throwing.
            CatalogItem selected = (CatalogItem)CollectionsKt.getOrNull(items, ((Number)this.secondState.getValue()).intValue());
            if(selected != null) {
               String title = selected.title;
               // A null title also falls through to the first item, whose title may itself be
               // null.
               if(title != null) {
                  return title;
               }
            }

            CatalogItem firstItem = (CatalogItem)CollectionsKt.firstOrNull(items);
            if(firstItem != null) {
               return firstItem.title;
            }
         }

         return null;
      default:
         // secondState is read only when firstState is false. A null in either value that is read
         // throws NullPointerException on unboxing.
         return (Boolean)this.firstState.getValue() || (Boolean)this.secondState.getValue();
      }
   }
}
