package com.sysalin.tv.core.server

/** What the phone's web configuration may change; the addon manager's list serves the addons only. */
enum class AddonWebConfigMode { ADDONS_ONLY }
