package com.sysalin.tv.domain.model

/** The addons the user has switched on; the same as [List.enabledAddons], in call form. */
fun enabledAddons(addons: List<Addon>): List<Addon> = addons.enabledAddons()
