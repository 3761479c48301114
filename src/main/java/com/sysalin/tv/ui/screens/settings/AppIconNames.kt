package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.AppIconOption

/**
 * The part of an app icon's resource names after the prefix: "" for the original icon, else
 * "_" and the option's name in lower case (ic_launcher_arctic_blue, banner_rose_gold). The
 * settings' app icon cards put it after "iptv_banner" / "iptv_ic_launcher" to look for a custom
 * variant of the icon.
 */
fun getIconSuffix(option: AppIconOption): String =
    if (option == AppIconOption.ORIGINAL) "" else "_" + option.name.lowercase()
