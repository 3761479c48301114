/*
 * Holds one map, exposed through a final field typed as Object.
 */
package app.init;

import java.util.Map;

public final class MapHolder {
   public final Object entries;

   public MapHolder(Map entries) {
      this.entries = entries;
   }
}
