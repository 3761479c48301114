/*
 * Maps ContentType ordinals to case numbers: MOVIE 1, SERIES 2, TV 3, and any other constant 0.
 */
package app.player;

import com.sysalin.tv.domain.model.ContentType;

public abstract class ContentTypeSwitchMap {
   public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContentType;

   static {
      int[] map = new int[ContentType.values().length];
      // Each write is caught on its own, so a constant missing at run time leaves only its slot at
      // 0.
      try {
         map[ContentType.MOVIE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[ContentType.SERIES.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[ContentType.TV.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$com$sysalin$tv$domain$model$ContentType = map;
   }
}
