/*
 * Holds the selected addon filter name, which may be null.
 */
package app.autoplay

import app.privavia.AppHelpers

internal data class OnAddonFilterSelected(
  val addonName: String?,
) : AppHelpers()
