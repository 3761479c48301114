/*
 * Function object that, for each color it receives, replaces primaryState's value with the result
 * of withColor.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CustomThemeColors

class CustomThemeColorUpdater(val isPrimary: Boolean, val primaryState: MutableState<CustomThemeColors>, val secondaryState: MutableState<Int>) : ((Int) -> Unit) {
  override fun invoke(color: Int) {
    // When isPrimary is true the first argument is read from secondaryState at call time;
    // otherwise the fixed value 1 is passed.
    primaryState.value = primaryState.value.withColor(if (isPrimary) secondaryState.value else 1, color)
  }
}
